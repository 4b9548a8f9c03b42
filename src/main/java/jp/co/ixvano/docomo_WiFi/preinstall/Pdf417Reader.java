/*
 * Passes a fresh zxing PDF417Reader to LibraryReader; no hints are set here.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * PDF417 reader: the library's (zxing) PDF417Reader.
 */
final class Pdf417Reader extends LibraryReader {

    Pdf417Reader() {
        super(new com.google.zxing.pdf417.PDF417Reader());
    }
}
