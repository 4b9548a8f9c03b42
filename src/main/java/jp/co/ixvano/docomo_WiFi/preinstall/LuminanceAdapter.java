/*
 * A Binarizer that keeps its own zxing HybridBinarizer over the same LuminanceSource and copies
 * each result into the project's types. getBlackRow converts a zxing BitArray bit by bit, and
 * getBlackMatrix goes through BitMatrix.fromLibrary. In both, zxing's NotFoundException becomes
 * BarcodeNotFoundException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Binarizer with a local threshold: hands the work on to the library's (zxing) HybridBinarizer and
 * gives its rows and matrix in the project's types.
 */
public final class LuminanceAdapter extends Binarizer {

    private final HybridBinarizer delegate;

    public LuminanceAdapter(LuminanceSource source) {
        super(source);
        delegate = new HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws BarcodeNotFoundException {
        try {
            // The caller's row is never reused: zxing is asked for a fresh row, and a new BitArray
            // sized to it replaces the argument.
            com.google.zxing.common.BitArray bits = delegate.getBlackRow(y, null);
            row = new BitArray(bits.getSize());
            for (int x = 0; x < bits.getSize(); x++) {
                if (bits.get(x)) {
                    row.setBit(x);
                }
            }
            return row;
        } catch (NotFoundException e) {
            throw BarcodeNotFoundException.getInstance();
        }
    }

    @Override
    public BitMatrix getBlackMatrix() throws BarcodeNotFoundException {
        try {
            // Each call builds a new project matrix from zxing's, so a caller can change it
            // without affecting the binarizer.
            return BitMatrix.fromLibrary(delegate.getBlackMatrix());
        } catch (NotFoundException e) {
            throw BarcodeNotFoundException.getInstance();
        }
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        // A new adapter with its own HybridBinarizer over the given source; nothing is shared with
        // this one.
        return new LuminanceAdapter(source);
    }
}
