/*
 * Unchecked exception with only a no-argument constructor and nothing more.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class NetworkStateException extends RuntimeException {

  public NetworkStateException() {
    super();
  }

}
