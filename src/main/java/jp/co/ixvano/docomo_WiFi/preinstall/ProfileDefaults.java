/*
 * The private constructor makes NETWORK_PROFILE the only instance, so it can be compared by
 * identity.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Types of the records parsed from a barcode.
 */
public final class ProfileDefaults {

    public static final ProfileDefaults NETWORK_PROFILE = new ProfileDefaults();

    private ProfileDefaults() {
    }
}
