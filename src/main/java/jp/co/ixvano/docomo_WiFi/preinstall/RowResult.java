/*
 * Holds one row's number and counter array, plus two points at (start, y) and (end, y). The
 * counters array is stored and returned as given, so changes made by either side are shared.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public final class RowResult {

  private final int rowNumber;
  private final int[] counters;
  private final ResultPoint[] resultPoints;

  public RowResult(int rowNumber, int[] counters, int start, int end, int y) {
    this.rowNumber = rowNumber;
    this.counters = counters;
    this.resultPoints = new ResultPoint[] {
        new ResultPoint(start, y),
        new ResultPoint(end, y)
    };
  }
  
  public int getRowNumber() {
    return rowNumber;
  }

  public int[] getCounters() {
    return counters;
  }

  public ResultPoint[] getResultPoints() {
    return resultPoints;
  }
  
}
