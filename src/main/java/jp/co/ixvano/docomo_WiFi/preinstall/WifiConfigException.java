/*
 * Unchecked exception carrying no message or cause, only its type.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class WifiConfigException extends RuntimeException {

  public WifiConfigException() {
    super();
  }

}
