package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A finder pattern centre with the module size estimated there.
 */
public class ResultPoint extends ResultPoint2 {

    private final float estimatedModuleSize;

    ResultPoint(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    float getEstimatedModuleSize() {
        return estimatedModuleSize;
    }
}
