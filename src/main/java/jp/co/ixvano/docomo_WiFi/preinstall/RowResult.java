package jp.co.ixvano.docomo_WiFi.preinstall;

public final class RowResult {

  private final int rowNumber;
  private final int[] counters;
  private final ResultPoint2[] resultPoints;

  public RowResult(int rowNumber, int[] counters, int start, int end, int y) {
    this.rowNumber = rowNumber;
    this.counters = counters;
    this.resultPoints = new ResultPoint2[] {
        new ResultPoint2(start, y),
        new ResultPoint2(end, y)
    };
  }
  
  public int getRowNumber() {
    return rowNumber;
  }

  public int[] getCounters() {
    return counters;
  }

  public ResultPoint2[] getResultPoints() {
    return resultPoints;
  }
  
}
