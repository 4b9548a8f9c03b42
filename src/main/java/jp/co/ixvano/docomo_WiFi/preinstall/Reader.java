package jp.co.ixvano.docomo_WiFi.preinstall;

import java.util.Hashtable;

public abstract interface Reader
{
  public abstract Result decode(AuthRequest paramAuthRequest)
    throws AuthException2, BarcodeChecksumException, MalformedBarcodeException;

  public abstract void reset();

  public abstract Result decode(AuthRequest paramAuthRequest, Hashtable paramHashtable)
    throws AuthException2, BarcodeChecksumException, MalformedBarcodeException;
}
