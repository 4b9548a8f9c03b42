/*
 * Unchecked exception type; no constructor or field is declared.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class PointCheckException extends RuntimeException {}
