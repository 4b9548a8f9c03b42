/*
 * Unchecked exception with no fields or constructors beyond RuntimeException's.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class CodecException extends RuntimeException {

}
