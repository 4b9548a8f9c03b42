/*
 * Unchecked exception with no members; it needs no throws declaration.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class MessageException extends RuntimeException {
}
