package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * QR code reader: the library's (zxing) QRCodeReader.
 */
final class FileHandler extends LibraryReader {

    FileHandler() {
        super(new com.google.zxing.qrcode.QRCodeReader());
    }
}
