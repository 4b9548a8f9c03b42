/*
 * Unchecked exception, not a BarcodeReadException, so RowReader's per-row catch does not stop it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ReadException extends RuntimeException {}
