/*
 * Turns a line-based text record into a ParsedRecord by looking up named properties one at a time.
 * splitProperties finds each line that starts with a property name. It reads optional ;key=value
 * parameters that select quoted-printable decoding and a charset, follows folded lines, and
 * returns every value found. Quoted-printable values go through decodeQuotedPrintable, which
 * buffers decoded bytes and turns them into text in the chosen charset; other values have their
 * line breaks stripped. parse returns null when the text lacks the expected prefix, and it drops a
 * birthday that fails the date shape check.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

final class ProfileParser extends AbstractParser{

	private ProfileParser() {
	}

	/**
	 * The result's name holds the whole record text. When the first name lookup finds nothing, a
	 * second lookup runs and its values are reordered by joinFields.
	 */
	public static ParsedRecord parse(Result result) {
		try {
			String name = result.getName();
			if (name == null
					|| !name.startsWith(Result.insert("",1073))) return null;

			String[] names = splitProperties(StringDecoder.subSequence(-53, ""), name, true);
			if(names == null){
				names = splitProperties("", name, true);
				joinFields(names);
			}
			String[] phoneNumbers = splitProperties(Result.insert("",106), name, true);
			String[] emails = splitProperties(StringDecoder.subSequence(4, ""), name, true);
			String note = splitFirst(Result.insert("",32), name, false);
			String[] addresses = splitProperties(Result.insert("",157), name, true);
			// Address parts separated by ';' become one space-separated line each.
			if(addresses != null) {
				for(int i = 0; i < addresses.length; i++ ) {
					addresses[i] = replaceSemicolons(addresses[i]);
				}
			}
			String org = splitFirst(StringDecoder.subSequence(175, ""), name, true);
			String birthday = splitFirst(Result.insert("",3), name, true);
			// isDate accepts null, so a missing birthday stays null and only a malformed one is
			// discarded.
			if(!isDate(birthday)) birthday = null;
			String title = splitFirst(Result.insert("",105), name, true);
			String url = splitFirst(StringDecoder.subSequence(6, ""), name, true);

			ParsedRecord record = new ParsedRecord(
					names,
					null,
					phoneNumbers,
					emails,
					note,
					addresses,
					org,
					birthday,
					title,
					url
					);
			return record;

		} catch(MatrixException e) {
			return null;
		}
	}


	/**
	 * Returns every matching value in document order, or null when none is found; isTrim trims
	 * each value before it is decoded.
	 */
	private static String[] splitProperties(String property, String data, boolean isTrim)
	{
		try {
			Vector v = null;
			int i = 0;
			int j = data.length();
			while(i < j)
	    {
	      i = data.indexOf(property, i);
	      if(i < 0)
	        break;
	      //直前は、行頭のみに限定のため
	      if(i > 0 && data.charAt(i-1) != '\n'){
	      	i++;
	      	continue;
	      }
	      i += property.length();
	      // Only a ':' or ';' right after the name counts as a match, so a longer property name
	      // sharing the prefix is skipped.
	      if(data.charAt(i) == ':'
	      || data.charAt(i) == ';') {
	        int k = i;
	        while(data.charAt(k) != ':')
	        	k++;
	        boolean bQuotedPrintable = false;
	        String charset = null;
	        // Each ';' or ':' closes one parameter that starts after the previous separator: for
	        // ";A=B;C=D:" the segments are "A=B" and then "C=D". One key turns on quoted-printable
	        // when its value matches, another supplies the charset, and segments without '=' are
	        // ignored.
	        if(k > i) {
	          for(int m = i + 1; m <= k; m++)
	            if(data.charAt(m) == ';' ||
	               data.charAt(m) == ':') {
	              int n = i + 1;
	              String codevalue = data.substring(n, m);
	              int eq = codevalue.indexOf('=');
	              if (eq >= 0) {
	            	  String code = codevalue.substring(0, eq );
	            	  String charsetname = codevalue.substring(eq + 1);
	            	  if (Result.insert("",60).equalsIgnoreCase(code)) {
	            		  if (StringDecoder.subSequence(693, "").equalsIgnoreCase(charsetname))
	            			  bQuotedPrintable = true;
	            	  } else if (Result.insert("",3).equalsIgnoreCase(code)) {
	            		  charset = charsetname;
	            	  }
    			  }
	              i = m;
	            }
	          }
	        k++;
	        i = k;
	        // Looks for the end of the value. A newline followed by a space or tab is a folded
	        // line, and in quoted-printable mode a '=' in either of the two characters before the
	        // newline is a soft break, so in both cases the search continues.
	        do {
		        i = data.indexOf('\n', i);
		        if(i < 0) {
		        	break;
		        }
        		if(i < data.length() - 1
        		&& (data.charAt(i+1) == ' ' || data.charAt(i+1) == '\t')) {
	        		i += 2;
	        		continue;
        		} else if(!bQuotedPrintable
		        || (data.charAt(i-1) != '=' && data.charAt(i-2) != '=')) {
		        	break;
		        }
	        	i++;
        	} while(true);
	        // A value with no line break after it is not stored and ends the outer loop; an empty
	        // value, where the newline sits at k, is skipped.
	        if (i < 0) {
	        	i = j;
	        }
	        else if(i > k)
	        {
	          if(v == null)
	            v = new Vector(1);
	          // 改行コード「\r\n」の「\r」即ち直前も除去する
	          if (data.charAt(i-1) == '\r' )
	          	i--;
	          String b = data.substring(k, i);
	          // 前後の空白を除去
	          if ( isTrim )
	        	  b = b.trim();
	          // quotedprintableの復帰
	          if(bQuotedPrintable) {
	        	  b = decodeQuotedPrintable(b, charset);
	          } else {
		          // 改行コードを除去
		          b = stripLineBreaks(b);
	          }
	          v.addElement(b);
	        }
	        i++;
	      }
				}

		  // Vectorへの格納が終わり、Vectorをstring arrayで返却
	    if (v != null && !v.isEmpty()) {
	    	return vectorToArray(v);
	    } else {
	    	return null;
	    }
		} catch(MatrixException e) {
			return null;
		}
	}

	/**
	 * Drops every '\r', and each '\n' together with the character right after it, which removes
	 * folding whitespace: "ab\r\n cd" becomes "abcd".
	 */
	private static String stripLineBreaks(String s) {
		try {
			int length = s.length();
			StringBuffer stringbuffer = new StringBuffer(length);
			// 改行の直後の1文字は読み飛ばす
			boolean discartStates = false;
			for(int i = 0; i < length; i++) {
				if(discartStates){
					discartStates = false;
				} else {
					char c = s.charAt(i);
					switch(c) {
					case '\n':
						discartStates = true;
						break;
					case '\r':
						break;
					default:
						stringbuffer.append(c);
						break;
					}
				}
			}
			return stringbuffer.toString();
		} catch(MatrixException e) {
			return null;
		}
	}

	/**
	 * Hex escapes are collected as raw bytes and decoded only when a literal character or the end
	 * of input arrives, so "=41=42" buffers 0x41 and 0x42 and decodes them together. A '='
	 * followed by CR or LF is a soft break, a '=' in the last two positions is dropped, and an
	 * escape with a bad hex digit is skipped whole.
	 */
	private static String decodeQuotedPrintable(String data, String charset){
		int length = data.length();
		StringBuffer stringbuffer = new StringBuffer(length);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// デコード
		for(int i = 0; i < length; i++) {
			char c = data.charAt(i);
			switch(c) {
			case '=':
				if ( i < length - 2 ) {
					char c1 = data.charAt(i+1);
					if ( c1 == '\r' || c1 == '\n' ) {
						break;
					}
					char c2 = data.charAt(i+2);
					try {
						buffer.write(hexValue(c1) * 16 + hexValue(c2));
					} catch( IllegalArgumentException e ) {
					}
					i += 2;
				}
				break;
			case '\n':
			case '\r':
				break;
			default:
				flushBytes(buffer, charset, stringbuffer);
				stringbuffer.append(c);
				break;
			}
		}
		// バッファリングされている分を1文字列に
		flushBytes(buffer, charset, stringbuffer);
		return stringbuffer.toString();
	}

	/**
	 * 'B' gives 11, so "=4B" writes 4*16+11 = 75; any other character throws
	 * IllegalArgumentException, which the caller catches.
	 */
	private static int hexValue(char c) {
		if(c >= '0' && c <= '9') {
			return c - '0';
		}
		else if(c >= 'A' && c <= 'F') {
			return (c - 'A') + 10;
		}
		else if(c >= 'a' && c <= 'f') {
			return (c - 'a') + 10;
		}
		else {
			throw (new IllegalArgumentException());
		}
	}

	/**
	 * An empty buffer adds nothing, and a null or unsupported charset falls back to the platform
	 * default. The buffer is reset so its bytes are never appended twice.
	 */
	private static void flushBytes(ByteArrayOutputStream buffer, String charset, StringBuffer stringbuffer) {
		if (buffer.size()<=0)
			return;
		byte[] b = buffer.toByteArray();
		String s;
		if(charset == null) {
			s = new String(b);
		} else {
			try {
				s = new String(b, charset);
			} catch( UnsupportedEncodingException e ) {
				s = new String(b);
			}
		}
		buffer.reset();
		stringbuffer.append(s);
	}

	// 先頭の文字列のみ返却
	static String splitFirst(String property, String data, boolean isTrim) {
		String values[] = splitProperties(property, data, isTrim);
		return values != null ? values[0] : null;
	}


	// 日付形式かどうかのチェック処理
	private static boolean isDate(String value)
	{
		if ( value == null )
			return true;
		try {
			if (isStringOfDigits(value,8))
				return true;
			if (value.length() == 10
					&& value.charAt(4) == '-'
					&& value.charAt(7) == '-'
					&& isSubstringOfDigits(value,0,4)
					&& isSubstringOfDigits(value,5,2)
					&& isSubstringOfDigits(value,8,2))
				return true;
			return false;
		}
		catch(MatrixException e) {
			return false;
		}
	}

	/**
	 * Each ';' becomes a space and the ends are trimmed, so "a;b;;" becomes "a b".
	 */
	private static String replaceSemicolons(String str) {
		if ( str == null )
			return null;
		int length = str.length();
		StringBuffer stringbuffer = new StringBuffer(length);
		for(int i = 0; i < length; i++) {
			char c = str.charAt(i);
			switch(c) {
			case ';':
				stringbuffer.append(' ');
				break;
			default:
				stringbuffer.append(c);
				break;
			}
		}
		return stringbuffer.toString().trim();
	}

	/**
	 * Splits each entry on ';' into up to five slots and rejoins them space-separated in the order
	 * 3, 1, 2, 0, 4: "A;B;C;D;E" becomes "D B C A E", and "A;B" becomes "B A" because empty slots
	 * are skipped.
	 */
	private static void joinFields(String[] data){
		try {
			if ( data == null ) return;
			for (int i = 0; i < data.length; i++ ) {
				String str1 = data[i];
				String[] a = new String[5];
				int ai = 0;
				int i2 = 0;
				int i3 = 0;
				while((i3 = str1.indexOf(';', i2)) >= 0) {
					a[ai] = str1.substring(i2, i3);
					ai++;
					i2 = i3 + 1;
				}
				// 最後の要素の後始末をする
				a[ai] = str1.substring(i2);

				// 各要素をつなげて、一つの文字列にする
				StringBuffer stringbuffer = new StringBuffer(100);
				appendField(a, 3, stringbuffer);
				appendField(a, 1, stringbuffer);
				appendField(a, 2, stringbuffer);
				appendField(a, 0, stringbuffer);
				appendField(a, 4, stringbuffer);
				// 一つの文字列から_Arrayに戻す
				data[i] = stringbuffer.toString().trim();
			}
		} catch(MatrixException e) {
		}
	}
	/**
	 * Each present field gets a leading space; the caller's trim removes the first one.
	 */
	private static void appendField(String[] data, int num, StringBuffer stringbuffer) {
		if ( data[num] != null ) {
			stringbuffer.append(' ');
			stringbuffer.append(data[num]);
		}
	}
}
