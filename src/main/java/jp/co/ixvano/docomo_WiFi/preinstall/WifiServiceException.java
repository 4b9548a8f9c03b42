/*
 * Empty unchecked exception; throwing it needs no throws declaration.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class WifiServiceException extends RuntimeException {}
