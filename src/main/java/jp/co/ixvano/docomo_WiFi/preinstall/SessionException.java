/*
 * Unchecked exception with no fields, constructors or methods of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class SessionException extends RuntimeException {
}
