/*
 * Precomputes exponent and logarithm tables for GF(size), so multiplication and inversion become
 * table lookups while addition is XOR. It also owns the zero and one polynomials that GfPoly
 * returns from its shortcuts.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Arithmetic in a Galois field GF(size) built from a primitive polynomial.
 */
final class GaloisField {

    /** x^8 + x^5 + x^3 + x^2 + 1, the field of Data Matrix. */
    static final GaloisField DATA_MATRIX_FIELD = new GaloisField(0x012D, 256);

    private final int[] expTable;
    private final int[] logTable;
    private final int size;
    private final GfPoly zero;
    private final GfPoly one;

    GaloisField(int primitive, int size) {
        this.size = size;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            // When doubling reaches size, XOR with the primitive and masking bring the value back
            // below size: with 0x012D and 256, 0x80 doubles to 0x100 and reduces to 0x2D.
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Stops before index size - 1, where expTable wraps back to 1 and would overwrite log(1) =
        // 0; logTable[0] is never meaningful, and log rejects 0.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GfPoly(this, new int[] {0});
        one = new GfPoly(this, new int[] {1});
    }

    GfPoly getZero() {
        return zero;
    }

    GfPoly getOne() {
        return one;
    }

    GfPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        // A zero coefficient gives the shared zero polynomial whatever the degree.
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GfPoly(this, coefficients);
    }

    /**
     * In characteristic 2, addition and subtraction are the same XOR.
     */
    static int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    int exp(int a) {
        // a must lie in 0 to size - 1; the index is not reduced here.
        return expTable[a];
    }

    int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Uses a^-1 = exp((size - 1) - log a): with size 256 and log a = 10, the result is
        // exp(245).
        return expTable[size - logTable[a] - 1];
    }

    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size - 1: with size 256, logs 200 and 100 give exp(300 % 255) =
        // exp(45).
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    int getSize() {
        return size;
    }
}
