package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * データライター例外
 *
 *
 */
public class DataWriterException extends RuntimeException {
	
    /**
     * コンストラクタ
     *
     */
    public DataWriterException() {
    }
}
