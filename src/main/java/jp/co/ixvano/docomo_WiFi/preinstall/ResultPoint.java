/*
 * Subclasses zxing's ResultPoint so project code and the library's readers share one point type.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A point found in an image; the library's (zxing) ResultPoint under the project's name.
 */
public class ResultPoint extends com.google.zxing.ResultPoint {

    public ResultPoint(float x, float y) {
        super(x, y);
    }
}
