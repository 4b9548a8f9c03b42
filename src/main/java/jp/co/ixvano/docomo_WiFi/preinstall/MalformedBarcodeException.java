/*
 * Hands out one shared instance through getInstance, so every throw reuses the same object, and
 * the private constructor stops any other instance being made.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

public final class MalformedBarcodeException extends BarcodeReadException{

	private final static MalformedBarcodeException INSTANCE = new MalformedBarcodeException();

	private MalformedBarcodeException(){
	}

	public static MalformedBarcodeException getInstance() {
		return INSTANCE;
	}
}
