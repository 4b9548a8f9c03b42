/*
 * Project unchecked exception, separate from java.lang.UnsupportedOperationException; it declares
 * no members.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class UnsupportedOpException extends RuntimeException {}
