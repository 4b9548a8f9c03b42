/*
 * A separate unchecked type from PreferenceException; it declares no members.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class PrefsException extends RuntimeException {}
