package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Thrown when a row holds too few bits to describe.
 */
public final class DescribeException extends BarcodeReadException {

    private static final DescribeException INSTANCE = new DescribeException();

    private DescribeException() {
    }

    public static DescribeException create() {
        return INSTANCE;
    }
}
