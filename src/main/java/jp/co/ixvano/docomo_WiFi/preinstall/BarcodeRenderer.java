/*
 * Keeps one shared renderer that samples a grid of bits out of a source BitMatrix, either from
 * four point pairs or from a ready Homography. The static block installs DefaultBarcodeRenderer,
 * setInstance replaces it with any non-null renderer, and getInstance returns whichever is
 * current. clampPoints is for implementations: before sampling, it pulls coordinates that lie one
 * step outside the image back onto its edge.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public abstract class BarcodeRenderer {

	private static BarcodeRenderer instance;

	static {
		try {
			instance = new DefaultBarcodeRenderer();
		} catch( WriterException e) {
			
		}
	}

	public static void setInstance(BarcodeRenderer nsi) {
		
		try {
		
			if (nsi == null) {
	
				throw new IllegalArgumentException();
			}
	
			instance = nsi;
		
		} catch( WriterException e) {
			
		}
	}

	public static BarcodeRenderer getInstance() {

		return instance;
	}

	public abstract BitMatrix renderWithTransform(BitMatrix image,
			int dimensionX, int dimensionY, float p1ToX, float p1ToY,
			float p2ToX, float p2ToY, float p3ToX, float p3ToY, float p4ToX,
			float p4ToY, float p1FromX, float p1FromY, float p2FromX,
			float p2FromY, float p3FromX, float p3FromY, float p4FromX,
			float p4FromY) throws BarcodeNotFoundException;

	public abstract BitMatrix renderWithHints(BitMatrix image, int dimensionX,
			int dimensionY, Homography transform) throws BarcodeNotFoundException;

	/**
	 * Points are (x,y) pairs truncated to ints, and a coordinate below -1 or beyond the width or
	 * height throws outOfBounds. Exactly -1 becomes 0, and a value equal to the size becomes
	 * size-1; for example, x=100 on a 100-wide image becomes 99. The forward scan stops after the
	 * first pair that needed no change.
	 */
	protected static void clampPoints(BitMatrix image, float[] points)
			throws BarcodeNotFoundException {

		try {
			int dimension = image.getWidth();
			int dimension2 = image.getHeight();
	
			boolean fixed = true;
	
			for (int offset = 0; offset < points.length
					&& fixed; offset += 2) {
	
				int x = (int) points[offset];
				int y = (int) points[(offset + 1)];
	
				if (x < -1 || x > dimension || y < -1 || y > dimension2) {
	
					throw BarcodeNotFoundException.outOfBounds();
				}
	
				fixed = false;
	
				if (x == -1) {
	
					points[offset] = 0.0F;
					fixed = true;
	
				} else if (x == dimension) {
	
					points[offset] = dimension - 1;
					fixed = true;
				}
	
				if (y == -1) {
	
					points[(offset + 1)] = 0.0F;
					fixed = true;
	
				} else {
	
					if (y != dimension2) {
					} else {
						points[(offset + 1)] = dimension2 - 1;
						fixed = true;
					}
				}
			}
	
			// Repeats the check from the last pair backwards, so clamps on trailing points still
			// happen when the forward scan stopped early; it ends at the first unchanged pair.
			int offset = points.length - 2;
	
			fixed = true;
	
			while (offset >= 0 && fixed) {
	
				int x = (int) points[offset];
				int y = (int) points[(offset + 1)];
	
				if (x < -1 || x > dimension || y < -1 || y > dimension2) {
	
					throw BarcodeNotFoundException.outOfBounds();
				}
	
				fixed = false;
	
				if (x == -1) {
	
					points[offset] = 0.0F;
					fixed = true;
	
				} else if (x == dimension) {
	
					points[offset] = dimension - 1;
					fixed = true;
				}
	
				if (y == -1) {
	
					points[(offset + 1)] = 0.0F;
					fixed = true;
	
				} else {
	
					if (y != dimension2) {
					} else {
						points[(offset + 1)] = dimension2 - 1;
						fixed = true;
					}
				}
				offset -= 2;
			}
		} catch(
		           WriterException e  ) {
		      
		      
		  }
	}
}
