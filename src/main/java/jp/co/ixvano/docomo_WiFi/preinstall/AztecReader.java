/*
 * Passes a new zxing AztecReader to LibraryReader and adds no behaviour of its own.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Aztec reader: the library's (zxing) AztecReader.
 */
final class AztecReader extends LibraryReader {

    AztecReader() {
        super(new com.google.zxing.aztec.AztecReader());
    }
}
