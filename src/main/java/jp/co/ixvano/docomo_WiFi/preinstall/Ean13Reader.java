/*
 * Decodes the middle of an EAN-13 row, starting after the start guard. First come six left digits,
 * each matched against allPatterns, then the middle guard, then six right digits matched against
 * lPatterns. The pattern sets the left digits matched form a 6-bit value, and
 * FIRST_DIGIT_ENCODINGS maps it to the leading digit, which is inserted at the front. The method
 * returns the row offset just past the last digit.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * EAN-13 reader: the first digit is told by the L/G parity of the next six.
 */
final class Ean13Reader extends OneDReader {

    /**
     * Searched for an exact match with lgPatternFound; the index of the matching entry is the
     * leading digit.
     */
    private static final int[] FIRST_DIGIT_ENCODINGS = {
        0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A
    };

    /**
     * Reused on every call to hold the four measured widths of the digit just matched, so one
     * reader must not decode two rows at the same time.
     */
    private final int[] counters = new int[4];

    @Override
    protected int decodeMiddle(BitArray row, int[] startRange, StringBuffer result) throws BarcodeNotFoundException {
        int[] counters = this.counters;
        int end = row.getSize();
        int rowOffset = startRange[1];
        int lgPatternFound = 0;
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            // A match of 10 or more comes from the second set in allPatterns; % 10 gives the
            // digit, and the test below records which set matched.
            int bestMatch = decodeDigit(row, counters, rowOffset, allPatterns);
            result.append((char) ('0' + bestMatch % 10));
            // Advances past the digit by the sum of its four measured widths.
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // The first left digit sets bit 5 and the sixth sets bit 0. If only x = 1 and x =
                // 3 match the second set, the mask is 16 + 4 = 20.
                lgPatternFound |= 1 << (5 - x);
            }
        }
        int firstDigit = -1;
        // There is no break, but the table's entries are distinct, so at most one d matches; no
        // match rejects the row.
        for (int d = 0; d < 10; d++) {
            if (lgPatternFound == FIRST_DIGIT_ENCODINGS[d]) {
                firstDigit = d;
            }
        }
        if (firstDigit < 0) {
            throw BarcodeNotFoundException.getInstance();
        }
        // Inserted before the six left digits already appended, giving seven characters at this
        // point.
        result.insert(0, (char) ('0' + firstDigit));
        // The middle guard is searched for from the end of the left half, and its end becomes the
        // start of the right half.
        int[] middleRange = findPattern(row, rowOffset, true, middlePattern);
        rowOffset = middleRange[1];
        // Both digit loops also stop when rowOffset reaches the row's end, in which case the
        // result holds fewer than 13 digits.
        for (int x = 0; x < 6 && rowOffset < end; x++) {
            result.append((char) ('0' + decodeDigit(row, counters, rowOffset, lPatterns)));
            for (int counter : counters) {
                rowOffset += counter;
            }
        }
        return rowOffset;
    }

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }
}
