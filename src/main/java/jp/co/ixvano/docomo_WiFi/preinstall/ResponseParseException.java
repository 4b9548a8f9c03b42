/*
 * Runtime exception without message or cause; callers can match only on its type.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ResponseParseException extends RuntimeException {

  public ResponseParseException(){
    super();
  }
}
