/*
 * Unchecked exception that adds no state or constructors to RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ResultException extends RuntimeException {

}
