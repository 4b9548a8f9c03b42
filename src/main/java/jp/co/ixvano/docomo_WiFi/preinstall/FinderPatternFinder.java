/*
 * Wraps an image and an optional point callback. find copies the hints, adds the callback,
 * converts the image and hints to zxing's types and runs zxing's QR Detector. It keeps the first
 * three points of the result as FinderPatterns, and either zxing failure becomes the project's
 * BarcodeNotFoundException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import com.google.zxing.NotFoundException;
import com.google.zxing.FormatException;

import java.util.Hashtable;

/**
 * Finds the three finder patterns of a QR code, through the library's (zxing) QR detector.
 */
final class FinderPatternFinder {

    private final BitMatrix image;
    private final ResultPointCallback callback;

    FinderPatternFinder(BitMatrix image, ResultPointCallback callback) {
        this.image = image;
        this.callback = callback;
    }

    /** The finder patterns: bottom left, top left, top right. */
    ResultTriple find(Hashtable hints) throws BarcodeNotFoundException {
        // The caller's Hashtable is copied, never changed, before the callback is added; null
        // hints start an empty table.
        Hashtable withCallback = hints == null ? new Hashtable() : new Hashtable(hints);
        if (callback != null) {
            withCallback.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
        }
        try {
            com.google.zxing.ResultPoint[] found = new com.google.zxing.qrcode.detector.Detector(image.toLibrary())
                    .detect(LibraryReader.toLibraryHints(withCallback)).getPoints();
            FinderPattern[] patterns = new FinderPattern[3];
            // Only the first three detector points are kept; any further points in the result are
            // dropped.
            for (int i = 0; i < 3; i++) {
                patterns[i] = new FinderPattern(found[i].getX(), found[i].getY());
            }
            return new ResultTriple(patterns);
        } catch (NotFoundException | FormatException e) {
            throw BarcodeNotFoundException.getInstance();
        }
    }
}
