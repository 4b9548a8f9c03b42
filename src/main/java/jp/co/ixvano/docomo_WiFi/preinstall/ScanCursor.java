/*
 * Wraps a DataCharacter built from rowOffset and left, together with a RowResult and a position
 * counter. The counter starts at 0 and rises by one on each call to advance.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

final class ScanCursor extends DataCharacter {

  private final RowResult row;
  private int position;

  ScanCursor(int rowOffset, int left, RowResult row) {
    super(rowOffset, left);
    this.row = row;
  }

  final RowResult getRow() {
    return row;
  }
  
  final int getPosition() {
    return position;
  }
  
  final void advance() {
    try {
      position++;
    } catch (UnsupportedOpException e) {
    }
  }
}
