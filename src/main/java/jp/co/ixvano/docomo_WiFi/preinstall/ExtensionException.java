package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Base of every decode failure ({@link BarcodeReadException}): the add-on lookup after a 1-D code catches it.
 */
public class ExtensionException extends RuntimeException {
}
