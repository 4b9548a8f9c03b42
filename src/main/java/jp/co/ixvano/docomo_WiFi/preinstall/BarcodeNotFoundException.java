/*
 * Uses one shared instance; every factory returns that object, so its stack trace comes from class
 * loading, not from the throw site.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Thrown when no barcode is found where one was looked for.
 */
public final class BarcodeNotFoundException extends BarcodeReadException {

    private static final BarcodeNotFoundException INSTANCE = new BarcodeNotFoundException();

    private BarcodeNotFoundException() {
    }

    public static BarcodeNotFoundException getInstance() {
        return INSTANCE;
    }

    public static BarcodeNotFoundException notFound() {
        return INSTANCE;
    }

    public static BarcodeNotFoundException outOfBounds() {
        return INSTANCE;
    }

    public static BarcodeNotFoundException create() {
        return INSTANCE;
    }
}
