/*
 * Converts a square grid of booleans into a decoded result. decode copies the grid into a
 * BitMatrix and passes it to decodeMatrix. decodeMatrix reads codewords through BitMatrixParser,
 * derives a block count from the version number, checks the erasure limits and adjusts the leading
 * count codeword. It then hands the array to ResultBuilder. Rejected input raises
 * MalformedBarcodeException, while a RuntimeFailureV leaves the result null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public final class BitMatrixDecoder {

  private static final int MIN_BLOCKS = 3;
  private static final int MAX_MATRIX_SIZE = 512;
  
  public DecoderResult decode(boolean[][] row) throws MalformedBarcodeException {
    // The grid must be square, because size comes from the outer length and is used for both
    // indices. A shorter inner array throws ArrayIndexOutOfBoundsException.
    int size = row.length;
    BitMatrix bitMatrix = new BitMatrix(size);
    for (int i = 0; i < size; i++) {
      for (int j = 0; j < size; j++) {
        // The first input index becomes the first matrix coordinate, so row[j][i] maps to set(j,
        // i).
        if (row[j][i]) {
          bitMatrix.set(j, i);
        }
      }
    }
    return decodeMatrix(bitMatrix);
  }
  
  public DecoderResult decodeMatrix(BitMatrix bitMatrix) throws MalformedBarcodeException {
    // The result stays null if RuntimeFailureV is thrown anywhere in the try, so callers must
    // handle a null return as well as the checked exception.
    DecoderResult result = null;
    try {
      BitMatrixParser parser = new BitMatrixParser(bitMatrix);
      int[] codewords = parser.readCodewords();
      if (codewords == null || codewords.length == 0) {
        throw MalformedBarcodeException.getInstance();
      }
      int versionNumber = parser.getVersionNumber();
      // The block count is 2 to the power (version + 1). For example, version 2 gives 1 << 3 = 8.
      // Version 30 gives 1 << 31, which is negative, and checkErrorLimits rejects it.
      int blocks = 1 << (versionNumber + 1);
      // Limits are checked before fixCodewordCount so a rejected symbol never has its codewords
      // rewritten. The returned value is ignored.
      checkErrorLimits(codewords, parser.getErrorCorrectionData(), blocks);
      fixCodewordCount(codewords, blocks);
      result = ResultBuilder.build(codewords);
    } catch (RuntimeFailureV e) {
    }
    return result;
  }

  /**
   * codewords[0] holds a count that may not exceed the array length, and fewer than four codewords
   * are rejected. A zero count becomes length minus expected, so length 20 with expected 8 stores
   * 12. If expected is at least the length, the count is rejected.
   */
  private static void fixCodewordCount(int[] codewords, int expected) throws MalformedBarcodeException {
    try {
      if (codewords.length < 4) {
        throw MalformedBarcodeException.getInstance();
      }
      int actual = codewords[0];
      if (actual > codewords.length) {
        throw MalformedBarcodeException.getInstance();
      } else if (actual == 0) {
        if (expected < codewords.length) {
          codewords[0] = codewords.length - expected;
        } else {
          throw MalformedBarcodeException.getInstance();
        }
      }
    } catch (RuntimeFailureV e) {
    }
  }

  /**
   * With blocks 8, the first test allows up to 8/2+3 = 7 erasures, but the second test caps any
   * erasure array at 3 entries. A null erasure array skips both size tests. Success always returns
   * 0.
   */
  private static int checkErrorLimits(int[] codewords, int[] erasures, int blocks)
      throws MalformedBarcodeException {
    if ((erasures != null && erasures.length > blocks / 2 + MIN_BLOCKS) ||
        blocks < 0 || blocks > MAX_MATRIX_SIZE) {
        throw MalformedBarcodeException.getInstance();
    }
    if (erasures != null && erasures.length > 3) {
      throw MalformedBarcodeException.getInstance();
    }
    return 0;
  }
}
