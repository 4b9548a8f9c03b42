/*
 * An unchecked exception with no members of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class EncodeException extends RuntimeException {
}
