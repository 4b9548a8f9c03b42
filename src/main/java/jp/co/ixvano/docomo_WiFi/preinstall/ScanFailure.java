/*
 * An unchecked exception with an empty body and default constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ScanFailure extends RuntimeException {
}
