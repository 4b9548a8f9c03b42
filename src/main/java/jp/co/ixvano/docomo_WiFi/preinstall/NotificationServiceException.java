/*
 * Marker unchecked exception; it has only the default constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class NotificationServiceException extends RuntimeException {}
