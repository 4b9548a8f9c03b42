/*
 * Unchecked exception that adds nothing; callers need not declare it.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class RoutingException extends RuntimeException {
}
