/*
 * Turns a Result of format NETWORK_PROFILE into a NetworkProfile by scanning its text as numeric
 * tags in parentheses, each followed by a value. parse alternates readDigitGroup and readValue,
 * compares each tag with fixed keys and fills the matching fields. Tags that match no key go into
 * a Hashtable of extra parameters. A wrong format, null text, one specific tag result or a
 * too-short value in one group makes parse return null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

final class PayloadParser extends AbstractParser {
	
	private PayloadParser() {
		
	}

	public static NetworkProfile parse(Result result) {
		if (!BarcodeFormat.NETWORK_PROFILE.equals(result.getFormat())) {
			return null;
		}
		
		String payload = result.getName();
		if(payload == null)
			return null;
		
		int i = 0;
		String packageName = "";
		String auth_id = "";
		String referrer = "";
		String auth_uid_format = "";
		String auth_site = "";
		String auth_port = "";
		String auth_path = "";
		String status = "";
		String auth_realm = "";
		String ssid = "";
		String ssid_hidden = "";
		String psk = "";
		String param2Format = "";
		
		Hashtable parameters = new Hashtable();
		
		// Fields start empty, and a later tag of the same kind overwrites an earlier one.
		while (i < payload.length()) {
			String type = readDigitGroup(i, payload);
			if (Result.insert("", 5).equals(type))
				return null;
			// Skips the tag and its two parentheses; for "(01)abc" the type is "01" and i moves
			// from 0 to 4, where the value starts.
			i += type.length() + 2;
			String value = readValue(i, payload);
			i += value.length();
			
			if (StringDecoder.subSequence(175, "").equals(type)) {
				auth_id = value;
			} else if (StringDecoder.subSequence(5, "").equals(type)) {
				packageName = value;
			} else if (Result.insert("", 21).equals(type)) {
				referrer = value;
			} else if (StringDecoder.subSequence(4, "").equals(type)) {
				auth_uid_format = value;
			} else if (StringDecoder.subSequence(28, "").equals(type)) {
				auth_site = value;
			} else if (StringDecoder.subSequence(855, "").equals(type)) {
				auth_port = value;
			} else if (Result.insert("", 7).equals(type)) {
				auth_path = value;
			} else if (StringDecoder.subSequence(177, "").equals(type) ||
					Result.insert("", 76).equals(type) ||
					StringDecoder.subSequence(88, "").equals(type) ||
					StringDecoder.subSequence(4, "").equals(type) ||
					StringDecoder.subSequence(-39, "").equals(type) ||
					StringDecoder.subSequence(191, "").equals(type) ||
					StringDecoder.subSequence(-4, "").equals(type) ||
					StringDecoder.subSequence(20, "").equals(type) ||
					StringDecoder.subSequence(297, "").equals(type) ||
					Result.insert("", 73).equals(type)) {
				auth_realm = StringDecoder.subSequence(143, "");
				// substring(3) keeps the tag's digits from the fourth onward, so a four-digit tag
				// yields its last digit.
				ssid_hidden = type.substring(3);
				status = value;
			} else if (Result.insert("", 48).equals(type) ||
					StringDecoder.subSequence(6, "").equals(type) ||
					Result.insert("", 31).equals(type) ||
					StringDecoder.subSequence(93, "").equals(type) ||
					Result.insert("", 3).equals(type) ||
					Result.insert("", -33).equals(type) ||
					Result.insert("", 777).equals(type) ||
					StringDecoder.subSequence(38, "").equals(type) ||
					StringDecoder.subSequence(2, "").equals(type) ||
					StringDecoder.subSequence(99, "").equals(type)) {
				auth_realm = StringDecoder.subSequence(-43, "");
				ssid_hidden = type.substring(3);
				status = value;
			} else if (Result.insert("", 6).equals(type) ||
					Result.insert("", 703).equals(type) ||
					StringDecoder.subSequence(186, "").equals(type) ||
					StringDecoder.subSequence(-56, "").equals(type)) {
				psk = type.substring(3);
				ssid = value;
			} else if (Result.insert("", 166).equals(type) ||
					StringDecoder.subSequence(3, "").equals(type) ||
					StringDecoder.subSequence(4, "").equals(type) ||
					Result.insert("", 1189).equals(type)) {
				// The value's first three characters become param2Format and the rest becomes
				// ssid, so at least four characters are needed.
				if (value.length() < 4) {
					return null;
				}
				ssid = value.substring(3);
				param2Format = value.substring(0, 3);
				psk = type.substring(3);
			} else {
				// Unknown tags are kept by tag string; a repeated unknown tag replaces the earlier
				// value.
				parameters.put(type, value);
			}
		}
		
		return new NetworkProfile(packageName, auth_id, referrer,
				auth_uid_format, auth_site, auth_port,
				auth_path, status, auth_realm,
				ssid_hidden, ssid, psk,
				param2Format, parameters);
	}

	/**
	 * Collects the digits after a '(' at offset until ')'. It returns a fixed StringDecoder string
	 * when offset holds no '(' or a non-digit appears, and returns the digits gathered so far if
	 * the text ends before ')'.
	 */
	private static String readDigitGroup(int offset, String data) {
		StringBuffer result = new StringBuffer();
		
		if (data.charAt(offset) != '(')
			return StringDecoder.subSequence(22, "");
		
		offset++;
		String leftover = data.substring(offset);
		
		for (int i = 0; i < leftover.length(); i++) {
			char c = leftover.charAt(i);
			switch (c) {
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					result.append(c);
					break;
				// 41 is the character ')', which closes the tag.
				case 41:
					return result.toString();
				
				default:
					return StringDecoder.subSequence(130, "");
			}
		}
		
		return result.toString();
	}

	/**
	 * Copies characters up to the next tag. A '(' is kept as a literal only when readDigitGroup
	 * returns one particular string; otherwise the value ends just before it.
	 */
	private static String readValue(int offset, String data) {
		try {
			StringBuffer result = new StringBuffer();
			String leftover = data.substring(offset);
			
			for (int i = 0; i < leftover.length(); i++) {
				char c = leftover.charAt(i);
				if(c == '(') {
					String digitGroup = readDigitGroup(i, leftover);
					if (!Result.insert("", 1147).equals(digitGroup))
						break;
					// Only the parenthesis is appended here; the characters after it are copied by
					// later iterations.
					result.append('(');
					continue;
				}
				result.append(c);
			}
			return result.toString();
		} catch (ParseError e) {
			return null;
		}
	}
}
