/*
 * Holds four public string constants in a class that cannot be instantiated.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public final class PreinstallConstants {
    
    private PreinstallConstants() {
    }

    public static final String defaultValueW = "";
    
    public static final String defaultValueM = "";
    
    public static final String defaultValueI = "";
    
    public static final String defaultValueJ = "";
}
