/*
 * Unchecked exception type that adds no fields or constructors of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class IoFailureException extends java.lang.RuntimeException {
}
