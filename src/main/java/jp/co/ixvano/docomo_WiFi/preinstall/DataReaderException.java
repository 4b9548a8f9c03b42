package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * データリーダー例外
 *
 *
 */
public class DataReaderException extends RuntimeException {
	
    /**
     * コンストラクタ
     *
     */
    public DataReaderException() {
    }
}
