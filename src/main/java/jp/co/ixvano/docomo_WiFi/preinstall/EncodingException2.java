/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class EncodingException2 extends RuntimeException {
}
