/*
 * Collects a Wi-Fi password in a dialog preference and enables or disables the OK button by the
 * security type stored in shared preferences. Building the dialog fills the field first from
 * WifiHelper's stored password, then overwrites it with the decrypted value saved under the SSID
 * password key, using a key index read at that moment. showDialog sets the initial OK state from
 * that saved value, and each edit re-checks it: WEP needs at least 1 character, WPA at least 8,
 * and an empty or other type allows anything. On OK the text is saved encrypted, also handed to
 * WifiHelper as plaintext, and then the change listener is called.
 */
package jp.co.ixvano.docomo_WiFi.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.ixvano.docomo_WiFi.preinstall.CipherUtil;
import jp.co.ixvano.docomo_WiFi.preinstall.ConfigException;
import jp.co.ixvano.docomo_WiFi.preinstall.DebugLog;
import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder2;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;

/**
 * パスワード入力を行なうUIです。
 */
public class SSIDPassDialogPref extends DialogPreference implements TextWatcher{
    private static final String TAG;
static{
	String tag=null;
	try{tag = SSIDPassDialogPref.class.getSimpleName();}
	catch(ConfigException e){}
	TAG=tag;
}
    private EditText passwordEdit;
    private CheckBox passwordVisibleBox;
    /**
     * Set only in onPrepareDialogBuilder, not in the constructors; showDialog and onDialogClosed
     * rely on that step having run first.
     */
    private int keyIndex;
    public SSIDPassDialogPref(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    public SSIDPassDialogPref(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder){
	Context ac=getContext();
        LayoutInflater inflater=(LayoutInflater)ac.getSystemService(
                StringDecoder2.insert("",4));
        View view=inflater.inflate(R.layout.dialog_security,null);
        passwordEdit=view.findViewById(R.id.dialog_password_edit);
        // Registered before the setText calls below, so afterTextChanged runs for them too; its
        // null check on getDialog covers the case where no dialog has been created yet.
        passwordEdit.addTextChangedListener(this);
        Boolean hasPassword=WifiHelper.hasStoredPassword(ac);
        String pass=WifiHelper.getStoredPassword(ac);
        String logMessage=StringDecoder.subSequence(4,"")
		+hasPassword;
        // The WifiHelper value is only a first fill; the decrypted saved value set below replaces
        // it in every case.
        if (hasPassword) {
            passwordEdit.setText(pass);
            passwordEdit.setHint(ac.getString(R.string.spref_label_nochange));
        }
        keyIndex=getSharedPreferences().getInt(StringDecoder.subSequence(441,""),0);
        String savedPassword=getSharedPreferences().getString(
                ac.getString(R.string.spref_key_ssid_pass), "");
	String savedPass=null;
	// A failed decrypt is logged and sets savedPass to an empty string, which is then put in the
	// field, so the field is cleared rather than left with the WifiHelper value.
	try{savedPass=CipherUtil.decrypt(keyIndex,savedPassword);}
	catch(Exception e){DebugLog.error(TAG,StringDecoder.subSequence(2491,""),e);savedPass="";}
        passwordEdit.setText(savedPass);
        passwordVisibleBox=view.findViewById(R.id.password_visible);
        passwordVisibleBox.setOnCheckedChangeListener(
	  new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton button,boolean isChecked){
                int inputType=passwordEdit.getInputType();
                // Checking ORs the visible-password variation into the current input type and
                // keeps the other flags.
                if (isChecked){passwordEdit.setInputType(inputType|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);}
                else {passwordEdit.setInputType(inputType&~0x10);}
            }});
	builder.setView(view);
        super.onPrepareDialogBuilder(builder);
    }
    @Override
    public void afterTextChanged(Editable s){
      try{
        Context ac=getContext();
	LayoutInflater inflater=(LayoutInflater)ac.getSystemService(
                StringDecoder2.insert("",819));
        View view=inflater.inflate(R.layout.dialog_security,null);
	TextView v=view.findViewById(R.id.dialog_password_edit);
	v.setText(s.toString());
	Dialog dialog=getDialog();
	// The button lookup needs an AlertDialog, and instanceof is already false for null.
	if((dialog!=null)&&(dialog instanceof AlertDialog)){
	  Button ok =((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
	  // Disabled first, then re-enabled by whichever branch matches the stored security type.
	  ok.setEnabled(false);
	  String securityKey=getSharedPreferences().getString(ac.getString(
            R.string.spref_key_security),"");
	  if((securityKey==null)||(securityKey.length()==0)){
	    ok.setEnabled(true);
	  }else 
	  if(securityKey.equals(ac.getString(R.string.spref_securitytype_wep))){
	    // WEP only requires a non-empty key.
	    if(s.toString().length()<1){
	      ok.setEnabled(false);
	    }else{
	      ok.setEnabled(true);
	    }
	  }else if(securityKey.equals(ac.getString(R.string.spref_securitytype_wpa))){
	    // WPA rule: for example, 7 characters keep OK disabled, while 8 enable it.
	    if(s.toString().length()<8){
	      ok.setEnabled(false);
	    }else{
	      ok.setEnabled(true);
	    }
	  }else{
	    ok.setEnabled(true);
	  }
	}
      }catch(ConfigException e){}
    }
    @Override
    public void beforeTextChanged(CharSequence s,int start,int count,int after){
    }
    @Override
    public void onTextChanged(CharSequence s,int start,int before,int count){
    }
    @Override
    protected void showDialog(Bundle state){
      super.showDialog(state);
      String m=StringDecoder2.insert("",89);
      Context ac=getContext();
      Dialog dialog=getDialog();
      if((dialog!=null)&&(dialog instanceof AlertDialog)){
	Button ok =((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
	// Same rules as afterTextChanged, but applied to the saved, decrypted password rather than to
	// typed text, so the first state shown matches what was stored.
	ok.setEnabled(false);
	String securityKey=getSharedPreferences().getString(ac.getString(
          R.string.spref_key_security),"");
        String savedPassword=getSharedPreferences().getString(
                ac.getString(R.string.spref_key_ssid_pass), "");
	String savedPass=null;
	// keyIndex is already set here, because super.showDialog runs onPrepareDialogBuilder before
	// returning.
	try{savedPass=CipherUtil.decrypt(keyIndex,savedPassword);}
	catch(Exception e){
	  DebugLog.error(SSIDPassDialogPref.TAG,StringDecoder.subSequence(5,""),e);
	  savedPass="";
	}
	// Calling equals on the resource string means a null securityKey cannot throw here.
	if(ac.getString(R.string.spref_securitytype_wep).equals(securityKey)){
	  if(savedPass.length()<1){
	    ok.setEnabled(false);
	  }else{
	    ok.setEnabled(true);
	  }
	}else if(ac.getString(R.string.spref_securitytype_wpa).equals(securityKey)){
	  if(savedPass.length()<8){
	    ok.setEnabled(false);
	  }else{
	    ok.setEnabled(true);
	  }
	}else{
	  ok.setEnabled(true);//指定なし
	}
      }
      // Done after super.showDialog, because the checkbox only exists once onPrepareDialogBuilder
      // has inflated the layout.
      passwordVisibleBox.setText(ac.getString(R.string.preference_visible_seq));
    }
    @Override
    protected void onDialogClosed(boolean positiveResult){
        if (positiveResult){
            Context ac=getContext();
            SharedPreferences p=getSharedPreferences();
            String pass="";
            // If encryption throws, pass stays empty and that empty string is what gets saved.
            try{pass=CipherUtil.encrypt(keyIndex,passwordEdit.getText().toString());}
            catch(Exception e){DebugLog.error(TAG,StringDecoder2.insert("",220),e);}
           p.edit().putString(ac.getString(R.string.spref_key_ssid_pass),pass).commit();
	   // The summary comes from a fixed resource and never shows the password text.
	   setSummary(R.string.spref_summary_ssid_pass_yet);
            // WifiHelper gets the plaintext from the field, unlike the encrypted copy in
            // preferences; its password state is cleared first.
            WifiHelper.clearPasswordState(ac);
            WifiHelper.storePassword(ac,passwordEdit.getText().toString());
            // The EditText itself, not its text, is passed as the new value.
            getOnPreferenceChangeListener().onPreferenceChange(this,passwordEdit);
        }
    }
}
