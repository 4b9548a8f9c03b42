/*
 * Static text helpers for parsers: splitting a URI query into decoded pairs, copying Vectors into
 * String arrays and checking fixed-length digit runs.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the parsers that turn a barcode's text into a typed record.
 */
abstract class AbstractParser {

    /** The name=value pairs of the query after '?', decoded; null without a query. */
    static Hashtable parseParameters(String uri) {
        // Everything after the first '?' is treated as the query.
        int paramStart = uri.indexOf('?');
        if (paramStart < 0) {
            return null;
        }
        Hashtable result = new Hashtable(3);
        for (String param : uri.substring(paramStart + 1).split("&")) {
            int equals = param.indexOf('=');
            // A pair without '=' is skipped, and a repeated name keeps its last value.
            if (equals >= 0) {
                try {
                    result.put(param.substring(0, equals), URLDecoder.decode(param.substring(equals + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    // A value that cannot be decoded, such as one with a stray '%', is stored raw.
                    result.put(param.substring(0, equals), param.substring(equals + 1));
                }
            }
        }
        return result;
    }

    static String[] toStringArray(Vector strings) {
        String[] result = new String[strings.size()];
        strings.copyInto(result);
        return result;
    }

    static String[] vectorToArray(Vector strings) {
        return toStringArray(strings);
    }

    static boolean isStringOfDigits(String value, int length) {
        return value != null && value.length() == length && isSubstringOfDigits(value, 0, length);
    }

    static boolean isSubstringOfDigits(String value, int offset, int length) {
        // False for null or for a range past the end; on "12a4" from offset 0, length 2 gives true
        // and length 3 gives false.
        if (value == null || offset + length > value.length()) {
            return false;
        }
        for (int i = offset; i < offset + length; i++) {
            if (value.charAt(i) < '0' || value.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
