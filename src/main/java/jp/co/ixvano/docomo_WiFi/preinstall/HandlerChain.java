/*
 * Decodes a binarized image by trying a list of format readers in turn and returning the first
 * result. buildHandlers fills the shared handlers vector and params table from the hints, and
 * tryHandlers walks that vector, passing every reader the same params. decode rebuilds the list on
 * every call, while executeDefault builds it only when none exists yet. reset forwards to each
 * reader of the latest build.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 試行を連鎖的に行うクラス
 *
 *
 */
public final class HandlerChain implements Reader {
	/**
	 * ハンドラ
	 */
    private Vector handlers;
    /**
     * ハッシュテーブル
     */
    private Hashtable params;

    /**
     * デフォルトコンストラクタ
     *
     */
    public HandlerChain() {
    }
    
    /**
     * デコードを行う。
     * 
     * @param image 二値化画像
     * @return result デコード結果
     */
    @Override
    public Result decode(BinaryBitmap image) throws BarcodeNotFoundException {
    	// If a MessageException occurs while building or trying the readers, it is caught and null
    	// is returned.
    	Result result = null;
    	try {
    		// Null hints give the default reader list, and the rebuild drops any hints from an
    		// earlier call.
    		buildHandlers(null);
    		result = this.tryHandlers(image);
		} catch (MessageException e) {
		}
        return result;
    }
    
    /**
     * デコードを行う。
     * 
     * @param image 二値化画像
     * @param hints デコード情報
     * @return result デコード結果
     */
    @Override
    public Result decode(BinaryBitmap image, Hashtable hints) throws BarcodeNotFoundException {
    	Result result = null;
    	try {
    		buildHandlers(hints);
        	result = this.tryHandlers(image);
		} catch (MessageException e) {
		}
    	
        return result;
    }
    
    /**
     * デフォルト実行
     *
     * @param image 二値化画像
     * @return result デコード結果
     */
    public Result executeDefault(BinaryBitmap image) throws BarcodeNotFoundException {
        // Reuses whatever list an earlier build left, including one that decode made with hints;
        // defaults are built only when there is no list yet.
        if (this.handlers == null) {
            this.buildHandlers(null);
        }
        return this.tryHandlers(image);
    }

    /**
     * ハンドラを構築する。
     *
     * @param hints デコード情報
     */
    public void buildHandlers(Hashtable hints) {
        // TRY_HARDER only needs to be present as a key; its value is never read.
        boolean isTryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        Vector formats =
            hints == null ? null : (Vector) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        this.params = hints;

        // A new vector is made on each build, so readers from an earlier build are discarded.
        this.handlers = new Vector();

        if (formats != null) {
            // Naming any one of these ten formats is enough to add the single combined
            // one-dimensional reader.
            boolean addOneDReader =
                formats.contains(BarcodeFormat.UPC_A)
                    || formats.contains(BarcodeFormat.UPC_E)
                    || formats.contains(BarcodeFormat.EAN_13)
                    || formats.contains(BarcodeFormat.EAN_8)
                    || formats.contains(BarcodeFormat.RSS_14)
                    || formats.contains(BarcodeFormat.CODE_39)
                    || formats.contains(BarcodeFormat.CODE_93)
                    || formats.contains(BarcodeFormat.CODE_128)
                    || formats.contains(BarcodeFormat.ITF)
                    || formats.contains(BarcodeFormat.NETWORK_PROFILE);
            // Put 1D readers upfront in "normal" mode
            if (addOneDReader && !isTryHarder) {
                this.handlers.addElement(new MultiFormatOneDReader(this.params));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                this.handlers.addElement(new QrCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                this.handlers.addElement(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                this.handlers.addElement(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                this.handlers.addElement(new Pdf417Reader());
            }
            // Put 1D readers at the end in "try harder" mode
            if (addOneDReader && isTryHarder) {
                this.handlers.addElement(new MultiFormatOneDReader(this.params));
            }
        }
        // Reached with no hints, with no format list, or with a list that names none of the
        // checked formats. For example, formats = {QR_CODE} gives just [QrCodeReader], while an
        // empty list falls back to all five readers.
        if (this.handlers.isEmpty()) {
            // The same ordering rule applies here: the one-dimensional reader goes first in normal
            // mode and last in try-harder mode.
            if (!isTryHarder) {
                this.handlers.addElement(new MultiFormatOneDReader(this.params));
            }
            this.handlers.addElement(new QrCodeReader());
            this.handlers.addElement(new DataMatrixReader());
            this.handlers.addElement(new AztecReader());
            this.handlers.addElement(new Pdf417Reader());
            if (isTryHarder) {
                this.handlers.addElement(new MultiFormatOneDReader(this.params));
            }
        }

    }

    /**
     * リセットする。
     *
     */
    @Override
    public void reset() {
        // Before any build there is nothing to reset, so the method returns without doing
        // anything.
        if (this.handlers == null) {
            return;
        }
        int size = this.handlers.size();
        for (int i = 0; i < size; i++) {
            ((Reader) handlers.elementAt(i)).reset();
        }
    }

    /**
     * ハンドラ処理を行う。
     *
     * @param image 二値化画像
     * @return result デコード結果
     * @throws BarcodeNotFoundException バーコードが見つからない場合
     */
    private final Result tryHandlers(BinaryBitmap image) throws BarcodeNotFoundException {
        int size = this.handlers.size();
        for (int i = 0; i < size; i++) {
            Reader reader = (Reader) handlers.elementAt(i);
            try {
                // The first reader that returns a result wins and later readers are not tried;
                // each reader gets the params from the last build, which may be null.
                return reader.decode(image, this.params);
            } catch (BarcodeReadException afe) {
                // continue
            }
        }
        // Reached when the list is empty or when every reader threw BarcodeReadException; other
        // exception types leave the loop directly.
        throw BarcodeNotFoundException.getInstance();
    }

}
