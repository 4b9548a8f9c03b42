/*
 * An unchecked exception with no members; CipherUtil's key and cipher helpers catch it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class CryptoFailure extends RuntimeException {
}
