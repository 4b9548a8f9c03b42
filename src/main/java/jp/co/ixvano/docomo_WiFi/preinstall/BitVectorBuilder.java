/*
 * Packs a Vector of ProcessedTriple into a BitArray of 12-bit fields, most significant bit first.
 * The first element contributes only its second value, and each later element contributes its
 * first value and, if present, its second. That gives 2n-1 fields, one fewer when the last second
 * is null; for example, three full elements give 5 fields, 60 bits.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Vector;

final class BitVectorBuilder {

	private BitVectorBuilder() {}

	static BitArray buildBitVector(Vector inputData) {

		int inputSize = (inputData.size() << 1) - 1;

		if (((ProcessedTriple) inputData.lastElement())
				.getSecond() == null)
			inputSize--;

		BitArray output = new BitArray(12 * inputSize);
		int inputOffset = 0;

		// Needs a non-empty vector whose first element has a non-null second value.
		int firstByte = ((ProcessedTriple) inputData.elementAt(0))
				.getSecond().getValue();

		for (int i = 11; i >= 0; --i) {
			if ((firstByte & (1 << i)) != 0) {
				output.setBit(inputOffset);
			}
			++inputOffset;
		}

		for (int i = 1; i < inputData.size(); ++i) {

			ProcessedTriple d3 = (ProcessedTriple) inputData
					.elementAt(i);

			int firstHalf = d3.getFirst().getValue();

			for (int j = 11; j >= 0; --j) {
				if ((firstHalf & (1 << j)) != 0) {
					output.setBit(inputOffset);
				}
				++inputOffset;
			}

			if (d3.getSecond() == null)
				continue;

			int secondHalf = d3.getSecond().getValue();

			for (int j = 11; j >= 0; --j) {
				if ((secondHalf & (1 << j)) != 0) {
					output.setBit(inputOffset);
				}
				++inputOffset;
			}
		}

		return output;
	}
}
