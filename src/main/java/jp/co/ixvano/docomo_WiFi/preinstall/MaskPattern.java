/*
 * Eight fixed rules, each deciding from a row i and a column j whether a module is selected.
 * applyMask visits every cell of a dimension-by-dimension square and flips the selected ones,
 * passing y as i and x as j. forPattern hands out shared instances from PATTERNS and rejects any
 * index outside 0 to 7 before reading the array.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

abstract class MaskPattern {

	private MaskPattern() {

	}

	abstract boolean isMasked(int i, int j);

	final void applyMask(BitMatrix bits, int dimension) {
		
		for (int y = 0; y < dimension; y++) {

			for (int x = 0; x < dimension; x++) {

				if (isMasked(y, x)) {
					bits.flip(x, y);
				}
			}
		}
	}

	/**
	 * Index equals the mask number; the instances keep no state, so one copy of each is shared.
	 */
	private static final MaskPattern[] PATTERNS = { new MaskPattern0(),
			new MaskPattern1(), new MaskPattern2(), new MaskPattern3(),
			new MaskPattern4(), new MaskPattern5(), new MaskPattern6(),
			new MaskPattern7() };

	static MaskPattern forPattern(int pattern) {
		MaskPattern returnedPattern = null;
		try {
			if (pattern < 0 || pattern > 7) {
		
				throw new IllegalArgumentException();
			}
		
			returnedPattern = PATTERNS[pattern];

		} catch( MaskException e ) {
			
		}
		
		return returnedPattern;
	}

	private static class MaskPattern0 extends MaskPattern {

		private MaskPattern0() {

		}

		@Override
		final boolean isMasked(int i, int j) {

			// Selected when row plus column is even, a checkerboard.
			return ((i + j) & 1) == 0;
		}
	}

	private static class MaskPattern1 extends MaskPattern {

		private MaskPattern1() {

		}

		@Override
		final boolean isMasked(int i, int j) {

			return (i & 1) == 0;
		}
	}

	private static class MaskPattern2 extends MaskPattern {

		private MaskPattern2() {

		}

		@Override
		final boolean isMasked(int i, int j) {

			// Selected on every third column, counting from column 0.
			return j % 3 == 0;
		}
	}

	private static class MaskPattern3 extends MaskPattern {

		private MaskPattern3() {

		}

		@Override
		final boolean isMasked(int i, int j) {
			
			boolean result = false;
			
			try {
			
			result = ((i + j) % 3 == 0);
			
			} catch( MaskException e ) {
				
			}

			return result;
		}
	}

	private static class MaskPattern4 extends MaskPattern {

		private MaskPattern4() {

		}

		@Override
		final boolean isMasked(int i, int j) {
			
			boolean result = false;
			try {
			
			// Rows are grouped in twos and columns in threes, and a cell is selected when the sum
			// of the group numbers is even; for example, i=2, j=3 gives 1+1 = 2, so it is
			// selected.
			result = (((i >>> 1) + j / 3 & 1) == 0);
			
			} catch( MaskException e ) {
				
			}
			return result;
		}
	}

	private static class MaskPattern5 extends MaskPattern {

		private MaskPattern5() {

		}

		@Override
		final boolean isMasked(int i, int j) {

			
			boolean result = false;
			
			int tmp = i * j;
			int lowBit = tmp & 1;
			
			try {
			
			// Selected only when i*j is even and divisible by 3, i.e. a multiple of 6: i=2, j=3 is
			// selected, i=3, j=1 is not.
			result = ( (lowBit + (tmp % 3)) == 0);
			
			} catch( MaskException e) {
				
			}
			return result;
		}
	}

	private static class MaskPattern6 extends MaskPattern {

		private MaskPattern6() {

		}

		@Override
		final boolean isMasked(int i, int j) {

			int temp = i * j;
			// Selected when (product parity) plus (product mod 3) is even: temp=2 gives 0+2,
			// selected; temp=3 gives 1+0, not selected.
			return ((temp & 1) + temp % 3 & 1) == 0;
		}
	}

	private static class MaskPattern7 extends MaskPattern {

		private MaskPattern7() {

		}

		@Override
		final boolean isMasked(int i, int j) {

			// Selected when the parity of i+j plus i*j mod 3 is even: i=0, j=0 is selected; i=1,
			// j=2 gives 1+2 = 3, not selected.
			return (((i + j & 1) + i * j % 3) & 1) == 0;
		}
	}
}
