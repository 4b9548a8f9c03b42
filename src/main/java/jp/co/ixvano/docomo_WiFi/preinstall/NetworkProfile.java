/*
 * Holds a set of thirteen string connection settings plus a Hashtable of extras in final fields,
 * registered with the base class under ProfileDefaults.NETWORK_PROFILE. The package-private
 * no-argument constructor fills every string with DEFAULT_VALUE and uses an empty table, while the
 * public constructor stores the given values as they are. equals and hashCode both cover the same
 * twelve strings and the extras table but leave out the password. So two profiles that differ only
 * in password are equal and hash alike.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

/**
 * ネットワークプロファイルのデータクラス
 *
 *
 */
public class NetworkProfile extends ConfigBase{

    /** デフォルト値 */
    public final static String DEFAULT_VALUE   = "";
    /** 空文字列 */
    public final static String BLANK_VALUE = "";


    /** ホストアドレス */
    private final String host;
    /** 接続ポート */
    private final String port;
    /** パス */
    private final String path;
    /** ユーザ名 */
    private final String user;
    /** パスワード */
    private final String password;
    /** 接続レルム */
    private final String realm;
    /** トークン */
    private final String token;
    /** スキーム */
    private final String scheme;
    /** リージョン */
    private final String region;
    /** ロケール */
    private final String locale;
    /** バージョン */
    private final String version;
    /** ユーザーエージェント */
    private final String agent;
    /** デバイス情報 */
    private final String device;
    /** 拡張パラメータ */
    private final Hashtable extras;

    /**
     * コンストラクタ
     */
    NetworkProfile() {
        super(ProfileDefaults.NETWORK_PROFILE);
        this.host = DEFAULT_VALUE;
        this.port   = DEFAULT_VALUE;
        this.path    = DEFAULT_VALUE;
        this.user      = DEFAULT_VALUE;
        this.password = DEFAULT_VALUE;
        this.realm    = DEFAULT_VALUE;
        this.token    = DEFAULT_VALUE;
        this.scheme = DEFAULT_VALUE;
        this.region = DEFAULT_VALUE;
        this.locale  = DEFAULT_VALUE;
        this.version = DEFAULT_VALUE;
        this.agent = DEFAULT_VALUE;
        this.device = DEFAULT_VALUE;
        // Each instance gets its own fresh table, so default profiles never share extras.
        this.extras   = new Hashtable();
    }

    /**
     * The arguments are assigned directly, with no null checks or copies. The extras table stays
     * shared with the caller, and a null field in this profile makes equals and hashCode throw
     * NullPointerException.
     */
    public NetworkProfile(String host, String port, String path, String user, String password, String realm,
        String token, String scheme, String region, String locale, String version, String agent, String device, Hashtable extras) {
        super(ProfileDefaults.NETWORK_PROFILE);
        this.host     = host;
        this.port     = port;
        this.path     = path;
        this.user     = user;
        this.password = password;
        this.realm    = realm;
        this.token    = token;
        this.scheme   = scheme;
        this.region   = region;
        this.locale   = locale;
        this.version  = version;
        this.agent    = agent;
        this.device   = device;
        this.extras   = extras;
    }


    /**
     * オブジェクト比較
     *
     * @param other
     * @return boolean
     */
    @Override
    public boolean equals(Object other) {
        boolean result = false;
        // instanceof is false for null, so equals(null) returns false.
        if (other instanceof NetworkProfile) {
            NetworkProfile profile = (NetworkProfile) other;
            // Fields are compared in order and the check stops at the first mismatch; password is
            // skipped, which keeps equals consistent with hashCode.
            if (this.host.equals(profile.host) &&
                this.port.equals(profile.port) &&
                this.path.equals(profile.path) &&
                this.user.equals(profile.user) &&
                this.realm.equals(profile.realm) &&
                this.token.equals(profile.token) &&
                this.scheme.equals(profile.scheme) &&
                this.region.equals(profile.region) &&
                this.locale.equals(profile.locale) &&
                this.version.equals(profile.version) &&
                this.agent.equals(profile.agent) &&
                this.device.equals(profile.device) &&
                this.extras.equals(profile.extras)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
    	int result = 0;

		try {
			// The first seven fields fold into result with the 31 multiplier, the other five
			// strings and extras fold into other, and the two are XORed. For example, result 5 and
			// other 3 give 5 ^ 3 = 6.
			result = host.hashCode();
	        result = 31 * result + port.hashCode();
	        result = 31 * result + path.hashCode();
	        result = 31 * result + user.hashCode();
	        result = 31 * result + realm.hashCode();
	        result = 31 * result + token.hashCode();
	        result = 31 * result + scheme.hashCode();
	        int other = region.hashCode();
	        other = 31 * other + locale.hashCode();
	        other = 31 * other + version.hashCode();
	        other = 31 * other + agent.hashCode();
	        other = 31 * other + device.hashCode();
	        other = 31 * other + extras.hashCode();
	        result = result ^ other;
		} catch (ResourceException e) {
		}

        return result;
    }
    
    /**
     * ホストアドレス
     * @return String
     */
    public String getHost() {
        return host;
    }

    /**
     * 接続ポート
     * @return String
     */
    public String getPort() {
        return port;
    }

    /**
     * パス
     * @return String
     */
    public String getPath() {
        return path;
    }

    /**
     * ユーザ名
     * @return String
     */
    public String getUser() {
        return user;
    }

    /**
     * パスワード
     * @return String
     */
    public String getPassword() {
        return password;
    }

    /**
     * 接続レルム
     * @return String
     */
    public String getRealm() {
        return realm;
    }


    /**
     * トークン
     * @return String
     */
    public String getToken() {
        return token;
    }

    /**
     * スキーム
     * @return String
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * リージョン
     * @return String
     */
    public String getRegion() {
        return region;
    }

    /**
     * ロケール
     * @return String
     */
    public String getLocale() {
        return locale;
    }

    /**
     * バージョン
     * @return String
     */
    public String getVersion() {
        return version;
    }

    /**
     * ユーザーエージェント
     * @return String
     */
    public String getAgent() {
        return agent;
    }

    /**
     * デバイス情報
     * @return String
     */
    public String getDevice() {
        return device;
    }

    /**
     * 拡張パラメータ
     * @return Hashtable
     */
    public Hashtable getExtras() {
        // Returns the stored table itself, so changes made by the caller alter this profile's
        // equals and hashCode results.
        return extras;
    }



	@Override
	public String getDisplayName() {
		// The host serves as the display name.
		return this.host;
	}

}
