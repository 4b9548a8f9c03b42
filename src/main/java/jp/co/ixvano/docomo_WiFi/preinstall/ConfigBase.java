/*
 * Abstract base that keeps the ProfileDefaults type given at construction; each subclass supplies
 * the name shown for itself.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Base of the records parsed from a barcode, with their type.
 */
public abstract class ConfigBase {

    final ProfileDefaults type;

    protected ConfigBase(ProfileDefaults type) {
        this.type = type;
    }

    public abstract String getDisplayName();
}
