/*
 * Pairs a binarizer with its luminance source for the readers. Size and single rows come straight
 * from the binarizer, while the full black matrix is computed once and cached.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A binarized image handed to the readers.
 */
public final class BinaryBitmap {

    private final Binarizer binarizer;
    private BitMatrix matrix;

    public BinaryBitmap(Binarizer binarizer) {
        // A null binarizer is rejected at once rather than failing on first use.
        if (binarizer == null) {
            throw new IllegalArgumentException();
        }
        this.binarizer = binarizer;
    }

    public int getWidth() {
        return binarizer.getLuminanceSource().getWidth();
    }

    public int getHeight() {
        return binarizer.getLuminanceSource().getHeight();
    }

    LuminanceSource getLuminanceSource() {
        return binarizer.getLuminanceSource();
    }

    public BitArray getBlackRow(int y, BitArray row) throws BarcodeNotFoundException {
        return binarizer.getBlackRow(y, row);
    }

    public BitMatrix getMatrix() throws BarcodeNotFoundException {
        // Computed on the first call; later calls return the same matrix object.
        if (matrix == null) {
            matrix = binarizer.getBlackMatrix();
        }
        return matrix;
    }

    public BinaryBitmap crop(int left, int top, int width, int height) {
        // The cropped bitmap gets its binarizer from createBinarizer, so it starts with no cached
        // matrix.
        com.google.zxing.LuminanceSource cropped = binarizer.getLuminanceSource().crop(left, top, width, height);
        return new BinaryBitmap(binarizer.createBinarizer((LuminanceSource) cropped));
    }
}
