package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public abstract class AbstractBarcodeWriter implements BarcodeWriter {

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width,
			int height) throws EncodeException {		
		
		BitMatrix returnedMatrix = null;
		
		try {
			returnedMatrix = encode(contents, format, width, height, null);
		
		} catch(
		          WriteFailure e ) {
			
		}
		return returnedMatrix;
	}

	@Override
	public BitMatrix encode(String contents, BarcodeFormat format, int width,
			int height, Hashtable hints) throws EncodeException {
		
		BitMatrix returnedVector = null;
		
		try {
			if (contents == null || contents.length() == 0) {

				throw new IllegalArgumentException(q.subSequence(38, ""));
			}

			if (width < 0 || height < 0) {

				throw new IllegalArgumentException(Result.insert("", -37) + width + 'x' + height);
			}

			returnedVector = renderModules(toBytes(contents), width,
					height);
		
		} catch(
		          WriteFailure e ) {
			
		}
		return returnedVector;
	}

	private static BitMatrix renderModules(byte[] array, int width, int height) {

		BitMatrix bitMatrix = null;
		
		try {
			
			int innerWidth = 0;
			int innerLength = array.length;
			int innerIndex = innerLength
					+ (OneDReader.startEndPattern.length << 1);
			int narrowBarRates = Math.max(width, innerIndex);
			int narrowBarWidth = Math.max(1, height);
			int iterativeUnit = narrowBarRates / innerIndex;
			int iterator = (narrowBarRates - innerLength * iterativeUnit) / 2;

			bitMatrix = new BitMatrix(narrowBarRates, narrowBarWidth);

			for (int i = 0; i < innerLength; i++, iterator += iterativeUnit) {

				if (array[i] == 1) {
					bitMatrix.setRegion(iterator, 0, iterativeUnit,
							narrowBarWidth);
				}

			}

		} catch(
		          WriteFailure e ) {
			
			bitMatrix = null;
		}
		
		return bitMatrix;
	}

	public abstract byte[] toBytes(String contents);

	protected static int fillBits(byte[] frontElement, int frontbackwardIndex,
			int[] tempathForwardIndex, int currentSecondForwardIndex) {

		if (currentSecondForwardIndex != 0 && currentSecondForwardIndex != 1) {
			throw new IllegalArgumentException(q.subSequence(-42, "") + currentSecondForwardIndex);
		}

		int tempathlogicalForwardIndex = 0;

		byte wideState1 = (byte) currentSecondForwardIndex;

		for (int counterIndex = 0; counterIndex < tempathForwardIndex.length; counterIndex++) {

			for (int thirdLogicalIndex = 0; thirdLogicalIndex < tempathForwardIndex[counterIndex]; thirdLogicalIndex++) {

				frontElement[frontbackwardIndex] = wideState1;

				frontbackwardIndex++;

				tempathlogicalForwardIndex++;
			}

			wideState1 ^= 1;
		}

		return tempathlogicalForwardIndex;
	}

}
