/*
 * Renders a one-dimensional barcode into a BitMatrix. Subclasses turn the contents into one byte
 * per module through toBytes. The four-argument encode passes null hints to the five-argument one,
 * which checks the contents and size before renderModules spreads the modules across the requested
 * width. fillBits lets subclasses write alternating runs into a module array.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public abstract class AbstractBarcodeWriter implements BarcodeWriter {

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width,
			int height) throws EncodeException {		
		
		BitMatrix returnedMatrix = null;
		
		try {
			returnedMatrix = encode(contents, format, width, height, null);
		
		} catch(
		          WriteFailure e ) {
			
		}
		return returnedMatrix;
	}

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width,
			int height, Hashtable hints) throws EncodeException {
		
		BitMatrix returnedMatrix = null;
		
		try {
			if (contents == null || contents.length() == 0) {

				throw new IllegalArgumentException(q.subSequence(38, ""));
			}

			if (width < 0 || height < 0) {

				throw new IllegalArgumentException(Result.insert("", -37) + width + 'x' + height);
			}

			returnedMatrix = renderModules(toBytes(contents), width,
					height);
		
		} catch(
		          WriteFailure e ) {
			
		}
		return returnedMatrix;
	}

	/**
	 * Each module gets `multiple` columns, the integer quotient of the output width by the module
	 * count plus twice the start/end pattern length, and leftover columns become equal side
	 * margins. Example: 20 modules, a pattern of length 3, width 100: fullWidth 26, multiple 3,
	 * outputX (100-60)/2 = 20.
	 */
	private static BitMatrix renderModules(byte[] array, int width, int height) {

		BitMatrix bitMatrix = null;
		
		try {
			
			int inputWidth = array.length;
			int fullWidth = inputWidth
					+ (OneDReader.startEndPattern.length << 1);
			int outputWidth = Math.max(width, fullWidth);
			int outputHeight = Math.max(1, height);
			int multiple = outputWidth / fullWidth;
			int outputX = (outputWidth - inputWidth * multiple) / 2;

			bitMatrix = new BitMatrix(outputWidth, outputHeight);

			for (int i = 0; i < inputWidth; i++, outputX += multiple) {

				if (array[i] == 1) {
					bitMatrix.setRegion(outputX, 0, multiple,
							outputHeight);
				}

			}

		} catch(
		          WriteFailure e ) {
			
			bitMatrix = null;
		}
		
		return bitMatrix;
	}

	public abstract byte[] toBytes(String contents);

	/**
	 * Writes one run per pattern entry starting at pos, alternating 0 and 1, and returns the count
	 * written so the caller can advance. Example: pattern {2,1} with startColor 1 writes 1,1,0 and
	 * returns 3.
	 */
	protected static int fillBits(byte[] target, int pos,
			int[] pattern, int startColor) {

		if (startColor != 0 && startColor != 1) {
			throw new IllegalArgumentException(q.subSequence(-42, "") + startColor);
		}

		int numAdded = 0;

		byte color = (byte) startColor;

		for (int counterIndex = 0; counterIndex < pattern.length; counterIndex++) {

			for (int j = 0; j < pattern[counterIndex]; j++) {

				target[pos] = color;

				pos++;

				numAdded++;
			}

			color ^= 1;
		}

		return numAdded;
	}

}
