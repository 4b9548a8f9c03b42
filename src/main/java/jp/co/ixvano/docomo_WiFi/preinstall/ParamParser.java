/*
 * Turns a URI-like text from a scan result into UriData: number entries, matching "via" values,
 * and an optional subject and body. Only texts starting with one of four fixed prefixes are
 * accepted. The part after the first four characters, up to '?' when parameters were found, is
 * split on commas, and addParam splits each piece on ';' into a number and a via value. Any other
 * input, or a ParserException, gives null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;
import java.util.Vector;

final class ParamParser extends AbstractParser {
    private ParamParser() {}

    /**
     * Returns null for a missing name, for an unaccepted prefix and for any ParserException.
     */
    public static UriData parse(Result result) {
        try {
            String rawText = result.getName();
            if (rawText == null) return null;
            if (!rawText.startsWith(StringDecoder.subSequence(2679,"$5*`")) &&
                !rawText.startsWith(StringDecoder.subSequence(1159,"")) &&
                !rawText.startsWith(StringDecoder.subSequence(16,"")) &&
                !rawText.startsWith(StringDecoder.subSequence(915,""))) {
                return null;
            }
            Hashtable hashtable = parseParameters(rawText);
            String subject = null;
            String body = null;
            boolean hasQuery = false;
            // Subject and body are looked up only when parameters were found, and only then does
            // '?' end the number part.
            if (!(hashtable == null || hashtable.isEmpty())) {
                subject = (String)hashtable.get(Result.insert("", 153));
                body = (String)hashtable.get(StringDecoder.subSequence(4,""));
                hasQuery = true;
            }
            // Searches from index 4, past the prefix. Without a '?' or without parameters, the
            // number part runs to the end of the text.
            int indexOf = rawText.indexOf('?', 4);
            if (indexOf < 0 || !hasQuery) {
                indexOf = rawText.length();
            }
            String numberPart = rawText.substring(4, indexOf);
            Vector numbers = new Vector(1);
            Vector vias = new Vector(1);
            // Example: for the number part "12,34", the comma at index 2 gives "12" and i becomes
            // 2; the next search returns -1, which ends the loop, and the tail "34" is added
            // below. An empty part still yields one empty entry.
            int i = -1;
            while (true) {
                int indexOf2 = numberPart.indexOf(',', i + 1);
                if (indexOf2 <= i) {
                    break;
                }
                addParam(numbers, vias, numberPart.substring(i + 1, indexOf2));
                i = indexOf2;
            }
            addParam(numbers, vias, numberPart.substring(i + 1));
            return new UriData(toStringArray(numbers), toStringArray(vias), subject, body);
        } catch (ParserException e) {
            return null;
        }
    }

    /**
     * Always appends exactly one element to each vector, so numbers and vias stay index-aligned. A
     * piece with no ';' gets a null via.
     */
    private static void addParam(Vector numbers, Vector vias, String param) {
        int indexOf = param.indexOf(';');
        if (indexOf < 0) {
            numbers.addElement(param);
            vias.addElement(null);
            return;
        }
        numbers.addElement(param.substring(0, indexOf));
        String substring = param.substring(indexOf + 1);
        // The via value is kept only when the text after ';' starts with the fixed marker; its
        // first four characters are dropped.
        vias.addElement(substring.startsWith(StringDecoder.subSequence(6,"")) ? substring.substring(4) : null);
    }
}
