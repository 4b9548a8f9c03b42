/*
 * An unchecked exception that declares no members of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class PointFailure extends RuntimeException {}
