package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

/**
 * Passes each quarter of the image in turn to the delegate reader,
 * and finally a centered area of the same size.
 */
public final class QuadrantReader implements Reader {
	private final Reader delegate;
	
	/**
	 * Constructor.
	 * @param delegate  the delegate
	 */
	public QuadrantReader(final Reader delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Decodes the image without hints.
	 * 
	 * @param image  BinaryBitmap to decode
	 * @return  the decode result
	 */
	@Override
	public Result decode(final BinaryBitmap image)
			throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException {
		Result result = null;
		try {
			result = decode(image, null);
		} catch (NotFoundException2 ignored) {
		}
		return result;
	}

	/**
	 * Decodes the image with the given hints.
	 * 
	 * @param image  BinaryBitmap to decode
	 * @param hints  passed to the delegate
	 * @return  the decode result
	 */
	@Override
	public Result decode(final BinaryBitmap image, final Hashtable hints) throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException {
	Result result = null;
		final int width = image.getWidth();
		final int height = image.getHeight();
		final int halfWidth = width / 2;
		final int halfHeight = height / 2;
		
		//--1つめ 画像の左上半分でデコードを試行
		BinaryBitmap topLeft = image.crop(0, 0, halfWidth, halfHeight);
		try {
			result = this.delegate.decode(topLeft, hints);
        } catch (BarcodeNotFoundException e1) {
            // topLeftよりデコードが成功しなかったので、topRightを試す
    		//--2つめ 画像の右上半分でデコードを試行
            BinaryBitmap topRight = image.crop(halfWidth, 0, halfWidth, halfHeight);
            try {
                // topRightよりデコードを試行
            	result = this.delegate.decode(topRight, hints);
            } catch (BarcodeNotFoundException e2) {
            	//--3つめ 画像の左下半分でデコードを試行
                BinaryBitmap bottomLeft = image.crop(0, halfHeight, halfWidth, halfHeight);
                try {
                	// bottomLeftよりデコードを試行
                	result = this.delegate.decode(bottomLeft, hints);
                } catch (BarcodeNotFoundException ce2) {
                	//--4つめ 画像の右下半分でデコードを試行
                    BinaryBitmap bottomRight = image.crop(halfWidth, halfHeight, halfWidth, halfHeight);
                    try {
                        // bottomRightよりデコードを試行
                    	result = this.delegate.decode(bottomRight, hints);
                    } catch (BarcodeNotFoundException ce3) {
                    	// これが失敗した場合、センターエリアからの評価を試みる
                        BinaryBitmap center = image.crop(halfWidth / 2, halfHeight / 2, halfWidth, halfHeight);
                        result = this.delegate.decode(center, hints);
                    }
                }
            }
		}
		return result;
	}
	
	@Override
	public void reset() {
		try {
			delegate.reset();
		} catch (NotFoundException2 ignored) {
		}
	}
}
