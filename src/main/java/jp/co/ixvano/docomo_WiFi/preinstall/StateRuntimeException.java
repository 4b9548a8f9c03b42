package jp.co.ixvano.docomo_WiFi.preinstall;

public class StateRuntimeException extends RuntimeException {
}
