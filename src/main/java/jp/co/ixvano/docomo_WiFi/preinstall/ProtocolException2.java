/*
 * Adds nothing to RuntimeException, so callers can catch it by type alone.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class ProtocolException2 extends RuntimeException
{
}
