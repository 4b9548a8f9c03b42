/*
 * Unchecked exception with an empty body; nothing beyond RuntimeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class StateException3 extends RuntimeException {

}
