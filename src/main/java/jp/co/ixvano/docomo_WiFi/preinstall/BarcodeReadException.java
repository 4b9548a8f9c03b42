/*
 * The constructor is protected, so only subclasses create instances.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Base of the decode failures: caught as "any decode failure".
 */
public class BarcodeReadException extends ExtensionException {

    protected BarcodeReadException() {
    }
}
