/*
 * Keeps one shared instance, built when the class loads, so throwing it allocates nothing.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Singleton pattern on {@link BarcodeReadException}.
 */
public final class BarcodeChecksumException extends BarcodeReadException {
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
