/*
 * Turns an eight-digit string into the 67-module bar pattern of an EAN-8 code, and leaves scaling
 * into a BitMatrix to the base class. encode accepts only BarcodeFormat.EAN_8 before delegating,
 * and toBytes writes each guard and digit pattern in order, advancing by the count that fillBits
 * returns.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

/**
 * <p>
 * This object renders an EAN8 code as a {@link BitMatrix}.
 * </p>
 *
 */
public final class Ean8Writer extends AbstractBarcodeWriter {
	
	/**
	 * EAN-8 uses 3 start modules, four 7-module digits, 5 middle modules, four more digits and 3
	 * end modules.
	 */
	private static final int ENCODED_BITS = 67;
	
	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Hashtable hints) throws WriterException {
		BitMatrix matrix = null;
		try {
			if (format != BarcodeFormat.EAN_8) {
				throw new IllegalArgumentException(StringTable.subSequence(-45, "") + format);
			}
			matrix = super.encode(contents, format, width, height, hints);
		} catch (BarcodeFailure e) {
		}
		// Null if a BarcodeFailure was caught.
		return matrix;
	}
	
	@Override
	public byte[] toBytes(String contents) {
		int length = contents.length();
		// Only the length is checked; a non-digit makes Integer.parseInt throw
		// NumberFormatException.
		if (length != 8) {
			throw new IllegalArgumentException(StringTable.subSequence(741, "") + length);
		}
		
		byte[] bytes = new byte[ENCODED_BITS];
		
		int offset = 0;
		offset += fillBits(bytes, offset, OneDReader.startEndPattern, 1);
		
		for (int i = 0; i <= 3; i++) {
			int parse = Integer.parseInt(contents.substring(i, i + 1));
			offset += fillBits(bytes, offset, OneDReader.lPatterns[parse], 0);
		}
		
		offset += fillBits(bytes, offset, OneDReader.middlePattern, 0);
		
		for (int i = 4; i <= 7; i++) {
			int parse = Integer.parseInt(contents.substring(i, i + 1));
			// The right-half digits use the same lPatterns as the left half, but with the last
			// argument 1 instead of 0.
			offset += fillBits(bytes, offset, OneDReader.lPatterns[parse], 1);
		}
		
		offset += fillBits(bytes, offset, OneDReader.startEndPattern, 1);
		
		return bytes;
	}
}
