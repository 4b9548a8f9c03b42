/*
 * Unchecked exception with no members of its own; callers need not declare it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class CacheException extends RuntimeException {
}
