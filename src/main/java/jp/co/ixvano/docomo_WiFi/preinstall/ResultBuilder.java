/*
 * Walks the codewords once, cutting them into runs of values below 900 and decoding each run by
 * the latch codeword before it; values of 900 and up are controls. Text runs split each codeword
 * into two 0-29 values that pick letters, digits or punctuation through four submodes; byte runs
 * unpack base-900 groups of six into five bytes; numeric runs turn base-900 groups of up to
 * fifteen into decimal digits. All output goes into one StringBuilder.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.math.BigInteger;

/**
 * Turns PDF417 data codewords (the first is their count) into text: text, byte and numeric compaction.
 */
final class ResultBuilder {

    private static final int TEXT_LATCH = 900;
    private static final int BYTE_LATCH = 901;
    private static final int NUMERIC_LATCH = 902;
    private static final int BYTE_SHIFT = 913;
    private static final int BYTE_LATCH_6 = 924;
    private static final String MIXED = "0123456789&\r\t,:#-.$/+%*=^";
    private static final String PUNCT = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'";
    private static final int ALPHA = 0;
    private static final int LOWER = 1;
    private static final int MIXED_MODE = 2;
    private static final int PUNCT_MODE = 3;

    private ResultBuilder() {
    }

    static DecoderResult build(int[] codewords) throws MalformedBarcodeException {
        StringBuilder result = new StringBuilder();
        // codewords[0] counts itself plus the data, so {3, 1, 841} decodes indexes 1 and 2 only;
        // min() caps that count at the array length.
        int end = Math.min(codewords[0], codewords.length);
        int index = 1;
        // Text mode applies when no latch comes first; after that the mode holds across runs until
        // the next latch.
        int mode = TEXT_LATCH;
        while (index < end) {
            int code = codewords[index];
            if (code >= TEXT_LATCH) {
                index++;
                // A byte shift emits exactly the one following codeword as a char and leaves the
                // current mode as it was.
                if (code == BYTE_SHIFT) {
                    result.append((char) codewords[index++]);
                    continue;
                }
                // Any other control value ends decoding; what was built so far is kept.
                if (code != TEXT_LATCH && code != BYTE_LATCH && code != BYTE_LATCH_6 && code != NUMERIC_LATCH) {
                    break;
                }
                mode = code;
            }
            int stop = index;
            while (stop < end && codewords[stop] < TEXT_LATCH) {
                stop++;
            }
            if (mode == TEXT_LATCH) {
                // text restarts in the alpha submode for every run, so a byte shift inside text
                // drops any lower or mixed latch.
                text(codewords, index, stop, result);
            } else if (mode == NUMERIC_LATCH) {
                numeric(codewords, index, stop, result);
            } else {
                bytes(codewords, index, stop, result);
            }
            index = stop;
        }
        // Nothing decoded, such as a count of 1 or a leading unknown control, is reported as a
        // malformed barcode.
        if (result.length() == 0) {
            throw MalformedBarcodeException.getInstance();
        }
        return new DecoderResult(result.toString());
    }

    private static void text(int[] codewords, int start, int stop, StringBuilder result) {
        int mode = ALPHA;
        int shiftedFrom = -1;
        for (int i = start; i < stop; i++) {
            // Each codeword holds two values, high first: 841 gives 28 then 1, which latch mixed
            // and emit '1'; 1 gives 0 then 1, "AB" in alpha, so {3, 1, 841} builds "AB1".
            for (int value : new int[] {codewords[i] / 30, codewords[i] % 30}) {
                int current = mode;
                // A shift lasts one value: mode is restored before the shifted value is handled,
                // while current still holds the shifted submode for it.
                if (shiftedFrom >= 0) {
                    mode = shiftedFrom;
                    shiftedFrom = -1;
                }
                // Punctuation values 0-28 index PUNCT; 29, one past its end, latches alpha.
                if (current == PUNCT_MODE) {
                    if (value < PUNCT.length()) {
                        result.append(PUNCT.charAt(value));
                    } else {
                        mode = ALPHA;
                    }
                } else if (value == 26) {
                    result.append(' ');
                } else if (value == 29) {
                    shiftedFrom = mode;
                    mode = PUNCT_MODE;
                } else if (current == MIXED_MODE) {
                    // Mixed values 0-24 index MIXED and keep the mode; 25 latches punctuation, 27
                    // lower and 28 alpha.
                    mode = value < 25 ? mode : value == 25 ? PUNCT_MODE : value == 27 ? LOWER : ALPHA;
                    if (value < 25) {
                        result.append(MIXED.charAt(value));
                    }
                } else if (value < 26) {
                    result.append((char) ((current == LOWER ? 'a' : 'A') + value));
                } else if (value == 28) {
                    mode = MIXED_MODE;
                } else if (current == ALPHA) {
                    mode = LOWER;
                } else {
                    shiftedFrom = mode;
                    mode = ALPHA;
                }
            }
        }
    }

    private static void bytes(int[] codewords, int start, int stop, StringBuilder result) {
        int i = start;
        // Six base-900 codewords fit a long (900^6 is below 2^63) and give five bytes, high byte
        // first: {0,0,0,0,1,2} is 902, giving bytes 0,0,0,3,134.
        for (; stop - i >= 6; i += 6) {
            long value = 0;
            for (int j = 0; j < 6; j++) {
                value = 900 * value + codewords[i + j];
            }
            for (int j = 4; j >= 0; j--) {
                result.append((char) ((value >> (8 * j)) & 0xFF));
            }
        }
        // Codewords left after the last full group of six become one byte each; 901 and 924 runs
        // are handled the same way here.
        for (; i < stop; i++) {
            result.append((char) codewords[i]);
        }
    }

    private static void numeric(int[] codewords, int start, int stop, StringBuilder result) {
        // Up to fifteen codewords form one base-900 number, held in a BigInteger because fifteen
        // exceed what a long can hold.
        for (int i = start; i < stop; i += 15) {
            BigInteger value = BigInteger.ZERO;
            for (int j = i; j < Math.min(stop, i + 15); j++) {
                value = value.multiply(BigInteger.valueOf(900)).add(BigInteger.valueOf(codewords[j]));
            }
            // The first decimal digit is dropped: {1, 112} is 1012 and gives "012"; a group worth
            // zero gives nothing.
            result.append(value.toString().substring(1));
        }
    }
}
