/*
 * Memberless unchecked exception; catch it by this exact type or RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class RuntimeFailureV extends RuntimeException {}
