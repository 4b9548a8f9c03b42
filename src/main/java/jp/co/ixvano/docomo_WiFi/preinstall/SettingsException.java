/*
 * Runtime exception with no message or cause; only its type carries meaning.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class SettingsException extends RuntimeException {

  public SettingsException() {
    super();
  }

}
