/*
 * A formatter that passes every value through checkValue unchanged and, for each code, appends the
 * same StringDecoder2 string whatever the index.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * 固定のコードを付加するフォーマッタ
 *
 *
 */
final class PaddingFormatter extends AbstractFormatter {
    
	/**
	 * コンストラクタ
	 * 
	 * @param information
	 */
	PaddingFormatter(BitArray information) {
        super(information);
    }

	/* (非 Javadoc)
	 * @see jp.co.ixvano.docomo_WiFi.preinstall.AbstractFormatter#checkValue(int)
	 */
	@Override
	protected int checkValue(int arg0) {
		// This is the identity: any int, including negatives, is returned as is.
		return arg0;
	}

	/* (非 Javadoc)
	 * @see jp.co.ixvano.docomo_WiFi.preinstall.AbstractFormatter#appendCode(java.lang.StringBuffer, int)
	 */
	@Override
    protected void appendCode(StringBuffer sb, int i) {
		// The index i is ignored; if a FormatException3 is thrown, the buffer is left unchanged.
		try {
			sb.append(
				StringDecoder2.insert("", 64));
		} catch (FormatException3 fe) {
		}
    }
}
