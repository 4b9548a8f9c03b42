package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * 不正なプロトコルが発生した場合にスローされる例外
 *
 *
 */
public class ProtocolException4 extends RuntimeException {
    /**
     * デフォルトコンストラクタ
     */
    public ProtocolException4() {
    }
}
