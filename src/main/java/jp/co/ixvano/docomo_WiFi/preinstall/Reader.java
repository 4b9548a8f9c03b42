/*
 * Declares the decoding contract: decode a BinaryBitmap with or without a Hashtable of hints, plus
 * reset, whose effect implementers define.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public abstract interface Reader
{
  public abstract Result decode(BinaryBitmap image)
    throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException;

  public abstract void reset();

  public abstract Result decode(BinaryBitmap image, Hashtable hints)
    throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException;
}
