/*
 * Another memberless unchecked exception type, distinct from RuntimeFailure.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class RuntimeFailureA extends RuntimeException {}
