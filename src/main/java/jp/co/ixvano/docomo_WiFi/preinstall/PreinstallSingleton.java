package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * Singleton pattern on {@link AbstractBase}.
 */
public final class PreinstallSingleton extends AbstractBase {
    private static final PreinstallSingleton instance;

    private PreinstallSingleton() {}

    static {
        PreinstallSingleton buf = null;
        try {
            buf = new PreinstallSingleton();
        } catch (InitException e) {}
        instance = buf;
    }

    /**
     * Returns singleton instance.
     */
    public static PreinstallSingleton getInstance() {
        return instance;
    }
}
