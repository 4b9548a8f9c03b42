/*
 * Converts a product-code scan into a NumericResult. parse accepts only the UPC-A, UPC-E, EAN-13
 * and EAN-8 formats whose text is entirely ASCII digits, and returns null otherwise, including for
 * null text. Empty text passes the digit check. For UPC-E, the second value is the UpcEConverter
 * expansion to UPC-A; for the others it repeats the text.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

final class NumericResultParser extends AbstractParser {

    private NumericResultParser() {
    }

    public static NumericResult parse(Result result) {
        NumericResult numericResult = null;
        BarcodeFormat format = result.getFormat();
        if (BarcodeFormat.UPC_A.equals(format) || BarcodeFormat.UPC_E.equals(format) ||
            BarcodeFormat.EAN_13.equals(format) || BarcodeFormat.EAN_8.equals(format)) {
            String name = result.getName();
            if (name != null) {
                int length = name.length();
                for (int i = 0; i < length; i++) {
                    char c = name.charAt(i);
                    if (c < '0' || c > '9') {
                        return numericResult;
                    }
                }
                numericResult = new NumericResult(name,
                        BarcodeFormat.UPC_E.equals(format) ? UpcEConverter.convertToUpcA(name) : name);
            }
        }
        return numericResult;
    }

}
