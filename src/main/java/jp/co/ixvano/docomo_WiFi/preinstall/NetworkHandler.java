package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Data Matrix reader: the library's (zxing) DataMatrixReader.
 */
final class NetworkHandler extends LibraryReader {

    NetworkHandler() {
        super(new com.google.zxing.datamatrix.DataMatrixReader());
    }
}
