/*
 * Stores a fixed number of bits packed 32 to an int, bit i in word i >> 5 at position i & 31.
 * Callers set bits one at a time, then read them singly or test a whole range for one value.
 * Nothing clears a bit once it is set.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A row of bits, e.g. one binarized image row; true is black.
 */
public final class BitArray {

    final int size;
    private final int[] bits;

    public BitArray(int size) {
        this.size = size;
        // (size + 31) >> 5 rounds up to whole words, so size 33 needs 2 ints.
        this.bits = new int[(size + 31) >> 5];
    }

    public int getSize() {
        return size;
    }

    public boolean get(int i) {
        return (bits[i >> 5] & (1 << (i & 0x1f))) != 0;
    }

    public boolean isSet(int i) {
        return get(i);
    }

    public void setBit(int i) {
        bits[i >> 5] |= 1 << (i & 0x1f);
    }

    /** True when every bit in [start, end) has the given value. */
    public boolean isRange(int start, int end, boolean value) {
        if (end < start || start < 0 || end > size) {
            throw new IllegalArgumentException();
        }
        for (int i = start; i < end; i++) {
            if (get(i) != value) {
                return false;
            }
        }
        return true;
    }
}
