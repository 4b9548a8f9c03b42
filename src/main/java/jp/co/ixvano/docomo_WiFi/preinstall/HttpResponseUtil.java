/*
 * Reads an HTTP response body into text and replaces entity references in it. readResponse drains
 * the stream with readAll and decodes the bytes using the given charset, or the platform default
 * as a fallback. It then runs the text through decodeEntities before storing it with setBody.
 * getCharsetFromHeader extracts a charset name from a header field by regex. ENTITY_MAP is filled
 * once by the static initializer and shared by every call; it supplies fixed replacements, and any
 * other match is parsed as a decimal code point.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpResponseUtil {
    private static final String TAG = HttpResponseUtil.class.getSimpleName();
    private static final String KEY_ENCODING = "";
    private static final String KEY_CHARSET = "";
    private static final String KEY_NAME = "";
    private static final String KEY_VALUE = "";
    private static final String KEY_TYPE = "";
    private static final String KEY_SIZE = "";
    private static final String KEY_LENGTH = "";
    private static final String KEY_ID = "";
    private static final String KEY_TOKEN = "";
    private static final String KEY_PATH = "";
    private static final String KEY_MODE = "";
    private static final String KEY_FLAG = "";
    public static final String KEY_HEADER = "";
    private static final String KEY_SCHEME = "";

    /**
     * Each key becomes one alternative in the pattern built by decodeEntities, and its value is
     * the replacement text. Duplicate keys collapse because put overwrites the earlier entry.
     */
    private static Map<String, String> ENTITY_MAP = null;

    static {
        try {
            ENTITY_MAP = new HashMap<String, String>();
            ENTITY_MAP.put(StringDecoder.subSequence(60, ""), "");
            ENTITY_MAP.put(Result.insert("", 5), "");
            ENTITY_MAP.put(StringDecoder.subSequence(2337, ""), "");
            ENTITY_MAP.put(Result.insert("", -22), "");
        } catch (ResponseParseException e) {
        }
    }

    /**
     * Copies one byte at a time until read returns -1. The finally block flushes and closes the
     * buffered wrapper so every byte reaches the in-memory stream before toByteArray. The input
     * stream itself is left open for the caller.
     */
    private static byte[] readAll(InputStream in)
            throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        OutputStream out = new BufferedOutputStream(result);
        try {
            int data;
            while ((data = in.read()) != -1) {
                out.write(data);
            }

        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
        byte[] bytes = result.toByteArray();
        StringDecoder.subSequence(1505, "");
        return bytes;
    }

    /**
     * Returns null when the header is missing, when the pattern does not match, or when
     * ResponseParseException is thrown.
     */
    public static String getCharsetFromHeader(HttpURLConnection conn) {
        String charset = null;
        try {
            String headerValue = conn.getHeaderField(Result.insert("", 126));

            if (headerValue != null) {
                // Lowercasing and removing spaces first lets the pattern match regardless of
                // letter case or spacing inside the header.
                headerValue = headerValue.toLowerCase();
                headerValue = headerValue.replace(" ", "");
                Pattern pattern = Pattern.compile(Result.insert("", 14));
                Matcher matcher = pattern.matcher(headerValue);
                if (matcher.find()) {
                    Result.insert("", 765);
                    String result = matcher.group();
                    // Keeps only the text after the first occurrence of the marker, skipping the
                    // marker's own length.
                    result = result.substring(
                            result.indexOf(StringDecoder.subSequence(153, ""))
                                    + StringDecoder.subSequence(153, "").length());
                    result = result.replace("", "");
                    charset = result;
                }
                StringDecoder.subSequence(195, "");
            }

        } catch (ResponseParseException e) {
        }
        return charset;
    }

    /**
     * An IOException from reading propagates to the caller. Decoding problems are only logged.
     */
    public static void readResponse(HttpResponse response, InputStream in, String responseEncoding) throws IOException {
        byte[] content = readAll(in);

        String responseText = null;
        if (responseEncoding != null) {
            try {
                responseText = new String(content, responseEncoding);
            } catch (UnsupportedEncodingException e) {
                DebugLog.error(TAG, Result.insert("", 153) + responseEncoding, e);
            } catch (Exception e) {
                DebugLog.error(TAG, Result.insert("", 9), e);
            }
        }

        // A null encoding, an unsupported name or any other decoding failure all fall back to the
        // platform default charset.
        responseText = (responseText == null) ? new String(content) : responseText;

        response.setBody(decodeEntities(responseText));
    }

    /**
     * The pattern is rebuilt and recompiled on every call from the current map keys. HashMap key
     * order is unspecified, so the order of the alternatives can vary.
     */
    public static String decodeEntities(String content) {
        StringBuilder patternBuilder = new StringBuilder(StringDecoder.subSequence(55, ""));
        for (String entityKey : ENTITY_MAP.keySet()) {
            patternBuilder.append("");
            patternBuilder.append(entityKey);
        }
        Pattern pattern = Pattern.compile(patternBuilder.toString());
        Matcher matcher = pattern.matcher(content);
        StringBuilder contentBuilder = new StringBuilder();
        int offset = 0;
        while (matcher.find()) {
            // Copies the unmatched text between the previous match and this one before appending
            // the replacement.
            contentBuilder.append(content.substring(offset, matcher.start()));
            offset = matcher.end();
            String entityKey = matcher.group();
            String entityValue = ENTITY_MAP.get(entityKey);
            if (entityValue == null) {
                // Drops the first two characters and the last one of the match. A 5-character
                // match keeps indices 2 to 3, so inner digits "65" parse to code point 65, which
                // is 'A'.
                entityValue = entityKey.substring(2, entityKey.length() - 1);
                try {
                    entityValue = new String(Character.toChars(Integer.parseInt(entityValue)));
                } catch (Exception e) {
                    // If parsing fails, the error is logged and the stripped inner text is
                    // appended in place of the whole match.
                    DebugLog.error(TAG, Result.insert("", 4), e);
                }
            }
            contentBuilder.append(entityValue);
        }
        // Appends the text after the last match. With no matches at all, this is the whole input.
        contentBuilder.append(content.substring(offset));
        return contentBuilder.toString();
    }
}
