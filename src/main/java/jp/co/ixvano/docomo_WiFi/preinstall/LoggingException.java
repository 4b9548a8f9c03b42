package jp.co.ixvano.docomo_WiFi.preinstall;

public class LoggingException extends RuntimeException {
    // nothing to customize
}
