/*
 * Holds a width-by-height grid of bits, with each row packed into rowSize ints so that row y
 * starts at word y * rowSize. get, set and flip address one bit by column and row, and setRegion
 * fills a rectangle. toLibrary and fromLibrary copy the bits one by one to and from zxing's
 * BitMatrix, so the project's type can be handed to the library and back.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A two-dimensional array of bits; x is the column, y the row, true is black.
 */
public final class BitMatrix {

    private final int width;
    private final int height;
    private final int rowSize;
    private final int[] bits;

    public BitMatrix(int dimension) {
        this(dimension, dimension);
    }

    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException();
        }
        this.width = width;
        this.height = height;
        // Rows are padded to whole 32-bit words: width 33 gives rowSize 2, so row 1 starts at word
        // 2.
        this.rowSize = (width + 31) >> 5;
        this.bits = new int[rowSize * height];
    }

    public boolean get(int x, int y) {
        // The unsigned shift and mask keep bit 31 from reading as a sign bit. For x = 40, y = 1
        // and rowSize 2, the word is 1 * 2 + 1 = 3 and the bit is 40 & 31 = 8.
        return ((bits[y * rowSize + (x >> 5)] >>> (x & 0x1f)) & 1) != 0;
    }

    public void set(int x, int y) {
        bits[y * rowSize + (x >> 5)] |= 1 << (x & 0x1f);
    }

    public void flip(int x, int y) {
        // XOR toggles the one bit, so flipping it twice restores it.
        bits[y * rowSize + (x >> 5)] ^= 1 << (x & 0x1f);
    }

    public void setRegion(int left, int top, int width, int height) {
        // The rectangle must have positive size and lie wholly inside the matrix; otherwise
        // nothing is set and the call throws.
        if (top < 0 || left < 0 || height < 1 || width < 1
                || left + width > this.width || top + height > this.height) {
            throw new IllegalArgumentException();
        }
        for (int y = top; y < top + height; y++) {
            for (int x = left; x < left + width; x++) {
                set(x, y);
            }
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The side of a square matrix. */
    public int getDimension() {
        if (width != height) {
            throw new IllegalStateException();
        }
        return width;
    }

    /** The same bits as the library's (zxing) BitMatrix. */
    com.google.zxing.common.BitMatrix toLibrary() {
        // Copies by testing every bit, which costs width * height calls; the result is a separate
        // object, so later changes to either matrix do not reach the other.
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.common.BitMatrix(width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (get(x, y)) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }

    static BitMatrix fromLibrary(com.google.zxing.common.BitMatrix bits) {
        // Mirror of toLibrary: builds a new matrix of the library matrix's size and copies each
        // set bit.
        BitMatrix matrix = new BitMatrix(bits.getWidth(), bits.getHeight());
        for (int y = 0; y < bits.getHeight(); y++) {
            for (int x = 0; x < bits.getWidth(); x++) {
                if (bits.get(x, y)) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }
}
