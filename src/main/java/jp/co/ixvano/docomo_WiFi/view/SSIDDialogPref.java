/*
 * Edits one SSID through a dialog preference and keeps it in the app's default shared preferences
 * only in encrypted form. The two-argument constructor reads a key index from preferences once.
 * That index is passed to CipherUtil to decrypt the stored value when the dialog is built, and to
 * encrypt it again when the user confirms or when saveSsid is called directly. The edit field and
 * summary show plaintext, while the string stored under the SSID key is ciphertext.
 */
package jp.co.ixvano.docomo_WiFi.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import jp.co.ixvano.docomo_WiFi.preinstall.CipherUtil;
import jp.co.ixvano.docomo_WiFi.preinstall.DebugLog;
import jp.co.ixvano.docomo_WiFi.preinstall.PreinstallException2;
import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder2;

public class SSIDDialogPref extends DialogPreference{
    private static final String TAG;
static{
	String tag=null;
	try{tag = SSIDDialogPref.class.getSimpleName();}
	catch(PreinstallException2 e){}
	TAG=tag;
}
    private EditText ssidEdit;
    /**
     * Index passed to every CipherUtil call in this class; the two-argument constructor reads it
     * from preferences, with 0 when the entry is absent.
     */
    private int keyIndex;
    private SharedPreferences preferences;
    public SSIDDialogPref(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public SSIDDialogPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context ac=context.getApplicationContext();
        preferences=PreferenceManager.getDefaultSharedPreferences(ac);
	keyIndex=preferences.getInt(StringDecoder2.insert("",495),0);
    }
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.subSequence(4,""));
        View view = inflater.inflate(R.layout.dialog_ssid, null);
        ssidEdit = view.findViewById(R.id.dialog_ssid_edit);
	Context ac=getContext();
        // A missing entry gives null, which goes straight to decrypt; any exception there is
        // logged and leaves ssid null, so the field stays empty instead of the dialog failing.
        String ssidCrypt=preferences.getString(ac.getString(R.string.spref_key_ssid), null);
	String ssid=null;
	try{
          ssid=CipherUtil.decrypt(keyIndex, ssidCrypt);
	}catch(Exception e){DebugLog.error(TAG,StringDecoder2.insert("",2255),e);}
        if (ssid != null) {
            ssidEdit.setText(ssid);
        }
        builder.setView(view);
        super.onPrepareDialogBuilder(builder);
    }
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            Context ac=getContext();
            String ssid=ssidEdit.getText().toString();
            // Starts empty, so if encryption throws, an empty string is still committed and
            // replaces the previously stored value.
            String ssidCrypt="";
            try{
              ssidCrypt=CipherUtil.encrypt(keyIndex,ssid);
            }catch(Exception e){DebugLog.error(TAG,StringDecoder2.insert("",4),e);}
            SharedPreferences.Editor e=preferences.edit();
            e.putString(ac.getString(R.string.spref_key_ssid), ssidCrypt);
            // commit writes synchronously, so the new value is stored before the listener below is
            // notified.
            e.commit();
            // The summary gets the plaintext, not the stored ciphertext.
            setSummary(ssid);
            // The EditText itself, not its text, is passed as the new value.
            getOnPreferenceChangeListener().onPreferenceChange(
                this, ssidEdit);
        }
    }
    /**
     * 設定されたSSIDを暗号化して保存します。
     * @param ssid 保存するSSID
     */
    public void saveSsid(String ssid) {
        // Same encrypt-and-commit path as a positive close, but the summary is not updated and no
        // listener is notified; on encryption failure the empty string is stored.
        Context ac=getContext();
	String ssidCrypt="";
	try{
          ssidCrypt=CipherUtil.encrypt(keyIndex,ssid);
	}catch(Exception e){DebugLog.error(TAG,StringDecoder.subSequence(1,""),e);}
        SharedPreferences.Editor e=preferences.edit();
        e.putString(ac.getString(R.string.spref_key_ssid), ssidCrypt);
        e.commit();
    }
}
