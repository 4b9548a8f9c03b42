/*
 * Static helper that hands the UPC-E digits to zxing's UPCEReader.convertUPCEtoUPCA and returns
 * its result unchanged.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Expands a UPC-E number to its UPC-A form: the library's (zxing) UPCEReader.convertUPCEtoUPCA.
 */
final class UpcEConverter {

    private UpcEConverter() {
    }

    static String convertToUpcA(String upce) {
        return com.google.zxing.oned.UPCEReader.convertUPCEtoUPCA(upce);
    }
}
