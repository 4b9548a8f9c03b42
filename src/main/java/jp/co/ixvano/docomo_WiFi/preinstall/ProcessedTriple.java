/*
 * Immutable holder for two DataCharacter values, a RowResult and a boolean, all fixed at
 * construction and read back through package-private getters.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Holds two point sets, a row result and a flag.
 *
 */
final class ProcessedTriple {
  private final DataCharacter first;
  private final DataCharacter second;
  private final RowResult third;
  private final boolean flag;

  ProcessedTriple(DataCharacter first, DataCharacter second,
                         RowResult third, boolean flag) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.flag = flag;
  }

  final boolean getFlag() {
    return flag;
  }

  final DataCharacter getFirst() {
    return first;
  }

  final DataCharacter getSecond() {
    return second;
  }

  final RowResult getThird() {
    return third;
  }
  

/**
 * Lets callers test the second value against null without fetching it.
 */
public boolean isSecondNull() {
	return second == null;
}
}
