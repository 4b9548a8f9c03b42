/*
 * Unchecked exception that adds no fields, constructors or methods.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class NetworkException extends RuntimeException {
}
