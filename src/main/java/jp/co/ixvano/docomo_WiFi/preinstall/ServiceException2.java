/*
 * Unchecked exception defined with only an empty no-argument constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ServiceException2 extends RuntimeException {

  public ServiceException2() {
    super();
  }

}
