/*
 * Runtime exception with no message or cause; its type is its only information.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class DecodeFailureException extends RuntimeException {
  public DecodeFailureException() {
    super();
  }
}
