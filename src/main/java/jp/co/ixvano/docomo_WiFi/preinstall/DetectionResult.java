/*
 * Holds a BitMatrix and its ResultPoint array exactly as given, returning the same references from
 * the getters.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public class DetectionResult {

  private final BitMatrix matrix;
  private final ResultPoint[] points;

  public DetectionResult(BitMatrix matrix, ResultPoint[] points) {
    this.matrix = matrix;
    this.points = points;
  }

  public BitMatrix getMatrix() {
    return matrix;
  }

  public ResultPoint[] getPoints() {
    return points;
  }

}
