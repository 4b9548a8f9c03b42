/*
 * Recognises mail-link text in a scanned Result and builds a MailtoResult from it. parseMailto
 * checks the text prefix, finds the address list with findValue and validates only the first entry
 * with isValidAddress. It then extracts subject and body with extractField. isValidAddress accepts
 * ASCII letters and digits, and any other character must be listed in ALLOWED_SYMBOLS.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

final class MailtoResultParser extends BaseParser {

    private static final char[] ALLOWED_SYMBOLS = {};

    /**
     * Returns null for missing text, a wrong prefix, no address, an invalid first address, or a
     * ParseFailureException.
     */
    public static MailtoResult parseMailto(Result res) {
        MailtoResult mailtoResult = null;
        try {
            String rawText = res.getName(),
                    address,
                    subject,
                    body;

            if (rawText == null || !rawText.startsWith(Result.insert("", -68))) {
                return null;
            }

            String[] emailAddresses = findValue(StringDecoder.subSequence(49, ""), rawText, true);
            if (emailAddresses == null) {
                return null;
            } else if (!isValidAddress(emailAddresses[0])) {
                return null;
            }

            address = emailAddresses[0];
            subject = extractField(Result.insert("", 3), rawText, false);
            body = extractField(Result.insert("", 517), rawText, false);
            // The last argument is a fixed prefix joined to the chosen address.
            mailtoResult = new MailtoResult(address, subject, body, Result.insert("", 6) + address);
        } catch (ParseFailureException e) {
        }
        return mailtoResult;
    }

    static boolean isValidAddress(String address) {
        if (address == null) {
            return false;
        }

        boolean seenAtMark = false;

        try {
            for (int i = 0; i < address.length(); i++) {
                int nth = address.charAt(i);

                // Codes 97–122, 65–90 and 48–57 are ASCII 'a'–'z', 'A'–'Z' and '0'–'9'. Anything
                // else must be found by isAllowedSymbol.
                if ((nth < 97 || nth > 122) && (nth < 65 || nth > 90) && (nth < 48 || nth > 57) &&
                        !isAllowedSymbol((char) nth)) {
                    return false;
                }

                // Code 64 is '@'. A second '@' rejects the address at once, and the end result is
                // true only when exactly one was seen.
                if (nth == 64) {
                    if (seenAtMark) {
                        return false;
                    }
                    seenAtMark = true;
                }
            }
        } catch (ParseFailureException e) {
            return false;
        }
        return seenAtMark;
    }

    /**
     * Linear scan of ALLOWED_SYMBOLS, so every character returns false when the array is empty.
     */
    private static boolean isAllowedSymbol(char c) {
        try {
            char[] allowedSymbols = ALLOWED_SYMBOLS;
            for (int x = 0; x < allowedSymbols.length; x++) {
                if (c == allowedSymbols[x]) {
                    return true;
                }
            }
        } catch (ParseFailureException e) {
        }
        return false;
    }

}
