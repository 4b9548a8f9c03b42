/*
 * Unchecked exception with no members; methods may throw it without declaring it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

@SuppressWarnings("serial")
public class WifiIntentServiceException extends RuntimeException {

}
