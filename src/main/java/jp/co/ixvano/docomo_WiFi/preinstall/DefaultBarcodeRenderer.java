/*
 * Builds a dimensionX-by-dimensionY grid by mapping each module centre through a Homography into
 * the image and copying the bit found there. renderWithTransform composes that homography from
 * four target and four source corners and passes it on to renderWithHints, which samples one row
 * at a time.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Samples an image at the module centres that a transform maps out.
 */
final class DefaultBarcodeRenderer extends BarcodeRenderer {

    @Override
    public BitMatrix renderWithTransform(BitMatrix image, int dimensionX, int dimensionY,
            float p1ToX, float p1ToY, float p2ToX, float p2ToY, float p3ToX, float p3ToY, float p4ToX, float p4ToY,
            float p1FromX, float p1FromY, float p2FromX, float p2FromY, float p3FromX, float p3FromY,
            float p4FromX, float p4FromY) throws BarcodeNotFoundException {
        Homography transform = Homography.compose(p1ToX, p1ToY, p2ToX, p2ToY, p3ToX, p3ToY, p4ToX, p4ToY,
                p1FromX, p1FromY, p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY);
        return renderWithHints(image, dimensionX, dimensionY, transform);
    }

    @Override
    public BitMatrix renderWithHints(BitMatrix image, int dimensionX, int dimensionY, Homography transform)
            throws BarcodeNotFoundException {
        // A non-positive size is reported as no barcode, since BitMatrix would reject building it.
        if (dimensionX <= 0 || dimensionY <= 0) {
            throw BarcodeNotFoundException.getInstance();
        }
        BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
        float[] points = new float[2 * dimensionX];
        for (int y = 0; y < dimensionY; y++) {
            for (int x = 0; x < points.length; x += 2) {
                // Grid points are module centres: array index x = 4 is module 2, which in row y
                // becomes (2.5, y + 0.5).
                points[x] = (x / 2) + 0.5f;
                points[x + 1] = y + 0.5f;
            }
            // The same array serves every row. The transform overwrites the grid coordinates with
            // image coordinates in place, which is why they are refilled at the start of each row.
            transform.transformInPlace(points);
            clampPoints(image, points);
            // An index outside the image's bit array makes get throw
            // ArrayIndexOutOfBoundsException, which is reported as no barcode.
            try {
                for (int x = 0; x < points.length; x += 2) {
                    if (image.get((int) points[x], (int) points[x + 1])) {
                        bits.set(x / 2, y);
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                throw BarcodeNotFoundException.getInstance();
            }
        }
        return bits;
    }
}
