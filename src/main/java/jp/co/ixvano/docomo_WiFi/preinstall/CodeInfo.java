package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Credentials of one Wi-Fi network: key (SSID) and value (passphrase), the same record shape as a profile row.
 */
public class CodeInfo extends NetworkEntry {
}
