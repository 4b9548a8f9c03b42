package jp.co.ixvano.docomo_WiFi.preinstall;

public class NotFoundException extends RuntimeException {
}
