/*
 * A bare unchecked exception with no state beyond RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class BarcodeFailure extends RuntimeException {}
