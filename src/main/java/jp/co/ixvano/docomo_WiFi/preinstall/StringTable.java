/*
 * subSequence returns the text argument unchanged for any seed.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Stand-in for the missing hidden-string decoder: hands back the text it is given.
 */
public final class StringTable {

    private StringTable() {
    }

    public static String subSequence(int seed, String text) {
        return text;
    }
}
