/*
 * A BarcodeReadException subtype, so RowReader's per-row catch treats it like any other row
 * failure.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class NotFoundFailure extends BarcodeReadException {
}
