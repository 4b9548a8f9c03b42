/*
 * Unchecked exception; it declares nothing and inherits all behavior from RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ParamException extends RuntimeException {

}
