package jp.co.ixvano.docomo_WiFi.preinstall;

@SuppressWarnings("serial")
public class ReaderRuntimeException7 extends RuntimeException {

}
