/*
 * Unchecked exception; its behavior comes entirely from RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ScanException extends RuntimeException {

}
