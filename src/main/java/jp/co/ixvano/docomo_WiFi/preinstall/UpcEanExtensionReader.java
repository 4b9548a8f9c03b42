/*
 * Decodes the supplement digits that follow a UPC/EAN row. decodeRow finds the start guard, then
 * decodeMiddle reads five digits and records which ones matched the alternate patterns. That bit
 * code is looked up in PARITY_TABLE and compared with checkSum. extensionMetadata then turns the
 * digits into an integer or price attached to the Result. The counters and result buffers are
 * reused per instance.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

final class UpcEanExtensionReader {

    private static final int[] GUARD_PATTERN = { 1, 1, 2 };
    private static final int[] PARITY_TABLE = {};

    private final int[] counters = new int[4];
    private final StringBuffer result = new StringBuffer();

    /**
     * Weights digits alternately by 3 and 9, counting from the right. For "12345": positions 3 and
     * 1 give 4+2=6, times 3 is 18. Adding positions 4, 2 and 0 gives 18+5+3+1=27, and 27*3=81,
     * whose remainder mod 10 is 1.
     */
    private static int checkSum(String s) {
    int sum = 0;
    int length = s.length();
    for (int i = length - 2; i >= 0; i -= 2) {
      sum += s.charAt(i) - '0';
    }
    sum *= 3;
    for (int i = length - 1; i >= 0; i -= 2) {
      sum += s.charAt(i) - '0';
    }
    return (sum * 3) % 10;
  }

    /**
     * Returns the index among the first ten table entries that equals parity. No match throws
     * BarcodeNotFoundException, while a DecodeException yields 0.
     */
    private static int lookupParity(int parity) throws BarcodeNotFoundException {
        int i = 0;
        try {
            for (i = 0; i < 10; i++) {
                if (parity == PARITY_TABLE[i]) {
                    return i;
                }
            }
            throw BarcodeNotFoundException.create();
        } catch (DecodeException e) {
            return 0;
        }
    }

    /**
     * Two digits give an INT_VALUE Integer, five digits give a TEXT_VALUE string, and any other
     * length returns null. A null parsed value also returns null.
     */
    private static Hashtable extensionMetadata(String raw) {
        Hashtable extensionType = null;
        try {
            ResultMetadataType type;
            Object value;
            switch (raw.length()) {
                case 2:
                    type = ResultMetadataType.INT_VALUE;
                    value = parseTwoDigits(raw);
                    break;
                case 5:
                    type = ResultMetadataType.TEXT_VALUE;
                    value = parsePrice(raw);
                    break;
                default:
                    return extensionType;
            }
            if (value != null) {
                extensionType = new Hashtable(1);
                extensionType.put(type, value);
            }
            return extensionType;
        } catch (DecodeException e) {
            return extensionType;
        }
    }

    private static Integer parseTwoDigits(String raw) {
        return Integer.valueOf(raw);
    }

    /**
     * The first digit selects the unit text. A leading '9' is first compared with three fixed
     * strings, which return null or fixed text; leading digits other than 0, 5 or 9 keep an empty
     * unit.
     */
    private static String parsePrice(String raw) {
        String currency = null;
        try {
            String unit = "";
            switch (raw.charAt(0)) {
                case '0':
                    unit = Result.insert("", 101);
                    break;
                case '5':
                    unit = "";
                    break;
                case '9':
                    if (StringDecoder.subSequence(3, "").equals(raw)) {
                        return currency;
                    } else if (StringDecoder.subSequence(186, "").equals(raw)) {
                        return Result.insert("", 136);
                    } else if (StringDecoder.subSequence(2597, "").equals(raw)) {
                        return Result.insert("", 67);
                    }
                    break;
            }
            // The last four digits are the amount in hundredths. For "51234", 1234 splits into
            // "12" and 34, giving "12.34".
            int rawAmount = Integer.parseInt(raw.substring(1));
            String d = String.valueOf(rawAmount / 100);
            int c = rawAmount % 100;
            String cents = (c < 10) ? ("" + c) : String.valueOf(c);
            return unit + d + '.' + cents;
        } catch (DecodeException e) {
            return currency;
        }
    }

    /**
     * Clears the shared buffer before decoding, so text from an earlier row never leaks into this
     * one.
     */
    final Result decodeRow(int rowNumber, BitArray row, int rowOffset) throws BarcodeNotFoundException {
    int[] extensionStartRange = OneDReader.findPattern(row, rowOffset, false, GUARD_PATTERN);
    StringBuffer resultString = result;
    resultString.setLength(0);    
    int end = decodeMiddle(row, extensionStartRange, resultString);
    
    String resultValue = resultString.toString();    
    Hashtable extensionMetadata = extensionMetadata(resultValue);
    
    ResultPoint[] resultPoints = new ResultPoint[2];
    // The start point is the guard's midpoint: a guard range of [100, 104] gives x = 102.0. The
    // end point is the offset returned by decodeMiddle.
    resultPoints[0] = new ResultPoint(
        (extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber);
    resultPoints[1] = new ResultPoint(end, rowNumber);
    
    Result extensionResult = new Result(
        resultValue, null, resultPoints, BarcodeFormat.UPC_EAN_EXTENSION);
    if (extensionMetadata != null) {
      extensionResult.putAllMetadata(extensionMetadata);
    }
    return extensionResult;
  }

    final int decodeMiddle(BitArray row, int[] startRange, StringBuffer resultString) throws BarcodeNotFoundException {
        int end;
        try {
            int[] counters = this.counters;
            counters[0] = 0;
            counters[1] = 0;
            counters[2] = 0;
            counters[3] = 0;
            int rowSize = row.getSize();
            end = startRange[1];
            int code = 0;
            for (int x = 0; x < 5 && end < rowSize; x++) {
                // A match of 10 or more means the alternate pattern set. The digit is bestMatch %
                // 10, so a match of 14 yields '4'.
                int bestMatch = OneDReader.decodeDigit(row, counters, end, OneDReader.allPatterns);
                resultString.append((char)('0' + (bestMatch % 10)));
                for (int i = 0; i < counters.length; i++) {
                    end += counters[i];
                }
                if (bestMatch >= 10) {
                    // Sets bit 4-x, so the first digit sets the highest bit. Matches 3, 14, 5, 17,
                    // 9 give digits "34579" and code (1<<3)|(1<<1) = 10.
                    code |= 1 << (4 - x);
                }
                // No separator is skipped after the fifth digit, so end stays at that digit's
                // right edge.
                if (x != 4) {
                    // skip the separator between the digits
                    while (end < rowSize && !row.isSet(end)) {
                        end++;
                    }
                    while (end < rowSize && row.isSet(end)) {
                        end++;
                    }
                }
            }
            // Fewer than five digits, which happens when the row ends early, means no supplement
            // was found.
            if (resultString.length() != 5) {
                throw BarcodeNotFoundException.create();
            }
            int parity = lookupParity(code);
            if (checkSum(resultString.toString()) != parity) {
                throw BarcodeNotFoundException.create();
            }
        } catch (DecodeException e) {
            // A DecodeException anywhere above yields 0 instead of propagating.
            end = 0;
        }
        return end;
    }

}
