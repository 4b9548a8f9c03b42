/*
 * An unchecked exception type with nothing beyond RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ThreadFailure extends RuntimeException {}
