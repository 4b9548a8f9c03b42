/*
 * Unchecked exception with no members of its own beyond RuntimeException's.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class PreinstallException2 extends RuntimeException {
}
