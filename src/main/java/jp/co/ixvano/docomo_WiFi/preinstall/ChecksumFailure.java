/*
 * A BarcodeReadException subtype with no members of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ChecksumFailure extends BarcodeReadException {
}
