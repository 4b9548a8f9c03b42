/*
 * Single-method interface, so an implementation can be a lambda taking a CommonData.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import com.zenlabex.android.qrstart.CommonData;

public interface ResultListener {
    void onResult(CommonData result);
}
