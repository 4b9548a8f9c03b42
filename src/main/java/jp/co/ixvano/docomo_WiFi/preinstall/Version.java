/*
 * Wraps zxing's QR Version for its tables and adds two computations of its own:
 * decodeVersionInformation rebuilds every version's 18-bit information block and picks the
 * nearest, and getFunctionPattern marks the modules that carry no data. Library FormatException
 * and IllegalArgumentException from forDimension become the shared MalformedBarcodeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import com.google.zxing.FormatException;

/**
 * A QR code version (1-40); its tables are the library's (zxing) Version.
 */
final class Version {

    /** Generator of the BCH(18,6) code that protects the version information. */
    private static final int VERSION_INFO_POLY = 0x1F25;

    private final com.google.zxing.qrcode.decoder.Version version;

    private Version(com.google.zxing.qrcode.decoder.Version version) {
        this.version = version;
    }

    static Version getVersionForNumber(int number) {
        return new Version(com.google.zxing.qrcode.decoder.Version.getVersionForNumber(number));
    }

    /** The version whose symbol has this many modules a side. */
    static Version forDimension(int dimension) throws MalformedBarcodeException {
        try {
            return new Version(com.google.zxing.qrcode.decoder.Version.getProvisionalVersionForDimension(dimension));
        } catch (FormatException | IllegalArgumentException e) {
            throw MalformedBarcodeException.getInstance();
        }
    }

    /** The version (7-40) whose 18-bit information block is within 3 bits of versionBits, else null. */
    static Version decodeVersionInformation(int versionBits) {
        int bestDifference = Integer.MAX_VALUE;
        int bestVersion = 0;
        // Only versions 7-40 carry an information block, so smaller versions are never returned.
        for (int number = 7; number <= 40; number++) {
            int remainder = number << 12;
            // Long division of number << 12 by the generator: each set bit from 17 down to 12 is
            // cleared by XOR, leaving a 12-bit remainder. For 7, bit 14 XORs 0x7C94, giving
            // remainder 0xC94 and block 0x7C94.
            for (int bit = 17; bit >= 12; bit--) {
                if ((remainder & (1 << bit)) != 0) {
                    remainder ^= VERSION_INFO_POLY << (bit - 12);
                }
            }
            // Hamming distance between the computed block and the bits read; because of <, the
            // lower version wins a tie.
            int difference = Integer.bitCount(((number << 12) | remainder) ^ versionBits);
            if (difference < bestDifference) {
                bestDifference = difference;
                bestVersion = number;
            }
        }
        // More than 3 bits off from every version gives null.
        return bestDifference <= 3 ? getVersionForNumber(bestVersion) : null;
    }

    int getVersionNumber() {
        return version.getVersionNumber();
    }

    int getDimension() {
        return version.getDimensionForVersion();
    }

    int[] getAlignmentCenters() {
        return version.getAlignmentPatternCenters();
    }

    int getTotalCodewords() {
        return version.getTotalCodewords();
    }

    /** The modules that are not data: finder, alignment and timing patterns, format and version information. */
    BitMatrix getFunctionPattern() {
        int dimension = getDimension();
        BitMatrix bitMatrix = new BitMatrix(dimension);
        // Regions are given as left, top, width, height: 9x9 at top-left, 8 wide by 9 tall at
        // top-right and 9 wide by 8 tall at bottom-left.
        bitMatrix.setRegion(0, 0, 9, 9);
        bitMatrix.setRegion(dimension - 8, 0, 8, 9);
        bitMatrix.setRegion(0, dimension - 8, 9, 8);
        int[] centers = getAlignmentCenters();
        int max = centers.length;
        for (int x = 0; x < max; x++) {
            int i = centers[x] - 2;
            for (int y = 0; y < max; y++) {
                // Every pair of centers gets a 5x5 block except the three pairs on a finder: both
                // first, first row with last column, and last row with first column; three centers
                // give 9 - 3 = 6 blocks.
                if ((x != 0 || (y != 0 && y != max - 1)) && (x != max - 1 || y != 0)) {
                    bitMatrix.setRegion(centers[y] - 2, i, 5, 5);
                }
            }
        }
        // Timing row and column run between the corner blocks from 9 to dimension - 9, a length of
        // dimension - 17, e.g. 4 modules for dimension 21.
        bitMatrix.setRegion(6, 9, 1, dimension - 17);
        bitMatrix.setRegion(9, 6, dimension - 17, 1);
        // Versions above 6 also reserve a 3-wide by 6-tall block at top-right and a 6-wide by
        // 3-tall block at bottom-left.
        if (getVersionNumber() > 6) {
            bitMatrix.setRegion(dimension - 11, 0, 3, 6);
            bitMatrix.setRegion(0, dimension - 11, 6, 3);
        }
        return bitMatrix;
    }
}
