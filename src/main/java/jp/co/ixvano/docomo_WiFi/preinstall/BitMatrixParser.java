/*
 * Reads the raw data of a QR code symbol from a square BitMatrix: first the format information
 * (error-correction level and mask), then the version, then the codewords in the standard zigzag
 * order. readCodewords calls the other two readers itself, so it is the usual entry point. The
 * format and the larger versions are cached in fields, so repeated calls do not read the matrix
 * again. A structure that cannot be decoded ends in MalformedBarcodeException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

final class BitMatrixParser {

  private final BitMatrix bitMatrix;
  private Version cachedVersion;
  private FormatInformation cachedFormatInfo;

  BitMatrixParser(final BitMatrix bitMatrix) throws MalformedBarcodeException {
    final int dimension = bitMatrix.getDimension();
    // QR sizes are 21, 25, 29 and so on, growing by four modules per version, so the dimension mod
    // 4 must be 1; sizes such as 23 or 17 are rejected.
    if (dimension < 21 || (dimension & 0x03) != 1) {
      throw MalformedBarcodeException.getInstance();
    }
    this.bitMatrix = bitMatrix;
  }

  final FormatInformation readFormatInformation() throws MalformedBarcodeException {
	FormatInformation value = null;	
	try {
	  if (cachedFormatInfo == null) {
	      int formatInfoBits = 0;
	      // The first 15-bit copy sits around the top-left finder: index 8 of one axis for 0–5, 7
	      // and 8, then the other axis for 7 and 5–0, skipping index 6 where the timing pattern
	      // lies; that is 6 + 3 + 6 = 15 bits.
	      for (int i = 0; i < 6; i++) {
	        formatInfoBits = readBit(i, 8, formatInfoBits);
	      }
	      formatInfoBits = readBit(7, 8, formatInfoBits); 
	      formatInfoBits = readBit(8, 8, formatInfoBits);
	      formatInfoBits = readBit(8, 7, formatInfoBits); 
	      for (int j = 5; j >= 0; j--) {
	        formatInfoBits = readBit(8, j, formatInfoBits);
	      }
	      int dimension = bitMatrix.getDimension();
	      int formatInfoBits2 = 0;
	      // The second copy is split between two other corners, with 7 bits near the far end of
	      // one axis and 8 near the far end of the other, again 15 bits.
	      for (int j = dimension - 1; j >= dimension - 7; j--) {
	        formatInfoBits2 = readBit(8, j, formatInfoBits2);
	      }
	      for (int i = dimension - 8; i < dimension; i++) {
	        formatInfoBits2 = readBit(i, 8, formatInfoBits2);
	      }
	      cachedFormatInfo = FormatInformation.decodeFormatInformation(formatInfoBits, formatInfoBits2);
	      if (cachedFormatInfo == null) {
	        throw MalformedBarcodeException.getInstance();
	      }
	      value = cachedFormatInfo;
	    }
        value = cachedFormatInfo;
	  } catch (BitIndexException secondTry) {
	  }
	  return value;	
  }

  final Version readVersion() throws MalformedBarcodeException {
	Version value; 
	if (this.cachedVersion != null) {
		value = this.cachedVersion; 
	} else {
	    final int dimension = bitMatrix.getDimension();
	    // The size grows by 4 per version from 21, so a size of 45 gives (45 - 17) >> 2 = 7.
	    final int provisionalVersion = (dimension - 17) >> 2;
	    // Versions up to 6 carry no version blocks, so the size alone decides the version and
	    // nothing is cached.
	    if (provisionalVersion <= 6) {
	    	value = Version.getVersionForNumber(provisionalVersion);
	    } else {
	    	int versionBits = 0;
	        final int ijMin = dimension - 11;

	        // Reads the 6 by 3 version block near one corner, 18 bits, and accepts it only if the
	        // decoded version's size matches the matrix.
	        for (int j = 5; j >= 0; j--) {
	            for (int i = dimension - 9; i >= ijMin; i--) {
	              versionBits = readBit(i, j, versionBits);
	            }
	          }
	          this.cachedVersion = Version.decodeVersionInformation(versionBits);
	          if (this.cachedVersion != null && this.cachedVersion.getDimension() == dimension) {
	            value = this.cachedVersion;
	          } else {
	        	versionBits = 0;  
	            // The retry swaps the indices, which reads the mirrored copy of the block.
	            for (int j = 5; j >= 0; j--) {
		            for (int i = dimension - 9; i >= ijMin; i--) {
		              versionBits = readBit(j, i, versionBits);
		            }
		          }
		          this.cachedVersion = Version.decodeVersionInformation(versionBits);
		          if (this.cachedVersion != null && this.cachedVersion.getDimension() == dimension) {
		        	value =this.cachedVersion; 
		          } else {
		            throw MalformedBarcodeException.getInstance();
            }
          }
	    }
	}
    return value;
  }
  
  // Appends the module at (i, j) as the lowest bit of bits.
  private final int readBit(final int i, final int j, final int bits) {
	int value = 0;
	try { 
	  value = bitMatrix.get(i, j) ? (bits << 1) | 0x1 : bits << 1;
	} catch(BitIndexException skip) {
	}
    return value;
  }

  final int[] readCodewords() throws MalformedBarcodeException {

    final FormatInformation formatInfo = readFormatInformation();
    final Version version = readVersion();

    final MaskPattern dataMask = MaskPattern.forPattern(formatInfo.getDataMask());
    final int dimension = bitMatrix.getDimension();
    // The mask is applied to bitMatrix before reading, so the reads below see the matrix after
    // masking.
    dataMask.applyMask(bitMatrix, dimension);

    final BitMatrix functionPattern = version.getFunctionPattern();
    int readingUp = 1;
    final int[] result = new int[version.getTotalCodewords()];
    int resultOffset = 0;
    int currentByte = 0;
    int bitsRead = 0;
    // Column pairs are walked from the right edge leftwards, two at a time, and the direction
    // flips after each pair; for size 21 that gives pairs 20/19 down to 8/7, then 5/4, 3/2 and
    // 1/0.
    for (int i = dimension - 1; i > 0; i -= 2) {
      // column 6 is skipped
      if (i == 6) {
        i--;
      }
      for (int count = 0; count < dimension; count++) {
        final int j = readingUp != 0 ? dimension - 1 - count : count;
        for (int col = 0; col < 2; col++) {
          // Modules of the function pattern (finders, timing, alignment, format and version areas)
          // are not data and are passed over.
          if (!functionPattern.get(i - col, j)) {
            bitsRead++;
            // Bits fill each codeword most significant first; after 8 data modules the byte is
            // stored and the counter reset.
            currentByte <<= 1;
            if (bitMatrix.get(i - col, j)) {
              currentByte |= 1;
            }
            if (bitsRead == 8) {
              result[resultOffset++] = currentByte;
              bitsRead = 0;
              currentByte = 0;
            }
          }
        }
      }
      readingUp ^= 1;
    }
    // A count other than the version's total codeword number means the layout did not match.
    if (resultOffset != version.getTotalCodewords()) {
      throw MalformedBarcodeException.getInstance();
    }
    return result;
  }

  final int getVersionNumber() throws MalformedBarcodeException {
    return readVersion().getVersionNumber();
  }

  // Positions of codewords known to be unreadable; none are marked in a QR matrix.
  final int[] getErrorCorrectionData() {
    return new int[0];
  }

}
