/*
 * An unchecked exception type that declares no members.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ReaderException2 extends RuntimeException {}
