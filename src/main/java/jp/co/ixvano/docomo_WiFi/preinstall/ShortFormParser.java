package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Vector;

final class ShortFormParser extends BaseParser{

	public static ParsedRecord parse(Result result) {
		try {
			String name = result.getName();
			if (name == null
					|| !name.startsWith(StringDecoder.subSequence(96, ""))) return null;

			String user_id_self_is =
					joinNonNull(
						firstValue(StringDecoder.subSequence(1505, ""), name, true),
						firstValue(StringDecoder.subSequence(495, ""), name, true)
					);

			String user_id_self_soft = firstValue(StringDecoder.subSequence(-25, ""), name, true);
			String permanent_pass_self_soft = firstValue(Result.insert("",33), name, true);
			String[] textpass = allValues(Result.insert("",54), name, true);
			String id_generate_rule = firstValue(Result.insert("",-36), name, true);
			String user_id_1st_is = firstValue(StringDecoder.subSequence(495, ""), name, true);
			String permanent_pass = firstValue(StringDecoder.subSequence(89, ""), name, true);
			String cut_start = firstValue(Result.insert("",6), name, true);

			ParsedRecord record = new ParsedRecord(
					wrap(user_id_self_is),
					null,
					toStringArray(
							id_generate_rule,
							user_id_1st_is,
							permanent_pass
					),
					wrap(cut_start),
					null,
					textpass,
					permanent_pass_self_soft,
					null,
					user_id_self_soft,
					null);
			return record;

		} catch(ReadException e) {
			return null;
		}
	}


	private static String[] toStringArray(String s, String permanent_pass_self_soft, String s2) {
		Vector v = new Vector(3);
		if ( s != null ) v.addElement(s);
		if ( permanent_pass_self_soft != null ) v.addElement(permanent_pass_self_soft);
		if ( s2 != null ) v.addElement(s2);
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

	private static String joinNonNull(String ids, String idsuser) {
		if ( ids != null ) {
			if ( idsuser != null ) {
				return ids + ' ' + idsuser;
			}
			return ids;
		}
		return idsuser;
	}

}
