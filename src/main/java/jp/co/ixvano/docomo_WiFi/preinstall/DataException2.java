/*
 * Unchecked exception that adds no fields or message of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class DataException2 extends RuntimeException {

}
