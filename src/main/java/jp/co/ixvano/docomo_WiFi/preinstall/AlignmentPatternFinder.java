/*
 * Looks for a QR alignment pattern inside a search box by reusing zxing's Detector. The box centre
 * and half its larger side, measured in modules, become the arguments of findAlignmentInRegion. A
 * hit is wrapped as a TolerancePoint carrying the module size, reported to the optional callback
 * and returned. zxing's NotFoundException becomes the shared BarcodeNotFoundException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import com.google.zxing.NotFoundException;
import com.google.zxing.qrcode.detector.AlignmentPattern;

/**
 * Finds a QR code's alignment pattern in a region, through the library's (zxing) QR detector.
 */
final class AlignmentPatternFinder {

    private final BitMatrix image;
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;
    private final float moduleSize;
    private final ResultPointCallback callback;

    AlignmentPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize,
            ResultPointCallback callback) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.callback = callback;
    }

    TolerancePoint find() throws BarcodeNotFoundException {
        try {
            AlignmentPattern found = new RegionDetector(image.toLibrary()).find(
                    startX + width / 2, startY + height / 2, Math.max(width, height) / 2f / moduleSize, moduleSize);
            TolerancePoint point = new TolerancePoint(found.getX(), found.getY(), moduleSize);
            if (callback != null) {
                callback.foundPossibleResultPoint(point);
            }
            return point;
        } catch (NotFoundException e) {
            throw BarcodeNotFoundException.getInstance();
        }
    }

    /**
     * Subclassed only to reach findAlignmentInRegion, which Detector keeps protected.
     */
    private static final class RegionDetector extends com.google.zxing.qrcode.detector.Detector {

        RegionDetector(com.google.zxing.common.BitMatrix image) {
            super(image);
        }

        AlignmentPattern find(int centerX, int centerY, float allowanceFactor, float moduleSize)
                throws NotFoundException {
            return findAlignmentInRegion(moduleSize, centerX, centerY, allowanceFactor);
        }
    }
}
