/*
 * Decodes one-dimensional barcodes from a single image row, leaving the digit decoding to
 * subclasses through decodeMiddle and getBarcodeFormat. decodeRow finds a start guard with a white
 * quiet zone before it. decodeRowWithGuards then decodes the middle into the shared buffer, finds
 * the end guard, checks the quiet zone after it and the check digit, and builds a Result with two
 * points. findPattern matches runs of black and white pixels against a width pattern, and
 * decodeDigit picks the closest of a set of patterns. A supplement is added when found, and for
 * EAN-13 and UPC-A so is code range metadata.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public abstract class OneDReader
  extends RowReader
{
  static final int[] startEndPattern = { 1, 1, 1 };
  static final int[] middlePattern = { 1, 1, 1, 1, 1 };
  
  static final int[][] lPatterns = {};
  /**
   * The first ten entries copy lPatterns in order, and entries 10 to 19 hold the same patterns
   * with their run widths reversed, as the static block below fills them.
   */
  static final int[][] allPatterns = new int[20][];
  /**
   * Both limits are passed to patternMatchVariance, and a match is accepted only when the returned
   * variance is below maxVariance.
   */
  private static final int maxIndividualVariance = 179;
  private static final int maxVariance = 107;
  /**
   * Every decodeRowWithGuards call reuses this buffer and clears it first, so one instance must
   * not decode two rows at the same time.
   */
  private final StringBuffer resultBuffer = new StringBuffer(20);
  private final UpcEanExtensionReader supplementReader = new UpcEanExtensionReader();
  private final CodeRangeTable extensionReader = new CodeRangeTable();
  
  static
  {
    for (int i = 0; i < 10; i++) {
      allPatterns[i] = lPatterns[i];
    }
    for (int i = 10; i < 20; i++)
    {
      int[] pattern = lPatterns[(i - 10)];
      int[] reversedPattern = new int[pattern.length];
      for (int j = 0; j < pattern.length; j++)
      {
        reversedPattern[j] = pattern[(pattern.length - j - 1)];
      }
      allPatterns[i] = reversedPattern;
    }
  }
  
  protected OneDReader() {}
  
  static int[] findStartGuard(BitArray row)
    throws BarcodeNotFoundException
  {
    int rowOffset = 0;
    int[] startGuard = null;
    boolean verified = false;
    // The search repeats from the end of each rejected guard until a guard has enough white before
    // it; when no further guard exists, findPattern throws BarcodeNotFoundException.
    while (!verified)
    {
      startGuard = findPattern(row, rowOffset, false, startEndPattern);
      int start = startGuard[0];
      rowOffset = startGuard[1];
      
      // the quiet zone before the guard must be as wide as the guard itself
      int quietStart = start - (rowOffset - start);
      // For example, a guard at [10, 13) has width 3, so quietStart is 7 and the range from 7 to
      // 10 must be white; a guard closer to the row start than its own width is skipped.
      if (quietStart >= 0) {
        verified = row.isRange(quietStart, start, false);
      }
    }
    
    return startGuard;
  }
  
  @Override
  public Result decodeRow(int rowNumber, BitArray row, Hashtable hints)
    throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException
  {
    Result decodeResult = null;
    try
    {
      int[] startGuard = findStartGuard(row);
      decodeResult = decodeRowWithGuards(rowNumber, row, startGuard, hints);
    }
    catch (FormatException2 fe) {}
    return decodeResult;
  }
  
  public Result decodeRowWithGuards(int rowNumber, BitArray row, int[] startGuardRange, Hashtable hints)
    throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException
  {
    // The callback is optional; when present it is told the centre of the start guard, the end of
    // the middle part and the centre of the end guard, in that order.
    ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    if (resultPointCallback != null) {
      resultPointCallback.foundPossibleResultPoint(new ResultPoint((startGuardRange[0] + startGuardRange[1]) / 2.0F, rowNumber));
    }
    StringBuffer result = resultBuffer;
    result.setLength(0);
    int endStart = decodeMiddle(row, startGuardRange, result);
    if (resultPointCallback != null) {
      resultPointCallback.foundPossibleResultPoint(new ResultPoint(endStart, rowNumber));
    }
    int[] endRange = findGuardPattern(row, endStart);
    if (resultPointCallback != null) {
      resultPointCallback.foundPossibleResultPoint(new ResultPoint((endRange[0] + endRange[1]) / 2.0F, rowNumber));
    }
    
    int end = endRange[1];
    // The quiet zone after the end guard must be as wide as the guard: for an end guard [90, 93),
    // quietEnd is 96, the row must be longer than 96 pixels, and 93 to 96 must be white.
    int quietEnd = end - endRange[0] + end;
    if ((quietEnd >= row.getSize()) || (!row.isRange(end, quietEnd, false))) {
      throw BarcodeNotFoundException.getInstance();
    }
    String resultString = result.toString();
    if (!isValidChecksum(resultString)) {
      throw BarcodeChecksumException.getInstance();
    }
    float left = (startGuardRange[1] + startGuardRange[0]) / 2.0F;
    float right = (endRange[1] + endRange[0]) / 2.0F;
    
    BarcodeFormat format = getBarcodeFormat();
    Result decodeResult = new Result(resultString, null, new ResultPoint[] { new ResultPoint(left, rowNumber), new ResultPoint(right, rowNumber) }, format);
    // A missing or unreadable supplement raises ExtensionException, which is ignored so that the
    // main result is still returned.
    try
    {
      Result extensionResult = supplementReader.decodeRow(rowNumber, row, endRange[1]);
      decodeResult.putAllMetadata(extensionResult.getMetadata());
      decodeResult.addPoints(extensionResult.getPoints());
    }
    catch (ExtensionException ignored) {}
    if ((BarcodeFormat.EAN_13.equals(format)) || (BarcodeFormat.UPC_A.equals(format)))
    {
      String extensionData = extensionReader.lookup(resultString);
      if (extensionData != null) {
        decodeResult.putMetadata(ResultMetadataType.CODE_RANGE_INFO, extensionData);
      }
    }
    return decodeResult;
  }
  
  abstract BarcodeFormat getBarcodeFormat();
  
  /**
   * Subclasses may override this hook; the default applies luhnCheck to the decoded digits.
   */
  boolean isValidChecksum(String s)
    throws BarcodeChecksumException, MalformedBarcodeException
  {
    return luhnCheck(s);
  }
  
  /**
   * Sums the digits at odd distances from the end and triples that sum, then adds the digits at
   * even distances, the last digit included, and accepts a multiple of 10. Example: for 96385074,
   * 7+5+3+9 = 24, times 3 gives 72, and adding 4+0+8+6 = 18 gives 90, which passes. An empty
   * string fails, and any non-digit throws MalformedBarcodeException.
   */
  private static boolean luhnCheck(String s)
    throws MalformedBarcodeException
  {
    int length = s.length();
    if (length == 0) {
      return false;
    }
    int sum = 0;
    for (int i = length - 2; i >= 0; i -= 2)
    {
      int digit = s.charAt(i) - '0';
      if ((digit < 0) || (digit > 9)) {
        throw MalformedBarcodeException.getInstance();
      }
      sum += digit;
    }
    sum *= 3;
    for (int i = length - 1; i >= 0; i -= 2)
    {
      int digit = s.charAt(i) - '0';
      if ((digit < 0) || (digit > 9)) {
        throw MalformedBarcodeException.getInstance();
      }
      sum += digit;
    }
    return sum % 10 == 0;
  }
  
  int[] findGuardPattern(BitArray row, int rowOffset)
    throws BarcodeNotFoundException
  {
    int[] patternRange = null;
    try
    {
      patternRange = findPattern(row, rowOffset, false, startEndPattern);
    }
    catch (FormatException2 fe) {}
    return patternRange;
  }
  
  static int[] findPattern(BitArray row, int rowOffset, boolean writeFirst, int[] pattern)
    throws BarcodeNotFoundException
  {
    int[] array = null;
    try
    {
      int patternLength = pattern.length;
      int[] counters = new int[patternLength];
      int width = row.getSize();
      boolean isWhite = false;
      while (rowOffset < width)
      {
        // With writeFirst false this skips to the first black pixel, so the first counter counts a
        // black run.
        isWhite = !row.get(rowOffset);
        if (writeFirst == isWhite) {
          break;
        }
        rowOffset++;
      }
      int counterPosition = 0;
      int patternStart = rowOffset;
      for (int x = rowOffset; x < width; x++) {
        // True while the pixel continues the current run; a change of colour moves on to the next
        // counter.
        if (row.get(x) ^ isWhite)
        {
          counters[counterPosition] += 1;
        }
        else
        {
          if (counterPosition == patternLength - 1)
          {
            // The window is tested once its last run ends; the returned range is [patternStart,
            // x), where x is the first pixel after the pattern.
            if (patternMatchVariance(counters, pattern, maxIndividualVariance) < maxVariance) {
              return new int[] { patternStart, x };
            }
            // On a mismatch the window slides forward by one black and one white run, so the next
            // candidate again starts on black. The last two counters are cleared and
            // counterPosition steps back one, so the line below starts the new run at the second
            // to last counter.
            patternStart += counters[0] + counters[1];
            for (int i = 2; i < patternLength; i++) {
              counters[(i - 2)] = counters[i];
            }
            counters[(patternLength - 2)] = 0;
            counters[(patternLength - 1)] = 0;
            counterPosition--;
          }
          else
          {
            counterPosition++;
          }
          counters[counterPosition] = 1;
          isWhite = !isWhite;
        }
      }
      // Reached when the row ends before any window matches.
      throw BarcodeNotFoundException.getInstance();
    }
    catch (FormatException2 fe) {}
    return array;
  }
  
  static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns)
    throws BarcodeNotFoundException
  {
    // recordPattern fills counters with the run widths starting at rowOffset, and each candidate
    // pattern is then scored against them.
    recordPattern(row, rowOffset, counters);
    
    int bestVariance = maxVariance;
    int bestMatch = -1;
    int max = patterns.length;
    for (int i = 0; i < max; i++)
    {
      int[] pattern = patterns[i];
      int variance = patternMatchVariance(counters, pattern, maxIndividualVariance);
      // The strict comparison keeps the first pattern on a tie, and only variances below
      // maxVariance can win; with allPatterns, indices 10 to 19 mean a reversed pattern matched.
      if (variance < bestVariance)
      {
        bestVariance = variance;
        bestMatch = i;
      }
    }
    if (bestMatch >= 0) {
      return bestMatch;
    }
    throw BarcodeNotFoundException.getInstance();
  }
  
  /**
   * Subclasses decode the digits between the guards into result and return the offset where the
   * end guard search starts.
   */
  protected abstract int decodeMiddle(BitArray row, int[] startRange, StringBuffer result)
    throws BarcodeNotFoundException;
}
