/*
 * Unchecked exception type that adds no fields, constructors or methods to RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class DataRuntimeException extends RuntimeException {
}
