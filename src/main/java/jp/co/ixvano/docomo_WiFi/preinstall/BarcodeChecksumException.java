package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Singleton pattern on {@link AbstractBase}.
 */
public final class BarcodeChecksumException extends AbstractBase {
    private static final BarcodeChecksumException instance;

    private BarcodeChecksumException() {}

    static {
        BarcodeChecksumException buf = null;
        try {
            buf = new BarcodeChecksumException();
        } catch (InitException e) {}
        instance = buf;
    }

    /**
     * Returns singleton instance.
     */
    public static BarcodeChecksumException getInstance() {
        return instance;
    }
}
