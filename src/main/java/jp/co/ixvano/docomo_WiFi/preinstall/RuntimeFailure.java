/*
 * Unchecked exception type declaring nothing of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class RuntimeFailure extends RuntimeException {}
