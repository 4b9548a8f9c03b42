/*
 * A checked exception with no members, so callers must catch or declare it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class InitializationException extends Exception {
}
