package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;
import java.util.Vector;

final class ParamParser extends AbstractParser {
    private ParamParser() {}

    public static UriData parse(Result result) {
        try {
            String substring = result.getName();
            if (substring == null) return null;
            if (!substring.startsWith(StringDecoder.subSequence(2679,"$5*`")) &&
                !substring.startsWith(StringDecoder.subSequence(1159,"")) &&
                !substring.startsWith(StringDecoder.subSequence(16,"")) &&
                !substring.startsWith(StringDecoder.subSequence(915,""))) {
                return null;
            }
            Hashtable hashtable = parseParameters(substring);
            String s = null;
            String s2 = null;
            boolean hasQuery = false;
            if (!(hashtable == null || hashtable.isEmpty())) {
                s = (String)hashtable.get(Result.insert("", 153));
                s2 = (String)hashtable.get(StringDecoder.subSequence(4,""));
                hasQuery = true;
            }
            int indexOf = substring.indexOf('?', 4);
            if (indexOf < 0 || !hasQuery) {
                indexOf = substring.length();
            }
            String substring2 = substring.substring(4, indexOf);
            Vector vector = new Vector(1);
            Vector vector2 = new Vector(1);
            int i = -1;
            while (true) {
                int indexOf2 = substring2.indexOf(',', i + 1);
                if (indexOf2 <= i) {
                    break;
                }
                addParam(vector, vector2, substring2.substring(i + 1, indexOf2));
                i = indexOf2;
            }
            addParam(vector, vector2, substring2.substring(i + 1));
            return new UriData(toStringArray(vector), toStringArray(vector2), s, s2);
        } catch (ParserException e) {
            return null;
        }
    }

    private static void addParam(Vector vector, Vector vector2, String str) {
        int indexOf = str.indexOf(';');
        if (indexOf < 0) {
            vector.addElement(str);
            vector2.addElement(null);
            return;
        }
        vector.addElement(str.substring(0, indexOf));
        String substring = str.substring(indexOf + 1);
        vector2.addElement(substring.startsWith(StringDecoder.subSequence(6,"")) ? substring.substring(4) : null);
    }
}
