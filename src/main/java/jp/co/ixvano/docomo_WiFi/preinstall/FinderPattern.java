/*
 * Adds no state to ResultPoint, only a package-private constructor that takes the centre
 * coordinates.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A finder pattern centre.
 */
public class FinderPattern extends ResultPoint {

    FinderPattern(float x, float y) {
        super(x, y);
    }
}
