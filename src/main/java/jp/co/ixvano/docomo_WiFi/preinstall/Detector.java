/*
 * Finds a square two-dimensional code in a bit image and samples it into a grid of modules. detect
 * reads an optional point callback from the hints, gets three finder-pattern centres from
 * FinderPatternFinder and passes them to processDetection. processDetection estimates the module
 * size, derives the grid dimension and may search for an alignment pattern near the expected
 * lower-right corner. It then builds a Homography from ideal grid coordinates to image coordinates
 * and samples the grid through BarcodeRenderer. The image is fixed at construction;
 * resultPointCallback is set by detect and later read by findAlignmentInRegion.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public class Detector {

  private final BitMatrix image;
  /**
   * Set at the start of each detect(Hashtable) call; it stays null when hints are null or hold no
   * callback entry.
   */
  private ResultPointCallback resultPointCallback;

  protected BitMatrix getImage() {
    return this.image;
  }

  protected ResultPointCallback getResultPointCallback() {
    return this.resultPointCallback;
  }

  public Detector(BitMatrix image) {
    this.image = image;
  }

  /**
   * Passes null hints, so no result-point callback is used during the search.
   */
  public DetectionResult detect()
      throws BarcodeNotFoundException, MalformedBarcodeException {
    try {
      return detect(null);
    } catch (ArithmeticFault e) {
      return null;
    }
  }

  public DetectionResult detect(Hashtable hints)
      throws BarcodeNotFoundException, MalformedBarcodeException {
    try {
      // The callback must be stored before the finder runs, because findAlignmentInRegion later
      // hands this same field to AlignmentPatternFinder.
      this.resultPointCallback = ((hints == null) ? null :
          (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK));
      ResultTriple patterns = new FinderPatternFinder(this.image, this.resultPointCallback).find(hints);
      return processDetection(patterns);
    } catch (ArithmeticFault e) {
    }
    return null;
  }

  protected DetectionResult processDetection(ResultTriple patterns)
      throws BarcodeNotFoundException, MalformedBarcodeException {
    // The triple's first element is used as bottom-left, the second as top-left and the third as
    // top-right; the transform arguments and the returned point order both depend on this mapping.
    FinderPattern topLeft = patterns.getSecond();
    FinderPattern topRight = patterns.getThird();
    FinderPattern bottomLeft = patterns.getFirst();

    float moduleSize = estimateModuleSize(topLeft, topRight, bottomLeft);
    // A module narrower than one pixel cannot be sampled, so detection fails here;
    // estimateModuleSize also yields 0 when its arithmetic raises ArithmeticFault, and that case
    // ends here too.
    if (moduleSize < 1.0F) {
      throw BarcodeNotFoundException.getInstance();
    }

    int dimension = calculateDimension(topLeft, topRight, bottomLeft, moduleSize);

    Version provisionalVersion = Version.forDimension(dimension);
    // Finder centres sit 3.5 modules in from each edge, so centre-to-centre spans dimension - 7
    // modules; a dimension of 25 gives 18.
    int modulesBetween = provisionalVersion.getDimension() - 7;

    TolerancePoint alignmentPattern = null;

    if (provisionalVersion.getAlignmentCenters().length > 0) {
      // Completes the parallelogram: bottom-right = topRight - topLeft + bottomLeft.
      float bottomRightX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
      float bottomRightY = topRight.getY() - topLeft.getY() + bottomLeft.getY();

      // Pulls the estimate three modules back toward top-left along the diagonal; with 18 modules
      // between centres the factor is 1 - 3/18 ≈ 0.833.
      float correctionToTopLeft = 1.0F - 3.0F / modulesBetween;
      int bottomRightX2 = (int) (topLeft.getX() + correctionToTopLeft * (bottomRightX - topLeft.getX()));
      int bottomRightY2 = (int) (topLeft.getY() + correctionToTopLeft * (bottomRightY - topLeft.getY()));

      // '\020' is octal 16, so the search tries allowance factors 4, 8 and 16 module sizes and
      // stops at the first success; if all three throw, alignmentPattern stays null and the
      // transform falls back to the parallelogram corner.
      for (int i = 4; i <= '\020'; i <<= 1) {
        try {
          alignmentPattern = findAlignmentInRegion(moduleSize, bottomRightX2, bottomRightY2, i);
          break;
        } catch (BarcodeNotFoundException re)
        {
        }
      }

    }

    Homography transform = createProjectionTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension);

    BitMatrix bits = sampleGrid(this.image, transform, dimension);

    // When an alignment point was found it is appended last, so callers get three or four points
    // in this order.
    ResultPoint[] points2 = alignmentPattern ==
        null ? new ResultPoint[] { bottomLeft, topLeft,
        topRight } :
        new ResultPoint[] { bottomLeft, topLeft,
             topRight, alignmentPattern };
    return new DetectionResult(bits, points2);
  }

  public static Homography createProjectionTransform(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, ResultPoint alignmentPattern, int dimension) 
  {
    try {
      // Ideal coordinate of the far finder centres; for dimension 21 it is 17.5, while the near
      // centres sit at 3.5.
      float dimMinusThree = dimension - 3.5F;
      float sourceBottomRightAlignmentX;
      float sourceBottomRightAlignmentY;
      float sourceBottomRightAlignmentXEdge;
      float sourceBottomRightAlignmentYEdge; if (alignmentPattern != null) {
        sourceBottomRightAlignmentX = alignmentPattern.getX();
        sourceBottomRightAlignmentY = alignmentPattern.getY();
        // The alignment centre sits three modules inside the far finder centres, so its ideal
        // coordinate is dimension - 6.5 on both axes; for dimension 25 that is 18.5.
        sourceBottomRightAlignmentXEdge = sourceBottomRightAlignmentYEdge = dimMinusThree - 3.0F;
      }
      else
      {
        // Without an alignment point the fourth corner is inferred as a parallelogram and mapped
        // to the ideal corner (dimension - 3.5, dimension - 3.5).
        sourceBottomRightAlignmentX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
        sourceBottomRightAlignmentY = topRight.getY() - topLeft.getY() + bottomLeft.getY();
        sourceBottomRightAlignmentYEdge = dimMinusThree;
        sourceBottomRightAlignmentXEdge = dimMinusThree; }
      // The first eight arguments are the ideal points (top-left, top-right, bottom-right,
      // bottom-left); the last eight are the matching image points in the same order.
      return Homography.compose(3.5F, 3.5F, dimMinusThree, 3.5F, sourceBottomRightAlignmentXEdge, 
        sourceBottomRightAlignmentYEdge, 3.5F, dimMinusThree, topLeft
        .getX(), topLeft.getY(), topRight.getX(), topRight.getY(), 
        sourceBottomRightAlignmentX, sourceBottomRightAlignmentY, bottomLeft.getX(), bottomLeft.getY());

    } catch (ArithmeticFault e) {
    }
    return null;
  }

  private static BitMatrix sampleGrid(BitMatrix image, Homography transform, int dimension)
    throws BarcodeNotFoundException
  {
    try
    {
      BarcodeRenderer sampler = BarcodeRenderer.getInstance();
      // Samples a dimension × dimension grid, reading each module's image position through the
      // transform.
      return sampler.renderWithHints(image, dimension, dimension, transform);
    } catch (ArithmeticFault e) {
    }
    return null;
  }

  protected static int calculateDimension(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft, float moduleSize)
    throws BarcodeNotFoundException
  {
    int dimension;
    try
    {
      int tltrCentersDimension = round(ResultPoint.distance(topLeft, topRight) / moduleSize);
      int tlblCentersDimension = round(ResultPoint.distance(topLeft, bottomLeft) / moduleSize);
      // Since + binds tighter than >>, the two module counts are summed and then halved; adding 7
      // accounts for the 3.5 modules beyond each centre.
      dimension = (tltrCentersDimension + tlblCentersDimension >> 1) + 7;
      // Only dimensions that are 1 mod 4 are kept: a remainder of 0 or 2 is nudged by one and 3 is
      // rejected; distances of 17 and 18 modules give (35 >> 1) + 7 = 24, remainder 0, so 25.
      switch (dimension & 0x3)
      {
      case 0:
        dimension++;
        break;
      case 2:
        dimension--;
        break;
      case 3:
        throw BarcodeNotFoundException.getInstance();
      case 1:
      }
    }
    catch (ArithmeticFault e) {
      return 0;
    }
    return dimension;
  }

  protected float estimateModuleSize(ResultPoint topLeft, ResultPoint topRight, ResultPoint bottomLeft)
  {
    float result = 0.0F;
    try {
      // Averages the per-module estimate along the top edge (to top-right) and the left edge (to
      // bottom-left).
      result = (calculateModuleSizeOneWay(topLeft, topRight) + calculateModuleSizeOneWay(topLeft, bottomLeft)) / 2.0F;
    }
    catch (ArithmeticFault e)
    {
    }

    return result;
  }

  private final float calculateModuleSizeOneWay(ResultPoint pattern, ResultPoint otherPattern)
  {
    float moduleSizeEst1 = sizeOfBlackWhiteBlackRunBothWays((int)pattern.getX(), (int)pattern
      .getY(), (int)otherPattern.getX(), (int)otherPattern.getY());

    float moduleSizeEst2 = sizeOfBlackWhiteBlackRunBothWays((int)otherPattern.getX(), (int)otherPattern
      .getY(), (int)pattern.getX(), (int)pattern.getY());
    // Each both-ways figure is treated as spanning 7 modules, so a single figure is divided by 7
    // and the sum of two by 14; a NaN figure is left out.
    if (Float.isNaN(moduleSizeEst1))
      return moduleSizeEst2 / 7.0F;
    if (Float.isNaN(moduleSizeEst2)) {
      return moduleSizeEst1 / 7.0F;
    }
    return (moduleSizeEst1 + moduleSizeEst2) / 14.0F;
  }

  private final float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY)
  {
    float result = 0.0F;
    try {
      int otherToYY = 0;

      // Measures first from this pattern toward the other one, then in the mirrored direction away
      // from it.
      float otherToX = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);

      // Mirrors the target through the start point; if that leaves the image horizontally, scale
      // shortens the vector to end on the edge, e.g. fromX 10 and toX 30 give -10, so scale =
      // 10/20 = 0.5 and x is clamped to 0.
      int otherToYX = fromX - (toX - fromX);
      float scale;
      if (otherToYX < 0) {
        scale = (float) fromX / (fromX - otherToYX);
        otherToYX = 0;
      } else if (otherToYX > this.image.getWidth()) {
        scale = (float) (this.image.getWidth() - fromX) / (otherToYX - fromX);

        otherToYX = this.image.getWidth();
      } else {
        scale = 1.0F;
      }
      // The vertical projection uses the horizontal scale, so a clipped x also shortens y
      // proportionally.
      int projectedY = (int)(fromY - scale * (toY - fromY));

      // when the projection runs off the top, the end point stays at y = 0
      if (projectedY < 0) {
        scale = (float) fromY / (fromY - projectedY);
      } else if (projectedY > this.image.getHeight()) {
        scale = (float) (this.image.getHeight() - fromY) / (projectedY - fromY);

        otherToYY = this.image.getHeight();
      } else {
        otherToYY = projectedY;
        scale = 1.0F;
      }
      // Recomputes x from the final scale so the shortened segment keeps its direction; when y
      // stayed in range, scale is 1 and x is unchanged.
      otherToYX = (int)(fromX + scale * (otherToYX - fromX));

      result = sizeOfBlackWhiteBlackRun(fromX, fromY, otherToYX, otherToYY) + otherToX;
    } catch (ArithmeticFault localArithmeticFault) {
    }
    return result;
  }

  private final float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY)
  {
    // After the optional swap the loop variable y always walks the longer axis, and realX/realY
    // undo the swap when pixels are read.
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    if (!steep) {
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }

    int dx = Math.abs(toY - fromY);
    int dy = Math.abs(toX - fromX);
    int error = -dx >> 1;
    int xstep = fromY < toY ? 1 : -1;
    int ystep = fromX < toX ? 1 : -1;

    // state counts colour changes, assuming the start is black: 0 means the first black run, 1
    // white, 2 the second black run, and 3 the first white after it.
    int state = 0;

    int x = fromX;
    for (int y = fromY; y != toY; y += xstep) {
      int realX = steep ? x : y;
      int realY = steep ? y : x;

      if (state == 1) {
        if (this.image.get(realX, realY)) {
          state++;
        }
      }
      else if (!this.image.get(realX, realY)) {
        state++;
      }

      // The run ends at the first white pixel past the second black run, and the distance from the
      // start is returned.
      if (state == 3) {
        int diffX = y - fromY;
        int diffY = x - fromX;
        if (xstep < 0) {
          diffX++;
        }
        return (float)Math.sqrt(diffX * diffX + diffY * diffY);
      }
      error += dy;
      if (error > 0) {
        // Stops early once the minor axis has reached its target coordinate.
        if (x == toX) {
          break;
        }
        x += ystep;
        error -= dx;
      }
    }

    // If three transitions never occur, the full segment length is returned instead (in swapped
    // coordinates, which does not change the length).
    int diffX = toY - fromY;
    int diffY = toX - fromX;
    return (float)Math.sqrt(diffX * diffX + diffY * diffY);
  }

  protected TolerancePoint findAlignmentInRegion(float overallEstModuleSize, int estAlignmentX, int estAlignmentY, float allowanceFactor)
    throws BarcodeNotFoundException
  {
    // The window extends ±allowance around the estimate and is clipped to the image; factor 4 with
    // module 3.0 gives allowance 12, so the window can be up to 24 pixels across.
    int allowance = (int)(allowanceFactor * overallEstModuleSize);
    int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
    int alignmentAreaRightX = Math.min(this.image.getWidth() - 1, estAlignmentX + allowance);
    // A clipped window narrower than three modules throws, and processDetection then retries with
    // the next larger factor.
    if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * 3.0F) {
      throw BarcodeNotFoundException.getInstance();
    }

    int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
    int alignmentAreaBottomY = Math.min(this.image.getHeight() - 1, estAlignmentY + allowance);
    if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * 3.0F) {
      throw BarcodeNotFoundException.getInstance();
    }

    // Passes the window's origin, width and height, and the callback stored by detect.
    AlignmentPatternFinder alignmentFinder =
      new AlignmentPatternFinder(this.image, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaRightX - alignmentAreaLeftX, alignmentAreaBottomY - alignmentAreaTopY, overallEstModuleSize, this.resultPointCallback);

    return alignmentFinder.find(); } 
  /**
   * Adds 0.5 then truncates toward zero: 2.5 gives 3, but -1.7 gives -1.
   */
  private static int round(float d) { return (int)(0.5F + d); }

}
