/*
 * Immutable holder for contact fields: multi-valued ones are arrays, single ones strings, and no
 * field is checked for null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * An address-book style record read from a barcode.
 */
final class ParsedRecord {

    final String[] names;
    final String pronunciation;
    final String[] phoneNumbers;
    final String[] emails;
    final String note;
    final String[] addresses;
    final String org;
    final String birthday;
    final String title;
    final String url;

    /**
     * The arrays are stored by reference, not copied, so a caller that later changes one changes
     * this record too.
     */
    ParsedRecord(String[] names, String pronunciation, String[] phoneNumbers, String[] emails, String note,
            String[] addresses, String org, String birthday, String title, String url) {
        this.names = names;
        this.pronunciation = pronunciation;
        this.phoneNumbers = phoneNumbers;
        this.emails = emails;
        this.note = note;
        this.addresses = addresses;
        this.org = org;
        this.birthday = birthday;
        this.title = title;
        this.url = url;
    }
}
