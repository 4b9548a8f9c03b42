package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * An unchecked exception that adds nothing to RuntimeException.
 */
public class CipherException extends RuntimeException {}
