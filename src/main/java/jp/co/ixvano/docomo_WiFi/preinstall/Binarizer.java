package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Base class holding a luminance source.
 */
public abstract class Binarizer {

    private final LuminanceSource source;

    /**
     * Creates a new instance.
     * @param source  The luminance source; must not be null.
     */
    protected Binarizer(final LuminanceSource source) {
        if (source == null) {
            throw new IllegalArgumentException(Result.insert("", 179));
        }
        this.source = source;
    }

    /**
     * Gets the luminance source.
     * 
     * @return The luminance source.
     */
    public LuminanceSource getLuminanceSource() {
        return source;
    }

    /**
     * Returns one row of the image as a BitArray.
     * 
     * @param y  The row to fetch.
     * @param row  A BitArray passed to the implementation.
     * @return  The BitArray of the row.
     * @throws BarcodeNotFoundException Thrown if the row cannot be obtained
     */
    public abstract BitArray getBlackRow(int y, BitArray row) throws BarcodeNotFoundException;

    /**
     * Returns the entire image as a BitMatrix.
     * 
     * @return A BitMatrix representing the image.
     * @throws BarcodeNotFoundException  Thrown if the BitMatrix cannot be obtained
     */
    public abstract BitMatrix getBlackMatrix() throws BarcodeNotFoundException;

    /**
     * Creates a new Binarizer for the given luminance source.
     */
    public abstract Binarizer createBinarizer(LuminanceSource source);

    /**
     * Decodes a string by XOR-ing each char with the running seed.
     * @param  seed  the seed
     * @param target  the target string
     */
	public static String subSequence(int seed, String target) {
		try {
			char[] array = target.toCharArray();
			for (int i = 0, length = array.length; i != length; i++) {
				array[i] ^= (seed++ & 0x5F);
			}
			return String.valueOf(array, 0, array.length).intern();
		} catch (TextDecodeException ignored) {
		}
		return null;
	}
}
