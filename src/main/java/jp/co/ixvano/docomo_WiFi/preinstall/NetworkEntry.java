/*
 * Mutable bean with plain getters and setters and no checks; WifiHelper.applyNetworkEntry reads
 * its key as the SSID and its value as the passphrase.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * One row of the Wi-Fi profile table (ProfileDatabaseHelper): id, key (SSID), value and value tag.
 */
public class NetworkEntry {

    /**
     * Stays -1 until setId is called, so an entry built in code has no row id yet.
     */
    private int id = -1;
    private String key;
    private String value;
    private String valueTag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValueTag() {
        return valueTag;
    }

    public void setValueTag(String valueTag) {
        this.valueTag = valueTag;
    }
}
