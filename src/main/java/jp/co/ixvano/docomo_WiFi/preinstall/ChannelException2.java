/*
 * Unchecked exception with no fields, constructors or methods beyond RuntimeException's.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ChannelException2 extends RuntimeException {
}
