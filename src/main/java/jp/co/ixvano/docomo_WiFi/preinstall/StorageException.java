/*
 * Unchecked exception declaring nothing of its own; no throws clause needed.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class StorageException extends RuntimeException {
}
