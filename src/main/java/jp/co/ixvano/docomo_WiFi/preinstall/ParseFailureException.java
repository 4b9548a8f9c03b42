package jp.co.ixvano.docomo_WiFi.preinstall;

public class ParseFailureException extends RuntimeException {
}
