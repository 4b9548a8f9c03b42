/*
 * Reads barcodes by sending every decoding call to one Ean13Reader and passing the result through
 * convertToUpcA. That method requires the decoded text to start with '0', drops that digit and
 * tags the result as UPC_E. In each overriding method a caught ScanFailure leaves the returned
 * result null; decodeMiddle is forwarded unchanged.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

/**
 * <p>UPC EコードをUPC Aに変換するラッパーを行う。</p>
 *
 */
public final class UpcEToUpcAReader extends OneDReader {

	/**
	 * Every instance keeps one delegate for its lifetime, so any state that reader holds is shared
	 * across calls.
	 */
	private final OneDReader delegate = new Ean13Reader();

	@Override
	public Result decodeRowWithGuards(int rowNumber, BitArray row, int[] startGuardRange, Hashtable hints) throws NotFoundFailure,
			FormatFailure, ChecksumFailure {
		Result result = null;
		try {
			result = convertToUpcA(delegate.decodeRowWithGuards(rowNumber, row, startGuardRange, hints));
		} catch (ScanFailure e) {
		}
		return result;
	}

	@Override
	public Result decodeRow(int rowNumber, BitArray row, Hashtable hints) throws NotFoundFailure, FormatFailure, ChecksumFailure {
		Result result = null;
		try {
			result = convertToUpcA(delegate.decodeRow(rowNumber, row, hints));
		} catch (ScanFailure e) {
		}
		return result;
	}

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundFailure, FormatFailure {
		Result result = null;
		try {
			result = convertToUpcA(delegate.decode(image));
		} catch (ScanFailure e) {
		}
		return result;
	}

	@Override
	public Result decodeWithHints(BinaryBitmap image, Hashtable hints) throws NotFoundFailure, FormatFailure {
		Result result = null;
		try {
			result = convertToUpcA(delegate.decodeWithHints(image, hints));
		} catch (ScanFailure e) {
		}
		return result;
	}

	@Override
	final BarcodeFormat getBarcodeFormat() {
		// Reports UPC_E even though the decoding itself is done by the EAN-13 reader.
		return BarcodeFormat.UPC_E;
	}

	@Override
	protected int decodeMiddle(BitArray row, int[] startRange, StringBuffer resultString) throws NotFoundFailure {
		int ret = 0;
		try {
			ret = delegate.decodeMiddle(row, startRange, resultString);
		} catch (ScanFailure e) {
		}
		return ret;
	}

	/**
	 * <p>
	 * デコードしたUpc_EをUPC Aに変換する。
	 * </p>
	 *
	 * @throws FormatFailure 先頭が'0'でない場合
	 */
	private static Result convertToUpcA(Result result) throws FormatFailure {
		Result ret = null;
		try {
			String upce = result.getName();
			// A text such as "0123456789012" passes and becomes "123456789012"; any other first
			// digit throws FormatFailure.
			if (upce.charAt(0) != '0') {
				throw FormatFailure.getInstance();
			}
			// Keeps the delegate's points, passes null as the second argument, and sets the format
			// to UPC_E.
			ret = new Result(upce.substring(1), null, result.getPoints(), BarcodeFormat.UPC_E);
		} catch (ScanFailure e) {
		}
		return ret;
	}
}
