/*
 * Holds one decoded string in a final field set by the package-private constructor.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * The text decoded from a symbol's codewords.
 */
public final class DecoderResult {

    final String text;

    DecoderResult(String text) {
        this.text = text;
    }
}
