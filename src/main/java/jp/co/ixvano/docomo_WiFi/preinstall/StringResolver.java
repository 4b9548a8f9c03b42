/*
 * Static insert returns the given text as is, whatever seed is.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Stand-in for the missing hidden-string decoder: hands back the text it is given.
 */
public final class StringResolver {

    private StringResolver() {
    }

    public static String insert(String text, int seed) {
        return text;
    }
}
