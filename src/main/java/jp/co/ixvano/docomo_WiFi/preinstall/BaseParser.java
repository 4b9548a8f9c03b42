/*
 * Pulls delimited fields out of barcode text such as "S:name;P:pw;". findValue scans for every
 * occurrence of a prefix and reads up to the next unescaped ';'. The other methods are aliases
 * that return either all values or just the first.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Vector;

/**
 * Base of the parsers of "PREFIX:value;" fields, where '\' escapes the next character.
 */
abstract class BaseParser extends AbstractParser {

    /** The values of every field that starts with prefix, or null when there is none. */
    static String[] findValue(String prefix, String rawText, boolean trim) {
        Vector matches = new Vector();
        int i = 0;
        int max = rawText.length();
        while (i < max) {
            i = rawText.indexOf(prefix, i);
            if (i < 0) {
                break;
            }
            i += prefix.length();
            StringBuilder value = new StringBuilder();
            boolean done = false;
            while (!done && i < max) {
                // Example: the prefix "P:" on "P:a\;b;" yields the single value "a;b".
                char c = rawText.charAt(i++);
                // A trailing backslash with nothing after it is kept as a literal.
                if (c == '\\' && i < max) {
                    value.append(rawText.charAt(i++));
                } else if (c == ';') {
                    done = true;
                } else {
                    value.append(c);
                }
            }
            // A field with no closing ';' is not kept, and the scan stops there.
            if (!done) {
                break;
            }
            String element = trim ? value.toString().trim() : value.toString();
            // Empty values, after trimming if asked, are dropped, so "P:;" alone gives null.
            if (element.length() > 0) {
                matches.addElement(element);
            }
        }
        // Returns null rather than an empty array when nothing matched.
        return matches.isEmpty() ? null : toStringArray(matches);
    }

    static String[] allValues(String prefix, String rawText, boolean trim) {
        return findValue(prefix, rawText, trim);
    }

    static String[] extractValues(String prefix, String rawText, boolean trim) {
        return findValue(prefix, rawText, trim);
    }

    /** The value of the first field that starts with prefix, or null. */
    static String extractField(String prefix, String rawText, boolean trim) {
        String[] values = findValue(prefix, rawText, trim);
        return values == null ? null : values[0];
    }

    static String firstValue(String prefix, String rawText, boolean trim) {
        return extractField(prefix, rawText, trim);
    }

    static String extractValue(String prefix, String rawText, boolean trim) {
        return extractField(prefix, rawText, trim);
    }

    static String[] wrap(String value) {
        return value == null ? null : new String[] {value};
    }
}
