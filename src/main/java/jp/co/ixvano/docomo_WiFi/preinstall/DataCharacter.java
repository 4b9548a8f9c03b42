/*
 * Adds only a package-private constructor that passes the value and checksum portion straight to
 * zxing's DataCharacter, so instances work wherever the library type is expected.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A decoded RSS character with its checksum part; the library's (zxing) DataCharacter.
 */
class DataCharacter extends com.google.zxing.oned.rss.DataCharacter {

    DataCharacter(int value, int checksumPortion) {
        super(value, checksumPortion);
    }
}
