package jp.co.ixvano.docomo_WiFi.preinstall;

public abstract class BarcodeFormatCode {
    private final int value;

    BarcodeFormatCode(final int v) {
        this.value = v;
    }

    /**
     * get the value.
     * @return the code value
     */
    public int getValue() {
        return value;
    }

    /**
     * Get BarcodeFormatCode from value
     * @param value the value to get code
     * @return BarcodeFormatCode object, or null for values of 900 and above
     */
    public static BarcodeFormatCode forValue(final int value) {
        BarcodeFormatCodeImpl format = null;
        try {
            if (value < 0 || value > 999999) {
                throw new IllegalArgumentException(
                        Binarizer.subSequence(-36, "") + value);
            }
            if (value < 900) {
                format = BarcodeFormatCodeImpl.fromValue(value);
            }
        } 
        catch (NotFoundRuntimeException nfre) {
        	
        }
        return format;
    }
}
