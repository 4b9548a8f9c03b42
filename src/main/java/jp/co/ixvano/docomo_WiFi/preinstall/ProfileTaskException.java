/*
 * Unchecked exception with only the implicit default constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ProfileTaskException extends RuntimeException {}
