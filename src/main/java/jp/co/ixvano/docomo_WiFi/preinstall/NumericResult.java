/*
 * Two final strings set only by the constructor; neither is checked, so either may be null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A product number read from a barcode, and its normalized (UPC-A for UPC-E) form.
 */
final class NumericResult {

    final String raw;
    final String normalized;

    NumericResult(String raw, String normalized) {
        this.raw = raw;
        this.normalized = normalized;
    }
}
