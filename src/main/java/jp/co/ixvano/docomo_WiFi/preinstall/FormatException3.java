/*
 * An unchecked exception that adds nothing to RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class FormatException3 extends RuntimeException {}
