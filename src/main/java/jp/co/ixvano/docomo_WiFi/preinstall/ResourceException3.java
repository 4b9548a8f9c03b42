package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * リソースに異常が発生した場合にスローされる例外
 *
 *
 *
 */
public class ResourceException3 extends RuntimeException {
    /**
     * デフォルトコンストラクタ
     */
    public ResourceException3() {
    }
}
