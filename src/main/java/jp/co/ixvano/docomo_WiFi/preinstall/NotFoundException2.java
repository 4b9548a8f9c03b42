/*
 * Plain unchecked exception with just the implicit no-argument constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class NotFoundException2 extends RuntimeException {}
