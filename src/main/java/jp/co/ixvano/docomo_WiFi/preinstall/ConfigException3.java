/*
 * Unchecked exception; it adds nothing to RuntimeException and needs no throws clause.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ConfigException3 extends RuntimeException {

}
