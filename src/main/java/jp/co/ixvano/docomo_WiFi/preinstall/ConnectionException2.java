/*
 * Unchecked exception carrying no message or cause; only its type distinguishes it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ConnectionException2 extends RuntimeException {

  public ConnectionException2() {
    super();
  }

}
