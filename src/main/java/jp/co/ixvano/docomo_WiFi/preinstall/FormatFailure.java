/*
 * getInstance returns one instance created when the class loads, so every throw site raises the
 * same object.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Thrown when a barcode was found but its content is not well formed.
 */
public final class FormatFailure extends BarcodeReadException {

    private static final FormatFailure INSTANCE = new FormatFailure();

    private FormatFailure() {
    }

    public static FormatFailure getInstance() {
        return INSTANCE;
    }
}
