/*
 * Unchecked exception type with no fields or messages of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class PreinstallConfigException extends RuntimeException {}
