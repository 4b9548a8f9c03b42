/*
 * Gives row describers a FieldReader over the same bit row. readNumber reads an unsigned field
 * with the first bit as the most significant, and appendGroups turns four 10-bit groups into digit
 * triples. decodeField walks the general-purpose data, switching by latch codes between a numeric
 * mode (0), an alphanumeric mode (1) and an ISO mode (2). It stops at FNC1 or when the bits run
 * out, and returns the next position with the text so far.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Base of the describers of an RSS Expanded information row (GS1 element strings).
 */
abstract class BaseDescription {

    /** The information row. */
    final BitArray information;
    /** Reads numbers and general-purpose fields from the row. */
    final FieldReader source;

    BaseDescription(BitArray information) {
        this.information = information;
        this.source = new FieldReader(information);
    }

    public abstract String describe() throws DescribeException;

    /** Appends groups of 10 bits from position pos on, each as three digits. */
    protected final void appendGroups(StringBuffer buf, int pos) {
        for (int i = 0; i < 4; i++) {
            int value = source.readNumber(pos + 10 * i, 10);
            // Pads each value to three digits: 7 becomes "007" and 42 becomes "042".
            buf.append(value < 100 ? "0" : "").append(value < 10 ? "0" : "").append(value);
        }
    }

    /** Reads the GS1 general-purpose compaction (numeric, alphanumeric and ISO 646 modes). */
    static final class FieldReader {

        private static final String ISO_SPECIAL = "!\"%&'()*+,-./:;<=>?_ ";
        private static final String ALPHA_SPECIAL = "*,-./";
        private final BitArray information;

        FieldReader(BitArray information) {
            this.information = information;
        }

        int readNumber(int pos, int bits) {
            int value = 0;
            for (int i = 0; i < bits; i++) {
                if (information.get(pos + i)) {
                    // The bits 1,0,1 give 5.
                    value |= 1 << (bits - i - 1);
                }
            }
            return value;
        }

        /** The text from pos to the next FNC1 or the end of the row, after the given remaining text. */
        PatternResult decodeField(int pos, String remaining) {
            // remaining is put first, so text carried over from an earlier field part is
            // continued.
            StringBuffer buf = new StringBuffer(remaining == null ? "" : remaining);
            int size = information.getSize();
            int mode = 0;
            while (true) {
                int step;
                int value;
                if (mode == 0) {
                    // With fewer than 7 bits left, a final 4-bit digit is taken if present, then
                    // the whole row counts as consumed.
                    if (pos + 7 > size) {
                        if (pos + 4 <= size && readNumber(pos, 4) > 0) {
                            // A 4-bit value v above 0 stands for digit v-1; a v of 11 or more adds
                            // nothing.
                            int digit = readNumber(pos, 4) - 1;
                            if (digit < 10) {
                                buf.append(digit);
                            }
                        }
                        return new PatternResult(size, buf.toString());
                    }
                    // Four zero bits latch from numeric to alphanumeric mode.
                    if (readNumber(pos, 4) == 0) {
                        mode = 1;
                        pos += 4;
                        continue;
                    }
                    // A 7-bit value minus 8 holds two digits as 11*first + second; for example, 50
                    // gives 42, which is 3 and 9. A digit of 10 marks FNC1 and ends the field,
                    // keeping any digit before it.
                    value = readNumber(pos, 7) - 8;
                    pos += 7;
                    for (int digit : new int[] {value / 11, value % 11}) {
                        if (digit == 10) {
                            return new PatternResult(pos, buf.toString());
                        }
                        buf.append(digit);
                    }
                    continue;
                }
                if (pos + 5 > size) {
                    return new PatternResult(size, buf.toString());
                }
                value = readNumber(pos, 5);
                // The five bits 01111 end the field in both letter modes.
                if (value == 15) {
                    return new PatternResult(pos + 5, buf.toString());
                }
                // Values 5 to 14 are the digits 0 to 9.
                if (value >= 5 && value < 15) {
                    buf.append(value - 5);
                    pos += 5;
                    continue;
                }
                // Three zero bits (5-bit values 0 to 3) latch back to numeric mode.
                if (pos + 3 <= size && readNumber(pos, 3) == 0) {
                    mode = 0;
                    pos += 3;
                    continue;
                }
                // 00100 toggles between alphanumeric mode (1) and ISO mode (2).
                if (value == 4) {
                    mode = 3 - mode;
                    pos += 5;
                    continue;
                }
                // Otherwise a character follows: 6 bits in alphanumeric mode, and in ISO mode 8
                // bits when the first five read 29 or more, else 7.
                step = mode == 1 ? 6 : value >= 29 ? 8 : 7;
                if (pos + step > size) {
                    return new PatternResult(size, buf.toString());
                }
                value = readNumber(pos, step);
                pos += step;
                if (mode == 1) {
                    // Values 32 to 57 map to 'A' to 'Z', for example 33 gives 'B'; 58 and above
                    // index ALPHA_SPECIAL.
                    buf.append(value < 58 ? (char) ('A' + value - 32) : ALPHA_SPECIAL.charAt(value - 58));
                } else if (step == 7) {
                    // ISO 7-bit values 64 to 89 give 'A' to 'Z', and 90 and above give lowercase
                    // letters.
                    buf.append(value < 90 ? (char) ('A' + value - 64) : (char) ('a' + value - 90));
                } else {
                    // The 8-bit values index ISO_SPECIAL from 232, so 232 gives '!'.
                    buf.append(ISO_SPECIAL.charAt(value - 232));
                }
            }
        }
    }
}
