package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Aztec reader: the library's (zxing) AztecReader.
 */
final class MemoryHandler extends LibraryReader {

    MemoryHandler() {
        super(new com.google.zxing.aztec.AztecReader());
    }
}
