/*
 * Checks the geometry helpers of the app's own barcode reader without Android: a homography that
 * maps the unit square onto a given quadrilateral, a data mask that undoes itself when applied
 * twice, and the region search of QrDetector on a tall and a wide image. Every input is built in
 * memory, so results depend only on these classes.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The matrix geometry under the project's own barcode reading: transforms, masks, region search. */
public class BarcodeMatrixTest {

    @Test
    public void trapezoidGetsPerspectiveTransform() {
        // fromQuad takes the four target corners in order, so mapping the unit square's corners
        // (0,0), (1,0), (1,1), (0,1) must land exactly on them.
        Homography toTrapezoid = Homography.fromQuad(0, 0, 10, 0, 8, 10, 2, 10);
        float[] corners = {0, 0, 1, 0, 1, 1, 0, 1};
        toTrapezoid.transformInPlace(corners);
        assertArrayEquals(new float[] {0, 0, 10, 0, 8, 10, 2, 10}, corners, 0.001f);
    }

    @Test
    public void maskAppliedTwiceGivesBackTheModules() {
        BitMatrix bits = new BitMatrix(21);
        bits.setRegion(0, 0, 21, 1);
        MaskPattern mask = MaskPattern.forPattern(0);
        // The asserts trace pattern 0 as flipping modules where x + y is even: (0,0) goes from set
        // to clear, (1,0) stays set, and (1,1), below the set row, goes from clear to set.
        mask.applyMask(bits, 21);
        assertFalse(bits.get(0, 0));
        assertTrue(bits.get(1, 0));
        assertTrue(bits.get(1, 1));
        // Flipping the same modules again restores every one: (0,0) is set again and (1,1) clear
        // again.
        mask.applyMask(bits, 21);
        assertTrue(bits.get(0, 0));
        assertFalse(bits.get(1, 1));
    }

    @Test
    public void regionFoundInPortraitAndLandscapeImages() throws Exception {
        BitMatrix portrait = new BitMatrix(60, 120);
        portrait.setRegion(10, 40, 40, 40);
        assertCornersWithin(new QrDetector(portrait).detect(), 10, 40, 40);
        BitMatrix landscape = new BitMatrix(200, 100);
        landscape.setRegion(130, 30, 40, 40);
        // The extra three numbers are passed as given; the search must still find the square at
        // (130,30) in an image wider than it is tall.
        assertCornersWithin(new QrDetector(landscape, 30, 150, 50).detect(), 130, 30, 40);
    }

    /**
     * One pixel of slack on the low side allows corner positions that fall on a pixel edge just
     * outside the square.
     */
    private static void assertCornersWithin(ResultPoint[] corners, int left, int top, int size) {
        assertEquals(4, corners.length);
        for (ResultPoint corner : corners) {
            assertTrue(corner.getX() >= left - 1 && corner.getX() <= left + size);
            assertTrue(corner.getY() >= top - 1 && corner.getY() <= top + size);
        }
    }
}
