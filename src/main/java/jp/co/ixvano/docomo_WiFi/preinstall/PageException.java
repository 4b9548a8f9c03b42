/*
 * Unchecked exception type that adds nothing to RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class PageException extends RuntimeException {}
