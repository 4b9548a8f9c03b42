package jp.co.ixvano.docomo_WiFi.preinstall;

public final class PermissionNames {

    /**
     * Permission class to protect the restricted access.
     */
    public static final class RestrictedAccess {
        public static final String RESTRICTED_ACCESS
            = "jp.co.ixvano.docomo_WiFi.permission.RESTRICTED_ACCESS";
    }
}
