package jp.co.ixvano.docomo_WiFi.preinstall;

public class ScanException2 extends RuntimeException {
}
