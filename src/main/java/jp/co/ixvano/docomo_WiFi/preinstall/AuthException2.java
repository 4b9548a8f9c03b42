package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Thrown when no barcode is found where one was looked for.
 */
public final class AuthException2 extends AbstractBase {

    private static final AuthException2 INSTANCE = new AuthException2();

    private AuthException2() {
    }

    public static AuthException2 getInstance() {
        return INSTANCE;
    }

    public static AuthException2 notFound() {
        return INSTANCE;
    }

    public static AuthException2 outOfBounds() {
        return INSTANCE;
    }

    public static AuthException2 create() {
        return INSTANCE;
    }
}
