/*
 * Unchecked exception declaring no fields, message or constructors of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class AuthException extends RuntimeException {
}
