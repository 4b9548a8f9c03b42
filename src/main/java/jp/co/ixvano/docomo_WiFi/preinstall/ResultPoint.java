package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A finder pattern centre.
 */
public class ResultPoint extends ResultPoint2 {

    ResultPoint(float x, float y) {
        super(x, y);
    }
}
