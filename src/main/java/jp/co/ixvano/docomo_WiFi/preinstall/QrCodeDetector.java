/*
 * Locates a square code in a binary image and resamples it into a square bit grid. Corners come
 * from row scans in which findPattern matches run-length templates, scored by patternVariance. If
 * the first layout fails, a second layout tries right and left half-row scans. adjustCorners then
 * levels the corner pairs, calculateModuleSize and computeDimension estimate the module size and a
 * grid dimension that is a multiple of 17, and sampleGrid maps the four corners onto a
 * dimension-by-dimension grid. A corner array passes between these steps: slots 0 to 3 hold the
 * outer ends of the pattern matches, and slots 4 to 7 hold the inner ends, which become the
 * sampled corners.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public final class QrCodeDetector {
    /**
     * patternVariance scores below this bound count as a match.
     */
    private static final int PATTERN_MATCH_THRESHOLD = 107;
    /**
     * Per-run deviation limit in 1/256ths of a module: 204 allows about 0.8 of a module for each
     * run.
     */
    private static final int FINDER_PATTERN_TOLERANCE = 204;
    private static final int PATTERN_SCAN_STEP = 2;

    private final BinaryBitmap image;

    /**
     * Run-length templates for findPattern, set in the static block; A and C serve the first
     * corner layout, and B and D the second.
     */
    private static final int[] finderPatternsA;
    private static final int[] finderPatternsB;
    private static final int[] finderPatternsC;
    private static final int[] finderPatternsD;

    static {
    	finderPatternsA = (new int[]{});
        finderPatternsB = (new int[]{});
        finderPatternsC = (new int[]{});
        finderPatternsD = (new int[]{});
    }

    public QrCodeDetector(BinaryBitmap image) {
        this.image = image;
    }

    /**
     * Same as decode(null), returning null when a RuntimeFailureUnderscore is raised.
     */
    public DetectionResult detect() throws BarcodeNotFoundException {
        DetectionResult result = null;
        try {
            result = decode(null);
        } catch (RuntimeFailureUnderscore rfu) {
        }
        return result;
    }

    /**
     * Throws BarcodeNotFoundException when no corner set is found, when the module size is below
     * one pixel, or when the dimension rounds to 0.
     */
    public DetectionResult decode(Hashtable hints) throws BarcodeNotFoundException {
        DetectionResult result = null;
        try {
            BitMatrix image = this.image.getMatrix();

            // Detect corners
            ResultPoint[] transformedCorners = findFinderPatterns(image);
            // Second layout tried only when the first fails; the altSeq flag tells adjustCorners
            // which layout produced the corners.
            if (transformedCorners == null) {
            	transformedCorners = findFinderPatternsAlt(image);
            	if (transformedCorners != null)
            		adjustCorners(transformedCorners, true);
            }
            else
            	adjustCorners(transformedCorners, false);

            if (transformedCorners == null) {
                throw BarcodeNotFoundException.getInstance();
            }

            // Estimate module size and grid dimension
            final int moduleSize;
            {
    			float size = calculateModuleSize(transformedCorners);
    			if (size < 1.0f) {
    			    throw BarcodeNotFoundException.getInstance();
    			}
    			// Despite its name, moduleSize receives the grid dimension in modules from
    			// computeDimension, a multiple of 17.
    			moduleSize = computeDimension(transformedCorners[4], transformedCorners[6],
    			                              transformedCorners[5], transformedCorners[7], size);
    			if (moduleSize < 1) {
    			    throw BarcodeNotFoundException.getInstance();
    			}
    		}

            // Straighten the corners
            BitMatrix bits = sampleGrid(image, transformedCorners[4], transformedCorners[5],
                                            transformedCorners[6], transformedCorners[7], moduleSize);

            result = new DetectionResult(bits, new ResultPoint[]{transformedCorners[4], transformedCorners[5], transformedCorners[6], transformedCorners[7]});
        } catch (RuntimeFailureUnderscore rfu) {
        }
        return result;
    }

    /**
     * Needs four scans to succeed, each stopping at its first matching row: template A top-down
     * gives slots 0 and 4, A bottom-up gives 1 and 5, C top-down gives 6 and 2, and C bottom-up
     * gives 7 and 3. Any scan with no match returns null.
     */
    private static ResultPoint[] findFinderPatterns(BitMatrix image) {
    	int maxI = image.getHeight();
        int maxJ = image.getWidth();
        ResultPoint[] transformedCorners = new ResultPoint[8];
        boolean noFailures = false;
        for (int i = 0; i < maxI; i++) {
        	int[] result = findPattern(image, 0, i, maxJ, false, finderPatternsA);
        	if (result != null) {
        		transformedCorners[0] = new ResultPoint(result[0], i);
        		transformedCorners[4] = new ResultPoint(result[1], i);
        		noFailures = true;
        		break;
        	}
        }
        if (noFailures) {
        	noFailures = false;
        	// The bottom-up loops stop at i > 0, so row 0 is only covered by the top-down scans.
        	for (int i = maxI - 1; i > 0; i--) {
        		int[] result = findPattern(image, 0, i, maxJ, false, finderPatternsA);
        		if (result != null) {
        			transformedCorners[1] = new ResultPoint(result[0], i);
        			transformedCorners[5] = new ResultPoint(result[1], i);
        			noFailures = true;
        			break;
        		}
        	}
        }
        if (noFailures) {
        	noFailures = false;
			for (int i = 0; i < maxI; i++) {
				int[] result = findPattern(image, 0, i, maxJ, false, finderPatternsC);
				if (result != null) {
					// For template C the match end goes into the outer slot and the match start
					// into the inner slot, the reverse of the template A scans.
					transformedCorners[2] = new ResultPoint(result[1], i);
					transformedCorners[6] = new ResultPoint(result[0], i);
					noFailures = true;
					break;
				}
			}
        }
        if (noFailures) {
        	noFailures = false;
			for (int i = maxI - 1; i > 0; i--) {
				int[] result = findPattern(image, 0, i, maxJ, false, finderPatternsC);
				if (result != null) {
					transformedCorners[3] = new ResultPoint(result[1], i);
					transformedCorners[7] = new ResultPoint(result[0], i);
					noFailures = true;
					break;
				}
			}
        }

        return noFailures ? transformedCorners : null;
    }

    private static ResultPoint[] findFinderPatternsAlt(BitMatrix image) {
    	int maxI = image.getHeight();
        // Half width: B is matched across the right half with the colour inverted, and D across
        // the left half. For an odd width such as 101, maxJ is 50, so the right-half scan covers x
        // = 50 to 99.
        int maxJ = image.getWidth() >> 1;
        ResultPoint[] transformedCorners = new ResultPoint[8];
        boolean noFailures = false;
        // Row order is the reverse of the first layout: B bottom-up fills slots 0 and 4, and B
        // top-down fills 1 and 5.
        for (int i = maxI - 1; i > 0; i--) {
        	int[] result = findPattern(image, maxJ, i, maxJ, true, finderPatternsB);
        	if (result != null) {
        		transformedCorners[0] = new ResultPoint(result[1], i);
        		transformedCorners[4] = new ResultPoint(result[0], i);
        		noFailures = true;
        		break;
        	}
        }
        if (noFailures) {
        	noFailures = false;
        	for (int i = 0; i < maxI; i++) {
        		int[] result = findPattern(image, maxJ, i, maxJ, true, finderPatternsB);
        		if (result != null) {
        			transformedCorners[1] = new ResultPoint(result[1], i);
        			transformedCorners[5] = new ResultPoint(result[0], i);
        			noFailures = true;
        			break;
        		}
        	}
        }
        if (noFailures) {
        	noFailures = false;
			for (int i = maxI - 1; i > 0; i--) {
				int[] result = findPattern(image, 0, i, maxJ, false, finderPatternsD);
				if (result != null) {
					transformedCorners[2] = new ResultPoint(result[0], i);
					transformedCorners[6] = new ResultPoint(result[1], i);
					noFailures = true;
					break;
				}
			}
        }
        if (noFailures) {
        	noFailures = false;
			for (int i = 0; i < maxI; i++) {
				int[] result = findPattern(image, 0, i, maxJ, false, finderPatternsD);
				if (result != null) {
					transformedCorners[3] = new ResultPoint(result[0], i);
					transformedCorners[7] = new ResultPoint(result[1], i);
					noFailures = true;
					break;
				}
			}
        }

        return noFailures ? transformedCorners : null;
    }

    /**
     * If the two inner top points 4 and 6 differ in y by more than 2 pixels (sign reversed for the
     * second layout), the lower-indexed or higher-indexed point is moved by a y offset scaled by
     * the ratio of x distances measured from the outer points. The bottom pair 5 and 7 is treated
     * the same way using 1 and 3. A zero dxB gives an infinite or NaN y in float arithmetic, not
     * an exception.
     */
    private static void adjustCorners(final ResultPoint[] transformedCorners, boolean altSeq) {
        float dyA, dyB, dxA, dxB;

        // top
        dyA = transformedCorners[4].getY() - transformedCorners[6].getY();
        if (altSeq)
        	dyA = -dyA;
        if (dyA > 2.0f) {
        	dxA = transformedCorners[4].getX() - transformedCorners[0].getX();
        	dxB = transformedCorners[6].getX() - transformedCorners[0].getX();
        	float dXdY = dxA * ( transformedCorners[6].getY() - transformedCorners[0].getY() ) / dxB;
        	transformedCorners[4] = new ResultPoint(transformedCorners[4].getX(), transformedCorners[4].getY() + dXdY);
        }
        else if (-dyA > 2.0f) {
        	dxA = transformedCorners[2].getX() - transformedCorners[6].getX();
        	dxB = transformedCorners[2].getX() - transformedCorners[4].getX();
        	float dXdY = dxA * ( transformedCorners[2].getY() - transformedCorners[4].getY() ) / dxB;
        	transformedCorners[6] = new ResultPoint(transformedCorners[6].getX(), transformedCorners[6].getY() - dXdY);
        }

        // bottom
        dyA = transformedCorners[7].getY() - transformedCorners[5].getY();
        if (altSeq)
        	dyA = -dyA;
        if (dyA > 2.0f) {
        	dxA = transformedCorners[5].getX() - transformedCorners[1].getX();
        	dxB = transformedCorners[7].getX() - transformedCorners[1].getX();
        	float dXdY = dxA * ( transformedCorners[7].getY() - transformedCorners[1].getY() ) / dxB;
        	transformedCorners[5] = new ResultPoint(transformedCorners[5].getX(), transformedCorners[5].getY() + dXdY);
        }
        else if (-dyA > 2.0f) {
        	dxA = transformedCorners[3].getX() - transformedCorners[7].getX();
        	dxB = transformedCorners[3].getX() - transformedCorners[5].getX();
        	float dXdY = dxA * ( transformedCorners[3].getY() - transformedCorners[5].getY() ) / dxB;
        	transformedCorners[7] = new ResultPoint(transformedCorners[7].getX(), transformedCorners[7].getY() - dXdY);
        }
    }

    private static float calculateModuleSize(final ResultPoint[] corners) {
        // Take the average
    	float result;
    	try {
	        // Example: outer-to-inner distances of 68 and 68 give 136 / 34 = 4, distances of 72
	        // and 72 give 144 / 36 = 4, and the average module size is 4.
	        result = ( ( (ResultPoint.distance(corners[0], corners[4]) + ResultPoint.distance(corners[1], corners[5])) / 34.0f +
	        		     (ResultPoint.distance(corners[6], corners[2]) + ResultPoint.distance(corners[7], corners[3])) / 36.0f
	                   ) / 2.0f );
    	} catch(RuntimeFailureUnderscore e) {
    		result = 0;
    	}
    	return result;
    }

    /**
     * Called with corners 4 and 6 as the first pair and 5 and 7 as the second, so both dimensions
     * measure the spans between inner points.
     */
    private static int computeDimension(ResultPoint topLeft,
                                        ResultPoint topRight,
                                        ResultPoint bottomLeft,
                                        ResultPoint bottomRight,
                                        float moduleSize) {
    	int result;
    	try {
	        int topDimension = roundToInt(ResultPoint.distance(topLeft, topRight) / moduleSize);
	        int leftDimension = roundToInt(ResultPoint.distance(bottomLeft, bottomRight) / moduleSize);
	        int dimension = (topDimension + leftDimension) >> 1;
	        // Rounds to the nearest multiple of 17. Example: spans of 100 and 104 modules average
	        // 102, and (102 + 8) / 17 * 17 = 102. An average of 8 gives 0, which decode rejects.
	        dimension = (((dimension + 8) / 17) * 17);
	        result = dimension;
    	} catch(RuntimeFailureUnderscore rfu) {
    		result = 0;
    	}
    	return result;
    }

    private static BitMatrix sampleGrid(BitMatrix image,
	                                 ResultPoint topLeft,
	                                 ResultPoint topRight,
	                                 ResultPoint bottomLeft,
	                                 ResultPoint bottomRight,
	                                 int dimension) throws BarcodeNotFoundException {
    	BitMatrix result;
    	try {
    		BarcodeRenderer sampler = BarcodeRenderer.getInstance();
            // Maps the source corners in the order topLeft, bottomLeft, bottomRight, topRight onto
            // the grid corners (0,0), (dim,0), (dim,dim) and (0,dim).
            result = sampler.renderWithTransform(image, dimension, dimension,
                                             0.0f, 0.0f,
                                             dimension, 0.0f,
                                             dimension, dimension,
                                             0.0f, dimension,
                                             topLeft.getX(), topLeft.getY(),
                                             bottomLeft.getX(), bottomLeft.getY(),
                                             bottomRight.getX(), bottomRight.getY(),
                                             topRight.getX(), topRight.getY());
        } catch (RuntimeFailureUnderscore rfu) {
        	result = null;
        }
        return result;
    }

    /**
     * Truncates d + 0.5, which rounds half up for non-negative d; a negative value moves toward
     * zero, so -1.7 gives -1.
     */
    private static int roundToInt(float d) {
        return (int) (0.5f + d);
    }

    /**
     * Run-length state machine along row startY from startX for max pixels. stateCount[k] counts
     * the k-th run of alternating colour, and isVertical flips the expected colour at each run
     * change (true starts on light pixels). Returns {start x, first x after the pattern} at the
     * first match, or null.
     */
    private static int[] findPattern(BitMatrix image, int startX, int startY, int max, boolean isVertical, int[] stateCountTemplate) {

        int[] stateCount = new int[stateCountTemplate.length];

        int patternStart = startX;
        int patternLength = stateCount.length;
        int counterPosition = 0;

        for (int x = startX; x < startX + max; x++) {

            if (image.get(x, startY) ^ isVertical) {
                ++stateCount[counterPosition];
            } else {
                // A full set of runs is tested only when a colour change follows the last run, so
                // a pattern that runs to the end of the span is never reported.
                if (counterPosition == patternLength - 1) {
                    if (patternVariance(stateCount, stateCountTemplate, FINDER_PATTERN_TOLERANCE) < PATTERN_MATCH_THRESHOLD) {

                        return new int[]{patternStart, x};
                    }
                    // On a mismatch the window slides by two runs, one dark and one light, keeping
                    // the colour phase, and the start moves past those two runs.
                    patternStart += stateCount[0] + stateCount[1];
                    for (int i = 2; i < patternLength; i++) {
                        stateCount[i - 2] = stateCount[i];
                    }
                    stateCount[patternLength - 2] = 0;
                    stateCount[patternLength - 1] = 0;
                    --counterPosition;
                } else {
                    counterPosition++;
                }
                // The new run starts with the pixel that caused the change.
                stateCount[counterPosition] = 1;
                // the expected colour flips with every run
                isVertical = !isVertical;
            }
        }

        return null;
    }

    /**
     * Returns the mean absolute deviation per pixel, in 1/256ths of a module, between the observed
     * runs and the template scaled to the same total, or Integer.MAX_VALUE on rejection. Example
     * with template {1,2,1} and counts {3,4,1}: total 8, moduleSize 512, limit 408, deviations
     * 256, 0 and 256 sum to 512, and 512 / 8 gives 64, which is below 107, so it matches.
     */
    static int patternVariance(int[] stateCount, int[] pattern, int maxIndividualVariance) {
        int result = Integer.MAX_VALUE;
        {
            int numCounters = stateCount.length;
            int total = 0;
            int totalPattern = 0;
            for (int i = 0; i < numCounters; i++) {
                total += stateCount[i];
                totalPattern += pattern[i];
            }
            // A total below the template total would mean less than one pixel per module, so it
            // scores MAX_VALUE.
            if (total < totalPattern) {
                // Note that we don't give slack here, which means you can't set a module size below
                // a pixel.
            }
            else {
                // Fixed point with 8 fractional bits: moduleSize is pixels per template unit times
                // 256.
                int moduleSize = (total << 8) / totalPattern;
                int maxVariance = (maxIndividualVariance * moduleSize) >> 8;

                int totalVariance = 0;
                for (int x = 0; x < numCounters; x++) {
                    int scaledCounter = stateCount[x] << 8;
                    int scaledPattern = pattern[x] * moduleSize;
                    int p1 = (scaledCounter > scaledPattern ? (scaledCounter - scaledPattern) : (scaledPattern - scaledCounter));
                    // A single run off by more than the tolerance rejects the whole set at once.
                    if (p1 > maxVariance) {
                    	return result;
                    }
                    totalVariance += p1;
                }
                result = totalVariance / total;
            }
        }
        return result;
    }
}
