package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public abstract interface Reader
{
  public abstract Result decode(AuthRequest paramAuthRequest)
    throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException;

  public abstract void reset();

  public abstract Result decode(AuthRequest paramAuthRequest, Hashtable paramHashtable)
    throws BarcodeNotFoundException, BarcodeChecksumException, MalformedBarcodeException;
}
