/*
 * Unchecked exception declaring no members; only its implicit no-argument constructor exists.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class StorageRuntimeException extends RuntimeException {
}
