/*
 * Unchecked exception that adds nothing to RuntimeException; throw sites need no throws clause.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class CertificateException2 extends RuntimeException {
}
