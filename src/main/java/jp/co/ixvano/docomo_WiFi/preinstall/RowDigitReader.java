/*
 * Reads the middle of an EAN-8 row: up to four digits, the middle guard, then up to four more.
 * Each digit is matched against lPatterns by decodeDigit, which fills the shared counts array. The
 * return value is the offset just past the last digit read.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public final class RowDigitReader extends OneDReader {

    /**
     * Reused by every call on one instance, so calls on the same instance must not overlap.
     */
    private final int[] counts = new int[4];

    @Override
    protected int decodeMiddle(BitArray row, int[] guard, StringBuffer digits)
            throws BarcodeNotFoundException {

        int[] counts = this.counts;
        counts[0] = 0;
        counts[1] = 0;
        counts[2] = 0;
        counts[3] = 0;

        int width = row.getSize();
        int rowOffset = guard[1];

        // The loop stops early at the row end, so fewer than four digits may be appended.
        for (int x = 0; x < 4 && rowOffset < width; x++) {
            int bestMatch = decodeDigit(row, counts, rowOffset, lPatterns);
            digits.append((char) ('0' + bestMatch));
            // Advances past the digit just read by the sum of its four run widths. For example,
            // counts 3, 2, 1, 1 move the offset by 7.
            for (int i = 0; i < counts.length; i++) {
                rowOffset += counts[i];
            }
        }

        int[] middleRange = findPattern(row, rowOffset, true, middlePattern);
        rowOffset = middleRange[1];

        for (int x = 0; x < 4 && rowOffset < width; x++) {
            int bestMatch = decodeDigit(row, counts, rowOffset, lPatterns);
            digits.append((char) ('0' + bestMatch));
            for (int i = 0; i < counts.length; i++) {
                rowOffset += counts[i];
            }
        }

        return rowOffset;
    }

    @Override
    final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_8;
    }

}
