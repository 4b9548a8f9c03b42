/*
 * Every method returns its text argument as is; the result depends only on text, so the argument
 * order makes no difference.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Stand-in for the missing hidden-string decoder: hands back the text it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String subSequence(int seed, String text) {
        return text;
    }

    public static String decode(int seed, String text) {
        return text;
    }

    public static String decode(String text, int seed) {
        return text;
    }
}
