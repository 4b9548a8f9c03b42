package jp.co.ixvano.docomo_WiFi.preinstall;

public class DetectionResult {

  private final BitMatrix matrix;
  private final ResultPoint2[] points;

  public DetectionResult(BitMatrix matrix, ResultPoint2[] points) {
    this.matrix = matrix;
    this.points = points;
  }

  public BitMatrix getMatrix() {
    return matrix;
  }

  public ResultPoint2[] getPoints() {
    return points;
  }

}
