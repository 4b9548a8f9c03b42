package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * パース異常が発生した場合にスローされる例外
 *
 *
 */
public class ParseException3 extends RuntimeException {
    /**
     * デフォルトコンストラクタ
     */
    public ParseException3() {
    }
}
