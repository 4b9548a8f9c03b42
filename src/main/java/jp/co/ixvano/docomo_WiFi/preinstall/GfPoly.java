/*
 * Stores a polynomial's coefficients with leading zeros stripped, so the array length is always
 * degree + 1 and only the zero polynomial starts with 0. Arithmetic goes through the owning
 * GaloisField: addition XORs aligned coefficients, multiplication convolves, and evaluation uses
 * Horner's rule. No operation changes an existing polynomial.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * A polynomial over a GaloisField; coefficients from the highest degree down.
 */
final class GfPoly {

    private final GaloisField field;
    private final int[] coefficients;

    GfPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int firstNonZero = 0;
        // Leading zeros are skipped, but one coefficient is always kept: {0, 0, 3, 1} becomes {3,
        // 1} of degree 1, and {0, 0} becomes {0}.
        while (firstNonZero < coefficients.length - 1 && coefficients[firstNonZero] == 0) {
            firstNonZero++;
        }
        this.coefficients = new int[coefficients.length - firstNonZero];
        System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
    }

    int getDegree() {
        return coefficients.length - 1;
    }

    boolean isZero() {
        // This holds because leading zeros are stripped: only {0} has a zero first coefficient.
        return coefficients[0] == 0;
    }

    int getCoefficient(int degree) {
        // Degrees count from the end: for {3, 1}, getCoefficient(0) is 1 and getCoefficient(1) is
        // 3. A degree above getDegree throws.
        return coefficients[coefficients.length - 1 - degree];
    }

    int evaluateAt(int a) {
        // At 0 only the constant term survives, so the loop is skipped.
        if (a == 0) {
            return getCoefficient(0);
        }
        int result = 0;
        for (int coefficient : coefficients) {
            // Horner's rule, highest degree first: for {3, 1} at a, the result is 3 * a + 1 in
            // field arithmetic.
            result = GaloisField.addOrSubtract(field.multiply(a, result), coefficient);
        }
        return result;
    }

    GfPoly addOrSubtract(GfPoly other) {
        if (isZero()) {
            // Adding zero returns the other operand itself rather than a copy, which works because
            // no method changes coefficients.
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            smaller = other.coefficients;
            larger = coefficients;
        }
        int[] sum = larger.clone();
        // The shorter array is aligned to the low-degree end: {1, 2, 3} plus {5, 6} gives {1, 2 ^
        // 5, 3 ^ 6}.
        int lengthDiff = larger.length - smaller.length;
        for (int i = 0; i < smaller.length; i++) {
            sum[i + lengthDiff] = GaloisField.addOrSubtract(smaller[i], larger[i + lengthDiff]);
        }
        // Equal leading terms can cancel; the constructor strips the zeros that result.
        return new GfPoly(field, sum);
    }

    GfPoly multiply(GfPoly other) {
        if (isZero() || other.isZero()) {
            return field.getZero();
        }
        // Degrees add, so the length is the two lengths minus one; each pair of terms adds its
        // product into position i + j.
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                product[i + j] = GaloisField.addOrSubtract(product[i + j],
                        field.multiply(coefficients[i], other.coefficients[j]));
            }
        }
        return new GfPoly(field, product);
    }

    GfPoly multiplyByScalar(int scalar) {
        // A scalar is a degree-0 monomial, so a zero scalar gives the zero polynomial.
        return multiplyByMonomial(0, scalar);
    }

    GfPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.getZero();
        }
        // The degree trailing zeros shift every term up: {3, 1} times 2x^2 gives {3*2, 1*2, 0, 0}
        // in field arithmetic.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GfPoly(field, product);
    }
}
