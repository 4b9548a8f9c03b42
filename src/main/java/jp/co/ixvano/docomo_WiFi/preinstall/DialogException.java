/*
 * An unchecked exception with no members of its own, so callers need not declare it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class DialogException extends RuntimeException {}
