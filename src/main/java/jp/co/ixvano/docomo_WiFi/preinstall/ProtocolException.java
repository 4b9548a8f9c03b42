package jp.co.ixvano.docomo_WiFi.preinstall;

public class ProtocolException extends RuntimeException {
}
