/*
 * Finds the 5-bit format value whose BCH-encoded, masked 15-bit word is closest in Hamming
 * distance to either of two readings of a QR code's format bits. It then splits that value into a
 * 2-bit error correction level and a 3-bit data mask.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A QR code's format information: error correction level and data mask.
 */
final class FormatInformation {

    /** Generator of the BCH(15,5) code and the mask XOR-ed over the format information. */
    private static final int FORMAT_INFO_POLY = 0x537;
    private static final int FORMAT_INFO_MASK = 0x5412;

    private final int errorCorrectionLevel;
    private final int dataMask;

    private FormatInformation(int formatInfo) {
        // Bits 4-3 hold the error correction level and bits 2-0 the data mask: data 13 (binary
        // 01101) gives level 1 and mask 5.
        errorCorrectionLevel = (formatInfo >> 3) & 0x03;
        dataMask = formatInfo & 0x07;
    }

    /**
     * The format information within 3 bits of either reading (also tried unmasked), else null.
     */
    static FormatInformation decodeFormatInformation(int maskedFormatInfo1, int maskedFormatInfo2) {
        int bestDifference = Integer.MAX_VALUE;
        int bestFormatInfo = 0;
        // All 32 candidate values are encoded and compared on each call, 128 comparisons in all.
        for (int data = 0; data < 32; data++) {
            // Polynomial division over GF(2): shifting the data left by 10 and clearing bits 14
            // down to 10 with the generator leaves the 10-bit remainder.
            int remainder = data << 10;
            for (int bit = 14; bit >= 10; bit--) {
                if ((remainder & (1 << bit)) != 0) {
                    remainder ^= FORMAT_INFO_POLY << (bit - 10);
                }
            }
            // Data goes in the top 5 bits and the remainder in the low 10, masked the way the
            // symbol stores them.
            int encoded = ((data << 10) | remainder) ^ FORMAT_INFO_MASK;
            // Because encoded already carries the mask, XOR-ing a reading with FORMAT_INFO_MASK
            // compares it with the unmasked codeword.
            int[] readings = {maskedFormatInfo1, maskedFormatInfo2,
                maskedFormatInfo1 ^ FORMAT_INFO_MASK, maskedFormatInfo2 ^ FORMAT_INFO_MASK};
            for (int reading : readings) {
                int difference = Integer.bitCount(encoded ^ reading);
                // The comparison is strictly smaller, so on a tie the lower data value and the
                // earlier reading win.
                if (difference < bestDifference) {
                    bestDifference = difference;
                    bestFormatInfo = data;
                }
            }
        }
        return bestDifference <= 3 ? new FormatInformation(bestFormatInfo) : null;
    }

    int getDataMask() {
        return dataMask;
    }
}
