/*
 * Plain RuntimeException subtype that declares no fields and no methods.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

@SuppressWarnings("serial")
public class ReaderRuntimeException6 extends RuntimeException {

}
