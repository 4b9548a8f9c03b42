/*
 * RuntimeException subtype with no members of its own and the default constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

@SuppressWarnings("serial")
public class ReaderRuntimeException9 extends RuntimeException {

}
