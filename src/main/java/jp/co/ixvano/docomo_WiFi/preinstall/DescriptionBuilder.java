/*
 * Turns a bit array into a text description. Input whose size is under 48 throws
 * DescribeException. Otherwise the output of appendGroups with 8 comes first, then a 2-bit number
 * read at position 48 and ')', then the text decoded at 50. A NotFoundException yields null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

final class DescriptionBuilder extends BaseDescription {
  private static final int HEADER_SIZE = 8;
  private static final int GROUP_SIZE = 2;

  DescriptionBuilder(BitArray information) {
    super(information);
  }

  @Override
  public String describe() throws DescribeException {
    try {
      if ( information.size < 48 ) {
        throw DescribeException.create();
      }
      StringBuffer buffer = new StringBuffer();
      appendGroups(buffer, HEADER_SIZE);
	  {
        final int border = 48;
        final int count = source.readNumber(border, GROUP_SIZE);
        buffer.append(q.subSequence(115, "")).append(count).append(')');
      }
      String year = source.decodeField(50, null).getText();
      buffer.append(year);
      return buffer.toString();
    } catch (NotFoundException e) {
      return null;
    }
  }
}
