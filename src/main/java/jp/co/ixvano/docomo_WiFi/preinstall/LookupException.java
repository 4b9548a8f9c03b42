/*
 * Unchecked exception with no members of its own beyond RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class LookupException extends RuntimeException {

}
