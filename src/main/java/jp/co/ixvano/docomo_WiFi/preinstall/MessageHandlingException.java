/*
 * Unchecked exception type; declares nothing beyond what RuntimeException provides.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class MessageHandlingException extends RuntimeException {}
