/*
 * Finds four corner points of a dark region in a bit matrix by growing a rectangle outward from a
 * starting square until all four of its borders are free of set pixels. A constructor fixes that
 * square, centered in the image or at a given point, and rejects it if it does not fit. detect
 * then pushes the right, bottom, left and top edges outward in turn with scanEdge, repeating until
 * a full pass moves no edge. From each corner of the final rectangle it walks ever longer
 * diagonals with findBlackPoint to reach the nearest set pixel, and corners shifts the four hits
 * by one pixel into the returned array.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * <p>
 * Finds the corners of the black region around the center of an image by
 * growing a white rectangle until none of its borders touch a black pixel.
 * </p>
 */
public final class QrDetector {
    /**
     * Side length in pixels of the starting square used by the one-argument constructor.
     */
    private static final int SEARCH_RANGE = 30;
    /**
     * First diagonal offset tried in each corner search; later offsets grow by one from here.
     */
    private static final int DEFAULT_STEP = 1;

    private final BitMatrix image;
    private final int width;
    private final int height;
    /**
     * These starting edges are only copied into locals by detect, so one detector can run detect
     * repeatedly from the same start.
     */
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * <p>
     * Creates a QrDetector that starts from the center of the image.
     * </p>
     * 
     * @param image
     *             image to search
     * @throws BarcodeNotFoundException
     *             if the initial rectangle does not fit in the image
     */
    public QrDetector(BitMatrix image) throws BarcodeNotFoundException {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
        // Centers a SEARCH_RANGE square: for a 100 by 80 image, left is 35, right 65, top 25 and
        // bottom 55.
        this.left = (width - SEARCH_RANGE) >> 1;
        this.right = (width + SEARCH_RANGE) >> 1;
        this.top = (height - SEARCH_RANGE) >> 1;
        this.bottom = (height + SEARCH_RANGE) >> 1;
        // The image needs at least 31 pixels in each direction: at width 30, left is 0 but right
        // is 30, which fails the right < width test.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw BarcodeNotFoundException.notFound();
        }
    }

    public QrDetector(BitMatrix image, int initSize, int centerX, int centerY) throws BarcodeNotFoundException {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
        // initSize is halved with a shift, so an odd size loses a pixel: size 11 at centerX 50
        // gives left 45 and right 55, the same as size 10.
        int halfSize = initSize >> 1;
        this.left = centerX - halfSize;
        this.right = centerX + halfSize;
        this.top = centerY - halfSize;
        this.bottom = centerY + halfSize;
        // Same fit check as the centered constructor, so a square reaching any image edge is
        // rejected before detect runs.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw BarcodeNotFoundException.notFound();
        }
    }

    /**
     * <p>
     * Detects the corners of the region in the image.
     * </p>
     * 
     * @return {@link ResultPoint}s encoding the corners of the bounding box,
     *         or null if a ReaderException2 occurred
     * @throws BarcodeNotFoundException
     *             if no region can be found
     */
    public ResultPoint[] detect() throws BarcodeNotFoundException {
        try {

            boolean sizeExceeded = false;
            boolean foundAny = false;
            boolean borderHasBlack = true;

            int l = left;
            int r = right;
            int t = top;
            int b = bottom;

            // grow the rectangle while any of its borders still contains a black pixel
            while (borderHasBlack == true) {
                // Reset at the start of each pass; any edge that moves sets it again, so the outer
                // loop ends only after a pass in which all four borders were clear.
                borderHasBlack = false;

                boolean edgeHasBlack = true;
                // The right edge moves one column at a time while the column x = r between t and b
                // has a set pixel; r < width is tested first so scanEdge never reads past the
                // image.
                while (edgeHasBlack == true && r < width) {
                    edgeHasBlack = scanEdge(t, b, r, false);
                    if (edgeHasBlack == true) {
                        r++;
                        borderHasBlack = true;
                    }
                }

                // Reaching the image border means the region touches it, so growth stops and
                // detection fails below.
                if (r >= width) {
                    sizeExceeded = true;
                    break;
                }

                edgeHasBlack = true;
                while (edgeHasBlack == true && b < height) {
                    // The bottom row is scanned across the already widened right edge, so the new
                    // corner pixel is covered too.
                    edgeHasBlack = scanEdge(l, r, b, true);
                    if (edgeHasBlack == true) {
                        b++;
                        borderHasBlack = true;
                    }
                }

                if (b >= height) {
                    sizeExceeded = true;
                    break;
                }

                edgeHasBlack = true;
                // The left and top edges move outward by decrementing and stop at -1, which the
                // following checks treat like running off the right or bottom.
                while (edgeHasBlack == true && l >= 0) {
                    edgeHasBlack = scanEdge(t, b, l, false);
                    if (edgeHasBlack == true) {
                        l--;
                        borderHasBlack = true;
                    }
                }

                if (l < 0) {
                    sizeExceeded = true;
                    break;
                }

                edgeHasBlack = true;
                while (edgeHasBlack == true && t >= 0) {
                    edgeHasBlack = scanEdge(l, r, t, true);
                    if (edgeHasBlack == true) {
                        t--;
                        borderHasBlack = true;
                    }
                }

                if (t < 0) {
                    sizeExceeded = true;
                    break;
                }

                // foundAny marks that at least one pass moved an edge; if the starting square's
                // borders were clear from the start, it stays false and detection fails.
                if (borderHasBlack == true) {
                    foundAny = true;
                }
            }

            if (sizeExceeded == true || foundAny == false) {
                throw BarcodeNotFoundException.notFound();
            }

            // The width r - l bounds all four corner searches, even though the rectangle's height
            // can differ.
            int maxSize = r - l;

            ResultPoint bottomLeft = null;

            // Offset i cuts the bottom-left corner with a diagonal from (l, b - i) to (l + i, b);
            // trying i = 1, 2, and so on returns a set pixel on the nearest such diagonal. At i =
            // 1 the distance rounds to 1, so only (l, b - 1) is sampled.
            for (int i = DEFAULT_STEP; i < maxSize; i++) {
                bottomLeft = findBlackPoint(l, b - i, l + i, b);
                if (bottomLeft != null) {
                    break;
                }
            }

            if (bottomLeft == null) {
                throw BarcodeNotFoundException.notFound();
            }

            ResultPoint topLeft = null;
            for (int i = DEFAULT_STEP; i < maxSize; i++) {
                topLeft = findBlackPoint(l, t + i, l + i, t);
                if (topLeft != null) {
                    break;
                }
            }

            if (topLeft == null) {
                throw BarcodeNotFoundException.notFound();
            }

            ResultPoint topRight = null;
            // The other corners mirror this: top-left runs from (l, t + i) to (l + i, t), while
            // top-right and bottom-right start on the right edge and move left by i.
            for (int i = DEFAULT_STEP; i < maxSize; i++) {
                topRight = findBlackPoint(r, t + i, r - i, t);
                if (topRight != null) {
                    break;
                }
            }

            if (topRight == null) {
                throw BarcodeNotFoundException.notFound();
            }

            ResultPoint bottomRight = null;
            for (int i = DEFAULT_STEP; i < maxSize; i++) {
                bottomRight = findBlackPoint(r, b - i, r - i, b);
                if (bottomRight != null) {
                    break;
                }
            }

            if (bottomRight == null) {
                throw BarcodeNotFoundException.notFound();
            }

            // The hits go in as bottomRight, bottomLeft, topRight, topLeft; corners reorders them.
            return corners(bottomRight, bottomLeft, topRight, topLeft);

        } catch (ReaderException2 re2) {
            // A ReaderException2 anywhere in the search yields null instead of a thrown
            // BarcodeNotFoundException, so callers must handle both outcomes.
            return null;
        }
    }

    /**
     * Adds 0.5 and truncates, which rounds half up for non-negative values; negatives truncate
     * toward zero, so -0.7 becomes 0.
     */
    private static int round(float d) {
        return (int) (d + 0.5f);
    }

    private final ResultPoint findBlackPoint(float startX, float startY,
            float endX, float endY) {
        try {

            // Samples dis points spaced about one pixel apart from the start toward the end,
            // leaving out the end point itself, and returns the first set one; when dis is 0 no
            // sample is taken and the result is null.
            int dis = distance(startX, startY, endX, endY);
            float dx = (endX - startX) / dis;
            float dy = (endY - startY) / dis;

            for (int i = 0; i < dis; i++) {
                int x = round(startX + i * dx);
                int y = round(startY + i * dy);
                if (image.get(x, y) == true) {
                    return new ResultPoint(x, y);
                }
            }

            return null;

        } catch (ReaderException2 re2) {
            return null;
        }
    }

    /**
     * Euclidean distance rounded to whole pixels: an offset of 3 by 4 gives 5, and 1 by 1 gives 1.
     */
    private static int distance(float ax, float ay, float bx, float by) {
        int dis = 0;
        try {
            float dx = ax - bx;
            float dy = ay - by;
            double pow2 = (dx * dx) + (dy * dy);
            dis = round((float) Math.sqrt(pow2));
        } catch (ReaderException2 re2) {
        }
        return dis;
    }

    private final ResultPoint[] corners(ResultPoint bottomRight,
            ResultPoint bottomLeft, ResultPoint topRight, ResultPoint topLeft)
            {
        ResultPoint[] points = null;
        try {

            // The local names do not follow the parameters: blx/bly hold bottomLeft, bbx/bby
            // bottomRight, brx/bry topRight and trx/try_ topLeft. The array order is topLeft,
            // bottomLeft, topRight, bottomRight.
            float blx = bottomLeft.getX();
            float bly = bottomLeft.getY();
            float bbx = bottomRight.getX();
            float bby = bottomRight.getY();
            float brx = topRight.getX();
            float bry = topRight.getY();
            float trx = topLeft.getX();
            float try_ = topLeft.getY();

            // The branch depends on whether the bottom-right hit lies left of the image center,
            // using integer width / 2, and picks a different one-pixel shift for each point. In
            // the else branch every point moves one pixel toward the interior, for example topLeft
            // goes right and down.
            if (bbx < width / 2) {
                points = new ResultPoint[4];
                points[0] = new ResultPoint(trx - 1, try_ + 1);
                points[1] = new ResultPoint(blx + 1, bly + 1);
                points[2] = new ResultPoint(brx - 1, bry - 1);
                points[3] = new ResultPoint(bbx + 1, bby - 1);
            } else {
                points = new ResultPoint[4];
                points[0] = new ResultPoint(trx + 1, try_ + 1);
                points[1] = new ResultPoint(blx + 1, bly - 1);
                points[2] = new ResultPoint(brx - 1, bry + 1);
                points[3] = new ResultPoint(bbx - 1, bby - 1);
            }

            return points;

        } catch (ReaderException2 re2) {
            return points;
        }
    }

    /**
     * Returns true at the first set pixel on the line. With horizontal true it walks row fixed
     * from x = sample to x = end inclusive; otherwise it walks column fixed from y = sample to y =
     * end.
     */
    private final boolean scanEdge(int sample, int end, int fixed,
            boolean horizontal) {
        try {

            boolean retVal = false;
            if (horizontal == true) {
                for (int i = sample; i <= end; i++) {
                    if (image.get(i, fixed) == true) {
                        return true;
                    }
                }
            } else {
                for (int i = sample; i <= end; i++) {
                    if (image.get(fixed, i) == true) {
                        return true;
                    }
                }
            }

            retVal = false;
            return retVal;

        } catch (ReaderException2 re2) {
            return false;
        }
    }
}
