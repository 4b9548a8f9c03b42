/*
 * Unchecked exception type that adds no fields, constructors or methods.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ConfigException extends RuntimeException {
}
