/*
 * Unchecked exception that adds no fields or constructors.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ResourceException extends RuntimeException {}
