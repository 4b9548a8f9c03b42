/*
 * An unchecked exception type that declares no members of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class DecodeFailure extends RuntimeException {
}
