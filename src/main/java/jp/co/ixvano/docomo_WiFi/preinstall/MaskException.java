/*
 * Unchecked exception type with only the default constructor and no fields.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class MaskException extends RuntimeException {
}
