/*
 * Unchecked exception with only the implicit no-argument constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class RuntimeFailureJ extends RuntimeException {}
