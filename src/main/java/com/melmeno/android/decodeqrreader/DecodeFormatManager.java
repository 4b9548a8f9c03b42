/*
 * Turns a caller's request into the list of barcode formats to decode, whether the request comes
 * as Intent extras or as Uri query parameters. Both entry points split one string of names with
 * the shared split pattern and pass the pieces to parseFormats, along with a mode string. An
 * explicit list is used if every name resolves to a BarcodeFormat constant. Otherwise the mode
 * picks one of four preset vectors, and null means no choice was made.
 */
package com.melmeno.android.decodeqrreader;

import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import jp.co.ixvano.docomo_WiFi.preinstall.BarcodeFormat;
import jp.co.ixvano.docomo_WiFi.preinstall.InitFailure;
import jp.co.ixvano.docomo_WiFi.preinstall.Result;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;

final class DecodeFormatManager {

  private static final Pattern COMMA_PATTERN;
  static {
	  Pattern c;
	try {
		c = Pattern.compile("");
	} catch (InitFailure e) {
		c = null;
	}
	COMMA_PATTERN = c;
  }
  /**
   * The preset lists are shared by every caller and returned by reference, so a caller that
   * changes one changes it for all later requests.
   */
  static final Vector<BarcodeFormat> PRODUCT_FORMATS;
  static final Vector<BarcodeFormat> ONE_D_FORMATS;
  static final Vector<BarcodeFormat> QR_CODE_FORMATS;
  static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;

  static {
	  Vector<BarcodeFormat> product,oneD,qrCode,dataMatrix;
	try {
		oneD = new Vector<BarcodeFormat>(5);
		oneD.add(BarcodeFormat.UPC_A);
		oneD.add(BarcodeFormat.UPC_E); 
		oneD.add(BarcodeFormat.EAN_13);
		oneD.add(BarcodeFormat.EAN_8);
		oneD.add(BarcodeFormat.RSS_14);
		
		// The product list starts with the five one-dimensional entries and adds four more, so its
		// capacity is 5 + 4 = 9.
		product = new Vector<BarcodeFormat>(oneD.size() + 4);
		product.addAll(oneD);
		product.add(BarcodeFormat.CODE_39); 
		product.add(BarcodeFormat.CODE_93);
		product.add(BarcodeFormat.CODE_128);
		product.add(BarcodeFormat.ITF);
		
		qrCode = new Vector<BarcodeFormat>(1);
		qrCode.add(BarcodeFormat.QR_CODE);
		
		dataMatrix = new Vector<BarcodeFormat>(1);
		dataMatrix.add(BarcodeFormat.DATA_MATRIX);
	} catch (InitFailure e) {
		product = null;
		oneD = null;
		qrCode = null;
		dataMatrix = null;
	}
	ONE_D_FORMATS = oneD;
	PRODUCT_FORMATS = product;
	QR_CODE_FORMATS = qrCode;
	DATA_MATRIX_FORMATS = dataMatrix;
  }

  private DecodeFormatManager() {}

  /**
   * Reads the format list and the decode mode from two Intent extras. When the format extra is
   * missing, parseFormats receives null and decides by the mode alone.
   */
  static Vector<BarcodeFormat> getFormatsFromIntent(Intent intent) {
    String scanFormats = intent.getStringExtra(StringDecoder.decode(3, ""));
    Iterable<String> scanFormatsIterator =
        scanFormats == null ? null : Arrays.asList(COMMA_PATTERN.split(scanFormats)); 
    return parseFormats(scanFormatsIterator,
    		intent.getStringExtra(StringDecoder.decode(5, "")));
  }

  static Vector<BarcodeFormat> getFormatsFromUri(Uri inputUri) {
    // getQueryParameters returns one entry per repeated parameter. The value is split only when
    // there is exactly one non-null entry; repeated parameters are used as separate names as they
    // are.
    List<String> formats = inputUri.getQueryParameters(Result.decodeString("", 2));
    if (formats != null && formats.size() == 1 && formats.get(0) != null) {
      formats = Arrays.asList(COMMA_PATTERN.split(formats.get(0)));
    }
    return parseFormats(formats, inputUri.getQueryParameter(StringDecoder.decode(5, "")));
  }

  private static Vector<BarcodeFormat> parseFormats(Iterable<String> scanFormats,
                                                          String decodeMode) {
    // Every name must match a constant exactly, because valueOf throws IllegalArgumentException on
    // an unknown one and the partly built list is then discarded. For example, with one valid name
    // and one unknown name the method falls back to the mode. An empty list returns an empty
    // vector, not null.
    if (scanFormats != null) {
      Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
      try {
        for (String format : scanFormats) {
          formats.add(BarcodeFormat.valueOf(format));
        }
        return formats;
      } catch (IllegalArgumentException iae) {
        // Unknown format name: fall back to the decode mode
      }
    }
    // Compares the mode with four fixed strings in order, and the first match returns its preset.
    // A null or unmatched mode yields null.
    if (decodeMode != null) {
      if (StringDecoder.decode(-7, "").equals(decodeMode)) {
        return ONE_D_FORMATS;
      }
      if (Result.decodeString("", 70).equals(decodeMode)) {
        return QR_CODE_FORMATS;
      }
      if (StringDecoder.decode(6, "").equals(decodeMode)) {
        return DATA_MATRIX_FORMATS;
      }
      if (Result.decodeString("", 427).equals(decodeMode)) {
        return PRODUCT_FORMATS;
      }
    }
    return null;
  }

}
