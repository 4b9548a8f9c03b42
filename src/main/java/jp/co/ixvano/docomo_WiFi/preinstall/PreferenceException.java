/*
 * Unchecked exception type with nothing added to RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class PreferenceException extends RuntimeException {}
