/*
 * Builds a ParsedRecord from a prefix-tagged record using BaseParser's firstValue and allValues
 * lookups. Two name parts are joined into one full name, up to three phone numbers are packed
 * without nulls, and fields this format lacks are passed as null. A record without the expected
 * prefix yields null.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Vector;

final class ShortFormParser extends BaseParser{

	public static ParsedRecord parse(Result result) {
		try {
			String name = result.getName();
			if (name == null
					|| !name.startsWith(StringDecoder.subSequence(96, ""))) return null;

			// Example: ("A", "B") gives "A B", (null, "B") gives "B", and two nulls give null.
			String fullName =
					joinNonNull(
						firstValue(StringDecoder.subSequence(1505, ""), name, true),
						firstValue(StringDecoder.subSequence(495, ""), name, true)
					);

			String title = firstValue(StringDecoder.subSequence(-25, ""), name, true);
			String org = firstValue(Result.insert("",33), name, true);
			String[] addresses = allValues(Result.insert("",54), name, true);
			String phoneNumber1 = firstValue(Result.insert("",-36), name, true);
			String phoneNumber2 = firstValue(StringDecoder.subSequence(495, ""), name, true);
			String phoneNumber3 = firstValue(StringDecoder.subSequence(89, ""), name, true);
			String email = firstValue(Result.insert("",6), name, true);

			ParsedRecord record = new ParsedRecord(
					wrap(fullName),
					null,
					toStringArray(
							phoneNumber1,
							phoneNumber2,
							phoneNumber3
					),
					wrap(email),
					null,
					addresses,
					org,
					null,
					title,
					null);
			return record;

		} catch(ReadException e) {
			return null;
		}
	}


	/**
	 * Keeps argument order and drops nulls, so (null, "1", "2") gives {"1", "2"}; all nulls give
	 * null rather than an empty array.
	 */
	private static String[] toStringArray(String value1, String value2, String value3) {
		Vector v = new Vector(3);
		if ( value1 != null ) v.addElement(value1);
		if ( value2 != null ) v.addElement(value2);
		if ( value3 != null ) v.addElement(value3);
		int i = v.size();
		if(i==0) {
			return null;
		}
		String[] values = new String[i];
		for( int j = 0; j < i; j++ ) {
			values[j] = (String)v.elementAt(j);
		}
		return values;
	}

	private static String joinNonNull(String firstName, String lastName) {
		if ( firstName != null ) {
			if ( lastName != null ) {
				return firstName + ' ' + lastName;
			}
			return firstName;
		}
		return lastName;
	}

}
