/*
 * Unchecked exception type with no members, separate from its siblings.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class RuntimeFailureC extends RuntimeException {}
