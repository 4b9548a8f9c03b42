/*
 * Unchecked exception declaring nothing beyond what RuntimeException already provides.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class LoginException extends RuntimeException {
}
