/*
 * Passes a new zxing QRCodeReader to LibraryReader, with no further setup.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * QR code reader: the library's (zxing) QRCodeReader.
 */
final class QrCodeReader extends LibraryReader {

    QrCodeReader() {
        super(new com.google.zxing.qrcode.QRCodeReader());
    }
}
