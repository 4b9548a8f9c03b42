/*
 * Turns a Result whose name starts with one of four prefixes into UriData, or returns null for any
 * other name or a null name. The first six characters are dropped whatever the prefix. Text after
 * the first colon becomes the body and text before it the number; with no colon, everything left
 * is the number.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

final class UriResultParser extends AbstractParser {

	private UriResultParser() {

	}

	public static UriData parse(Result result) {

		UriData uriData = null;

		String rawUri = result.getName();

		if (rawUri != null
				&& (rawUri.startsWith(q.subSequence(6, ""))
						|| rawUri.startsWith(q.subSequence(8, ""))
						|| rawUri.startsWith(Result.insert("", 57)) || rawUri
						.startsWith(q.subSequence(-86, "")))) {

			rawUri = rawUri.substring(6);

			String number = null;
			String via = null;
			String body = null;

			int colonIndex = rawUri.indexOf(':');
			if (colonIndex >= 0) {
				body = rawUri.substring(colonIndex + 1);
				rawUri = rawUri.substring(0, colonIndex);
			}

			number = rawUri;

			uriData = new UriData(number, via, null,
					body);
		}

		return uriData;
	}

}
