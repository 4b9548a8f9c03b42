package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * 結果作成異常が発生した場合にスローされる例外
 *
 *
 */
public class ResultException2 extends RuntimeException {
    /**
     * デフォルトコンストラクタ
     */
    public ResultException2() {
    }
}
