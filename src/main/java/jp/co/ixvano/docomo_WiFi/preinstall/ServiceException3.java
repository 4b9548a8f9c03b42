package jp.co.ixvano.docomo_WiFi.preinstall;

public class ServiceException3 extends RuntimeException {}
