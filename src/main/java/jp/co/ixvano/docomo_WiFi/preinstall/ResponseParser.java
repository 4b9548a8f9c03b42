package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Builds credential data from a result's name.
 */
final class ResponseParser extends BaseParser {
    private ResponseParser() {}

    /**
     * Extract credential data.
     *
     * @param result a result to read the name from
     * @return credential data, or null if none could be extracted
     */
    public static Credential parse(final Result result) {
        String ssid = result.getName();
        if(ssid != null && ssid.startsWith(StringDecoder.subSequence(200, ""))) {
            String authkey = ResponseParser.extractValue(Result.insert("", 2183), ssid, true);
            String[] creds = ResponseParser.extractValues(Result.insert("", 91), ssid, true);
            if(creds != null) {
                String username = creds[0];
                if(Validator.isValid(username)) {
                    return new Credential(username, authkey);
                }
            }
        }
        return null;
    }
}
