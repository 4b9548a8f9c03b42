package jp.co.ixvano.docomo_WiFi.preinstall;

public class FormatException extends RuntimeException {
}
