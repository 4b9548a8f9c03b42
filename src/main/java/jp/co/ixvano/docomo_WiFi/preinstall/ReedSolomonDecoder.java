/*
 * Corrects symbol errors in a Reed-Solomon codeword in place over a supplied GaloisField.
 * correctErrors evaluates the received polynomial at successive field powers to get syndromes, and
 * returns untouched if all of them are zero. Otherwise it passes x^twoS and the syndrome
 * polynomial to extendedEuclid to obtain the error locator and evaluator. findErrorLocations finds
 * the locator's roots by trying each non-zero field element, and computeErrorValues applies
 * Forney's formula to them. correctErrors then adds each magnitude at the matching array position,
 * and an inconsistent result raises ReedSolomonException.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * <p>
 * Implements Reed-Solomon decoding.
 * </p>
 * 
 */
public final class ReedSolomonDecoder {

    private final GaloisField field;

    public ReedSolomonDecoder(GaloisField field) {
        this.field = field;
    }

    /**
     * <p>
     * Decodes given set of received data, correcting errors in place.
     * </p>
     * 
     * @param received
     *            data and error-correction codewords
     * @param twoS
     *            number of error-correction codewords available
     * @throws ReedSolomonException
     *             if decoding fails for any reason
     */
    public void correctErrors(int[] received, int twoS) throws ReedSolomonException {
        GfPoly poly = new GfPoly(field, received);
        int[] syndromeCoefficients = new int[twoS];
        // Data Matrix codes take their syndromes at exponents 1 to twoS instead of 0 to twoS-1,
        // and need an extra factor in computeErrorValues.
        boolean dataMatrix = field.equals(GaloisField.DATA_MATRIX_FIELD);
        boolean noError = true;

        for (int i = 0; i < twoS; i++) {
            int eval = poly.evaluateAt(field.exp(dataMatrix ? i + 1 : i));
            // Stored back to front, so the syndrome for the first exponent is the last
            // coefficient.
            syndromeCoefficients[syndromeCoefficients.length - 1 - i] = eval;
            if (eval != 0) {
                noError = false;

            }
        }
        // All-zero syndromes mean a valid codeword, so received is left unchanged.
        if (noError) {
            return;
        }

        GfPoly syndrome = new GfPoly(field, syndromeCoefficients);
        // a is the monomial x^twoS; the returned pair holds the normalized locator and evaluator.
        GfPoly[] sigmaOmega = extendedEuclid(
                field.buildMonomial(twoS, 1), syndrome, twoS);
        GfPoly sigma = sigmaOmega[0];
        GfPoly omega = sigmaOmega[1];
        int[] errorLocations = findErrorLocations(sigma);
        int[] errorMagnitudes = computeErrorValues(
                omega, errorLocations, dataMatrix);
        for (int i = 0; i < errorLocations.length; i++) {
            // The log of a location is the power of x it stands for, counted from the array's end.
            // With 26 symbols and log 3, the error sits at index 22. A location beyond the array
            // gives a negative index and fails.
            int position = received.length - 1 - field.log(errorLocations[i]);
            if (position < 0) {
                throw new ReedSolomonException(
                        StringDecoder.decode("", 58));
            }
            // Addition and subtraction are the same operation in this field, so adding the
            // magnitude restores the original symbol.
            received[position] = GaloisField.addOrSubtract(
                    received[position], errorMagnitudes[i]);
        }
    }

    private final GfPoly[] extendedEuclid(GfPoly a, GfPoly b, int R)
            throws ReedSolomonException {
        // The larger-degree polynomial must be the dividend.
        if (a.getDegree() < b.getDegree()) {
            GfPoly tmp = a;
            a = b;
            b = tmp;
        }

        GfPoly rLast = a;
        GfPoly r = b;
        GfPoly sLast = field.getOne();
        GfPoly s = field.getZero();
        GfPoly tLast = field.getZero();
        GfPoly t = field.getOne();

        // Run Euclidean algorithm until r's degree is less than R/2
        while (r.getDegree() >= R / 2) {
            GfPoly rLastLast = rLast;
            GfPoly sLastLast = sLast;
            GfPoly tLastLast = tLast;
            rLast = r;
            sLast = s;
            tLast = t;

            // Divide rLastLast by rLast, with quotient in q and remainder in r
            if (rLast.isZero()) {
                // Oops, Euclidean algorithm already terminated?
                throw new ReedSolomonException(
                        TextDecoder.decode(3127, ""));
            }
            // Long division: each pass cancels r's leading term with a scaled, shifted copy of
            // rLast and adds that term to q.
            r = rLastLast;
            GfPoly q = field.getZero();
            int denominatorLeadingTerm = rLast
                    .getCoefficient(rLast.getDegree());
            int dltInverse = field.inverse(denominatorLeadingTerm);
            while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
                int degreeDiff = r.getDegree() - rLast.getDegree();
                int scale = field.multiply(
                        r.getCoefficient(r.getDegree()), dltInverse);
                q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale));
                r = r.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale));
            }

            // s and t track the multipliers of a and b that yield r; t ends as a multiple of the
            // error locator.
            s = q.multiply(sLast).addOrSubtract(sLastLast);
            t = q.multiply(tLast).addOrSubtract(tLastLast);
        }

        int sigmaTildeAtZero = t
                .getCoefficient(0);
        // The locator needs a non-zero constant term to be scaled to 1; zero means the errors
        // cannot be located.
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException(
                    TextDecoder.decode(161, ""));
        }

        int inverse = field.inverse(sigmaTildeAtZero);
        // Scaling both by the same inverse keeps their ratio, which Forney's formula uses, and
        // makes sigma(0) equal 1.
        GfPoly sigma = t.multiplyByScalar(inverse);
        GfPoly omega = r.multiplyByScalar(inverse);
        return new GfPoly[] { sigma, omega };
    }

    private final int[] findErrorLocations(GfPoly errorLocator) throws ReedSolomonException {
        try {
            // This is a direct application of Chien's search
            int numErrors = errorLocator.getDegree();
            if (numErrors == 1) {
                // shortcut
                return new int[] { errorLocator.getCoefficient(1) };
            }
            int[] result = new int[numErrors];
            int e = 0;
            for (int i = 1; i < field.getSize() && e < numErrors; i++) {
                // Each root i marks the error location inverse(i); the loop ends early once
                // numErrors roots are found.
                if (errorLocator.evaluateAt(i) == 0) {
                    result[e] = field.inverse(i);
                    e++;
                }
            }
            // Fewer roots than the degree means more errors than the code can fix.
            if (e != numErrors) {
                throw new ReedSolomonException(StringDecoder.decode("", 16));
            }
            return result;
        } catch (FormatRuntimeException e) {
        }
        return null;
    }

    private final int[] computeErrorValues(GfPoly errorEvaluator,
            int[] errorLocations, boolean dataMatrix) {
        // This is directly applying Forney's Formula
        int s = errorLocations.length;
        int[] result = new int[s];
        for (int i = 0; i < s; i++) {
            int xiInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < s; j++) {
                if (i != j) {
                    int t = field.multiply(errorLocations[j], xiInverse);
                    // Adding 1 in this field flips bit 0: t = 6 gives 7 and t = 7 gives 6.
                    int tOplus1 = (t & 1) == 0 ? t | 1 : t & ~1; // t+1
                    denominator = field.multiply(denominator, tOplus1);
                }
            }
            // The magnitude is omega(Xi^-1) divided by the product of (1 + Xj Xi^-1) over the
            // other locations.
            result[i] = field.multiply(errorEvaluator.evaluateAt(xiInverse),
                    field.inverse(denominator));
            if (dataMatrix) {
                // Extra factor needed because Data Matrix syndromes start at exponent 1.
                result[i] = field.multiply(result[i], xiInverse);
            }
        }
        return result;
    }

}
