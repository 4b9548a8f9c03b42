/*
 * Shows a rectangular window of a larger row-major buffer, one luminance byte per pixel, as a
 * LuminanceSource; the constructor keeps the caller's array rather than copying it. Every accessor
 * finds window pixel (x, y) at (y + top) * dataWidth + left + x. The constructor checks that the
 * window fits and can mirror each window row in place, which also changes the caller's array.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.graphics.Bitmap;

public final class CroppedLuminanceSource extends LuminanceSource {

	private final byte[] pixels;

	private final int dataWidth;

	private final int dataHeight;

	private final int left;

	private final int top;

	public CroppedLuminanceSource(byte[] pixels, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean reverseHorizontal) {
		super(width, height);
		
		// Rejects a window that extends past the right or bottom edge of the data.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException(StringTable.subSequence(23, ""));
		}
		
		this.pixels = pixels;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
		
		if (reverseHorizontal) {
			reverseRows(width, height);
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException(Result.insert("", 3) + y);
		}

		int width = getWidth();
		// Reuses the caller's array when it is long enough, so it can hold stale bytes beyond
		// width.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// With top 10, left 20, dataWidth 640 and y 0, the row starts at 6420.
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(pixels, offset, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		byte[] matrixData = null;
		try {
			int width = getWidth();
			int height = getHeight();
			// When the window covers the whole data, the backing array itself is returned, so
			// writes to it change this source.
			if (width != dataWidth || height != dataHeight) {
				int area = width * height;
				matrixData = new byte[area];
				int offset = top * dataWidth + left;
				// When the window is full width, its rows are contiguous and one copy is enough.
				if (width == dataWidth) {
					System.arraycopy(pixels, offset, matrixData, 0, area);
				} else {
					byte[] yuv = pixels; // The whole image
					for (int y = 0; y < height; y++) {
						int outputOffset = y * width;
						System.arraycopy(yuv, offset, matrixData, outputOffset, width);
						offset += dataWidth;
					}
				}
			} else {
				matrixData = pixels;
			}
		} catch (IndexFailure e) {
			matrixData = null;
		}
		return matrixData;
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	public Bitmap toBitmap() {
		Bitmap bitmap = null;
		try {
			int width = getWidth();
			int height = getHeight();
			int[] pixels = new int[width * height];
			byte[] yuv = this.pixels;
			int inputOffset = top * dataWidth + left;
			for (int y = 0; y < height; y++) {
				int outputOffset = y * width;
				for (int x = 0; x < width; x++) {
					int grey = yuv[inputOffset + x] & 0xff;
					// The grey value goes into R, G and B with opaque alpha: 0x80 gives
					// 0xFF808080.
					pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
				}
				inputOffset += dataWidth;
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (IndexFailure e) {
			bitmap = null;
		}
		return bitmap;
	}

	private final void reverseRows(int width, int height) {
		try {
			byte[] pixels = this.pixels;
			int rowStart = top * dataWidth + left;
			for (int y = 0; y < height; y++, rowStart += dataWidth) {
				// Swapping stops at the middle; for width 5 it swaps 0 with 4 and 1 with 3, and 2
				// stays put.
				int middle = rowStart + width / 2;
				for (int x1 = rowStart, x2 = rowStart + width - 1; x1 < middle; x1++, x2--) {
					byte temp = pixels[x1];
					pixels[x1] = pixels[x2];
					pixels[x2] = temp;
				}
			}
		} catch (IndexFailure e) {
		}
	}

}
