/*
 * Binds LibraryReader to a new zxing DataMatrixReader; all decoding and hint conversion happen in
 * LibraryReader.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Data Matrix reader: the library's (zxing) DataMatrixReader.
 */
final class DataMatrixReader extends LibraryReader {

    DataMatrixReader() {
        super(new com.google.zxing.datamatrix.DataMatrixReader());
    }
}
