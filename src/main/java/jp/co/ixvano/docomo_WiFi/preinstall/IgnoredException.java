/*
 * An unchecked exception that adds nothing to RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class IgnoredException extends RuntimeException {}
