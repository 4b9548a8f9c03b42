/*
 * Unchecked exception declaring no members; it behaves like a plain RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ResourceException2 extends RuntimeException {
}
