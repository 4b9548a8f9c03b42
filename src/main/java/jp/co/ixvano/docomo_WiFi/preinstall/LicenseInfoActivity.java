/*
 * Shows the license_info layout and records its lifecycle in the default shared preferences. It
 * sets boolean flags to true on create, start and resume, and to false on pause and destroy.
 * onRestart reads one flag and, when it is true, clears a flag and finishes at once with no
 * transition animation. The flag keys come from StringDecoder and StringDecoder2 calls.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * ライセンス情報を表示するクラス
 *
 *
 */
public class LicenseInfoActivity extends Activity {

	public static final String KEY_ACCEPTED = "";
	public static final String KEY_SHOWN = "";
	public static final String KEY_RESET = ""; //$NON-NLS-1$

	private static final String TAG = LicenseInfoActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			StringDecoder.subSequence(-34, ""); //$NON-NLS-1$
			setContentView(R.layout.license_info);
			// Each callback edits the default preferences through the application context and
			// commits synchronously before returning.
			SharedPreferences.Editor editor =
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			editor.putBoolean(StringDecoder2.insert("", -47), true);
			editor.commit();
		} catch (PrefsException e) {
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			StringDecoder.subSequence(55, ""); //$NON-NLS-1$
			SharedPreferences.Editor editor =
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			editor.putBoolean(StringDecoder.subSequence(1595, ""), true); //$NON-NLS-1$
			editor.commit();
		} catch (PrefsException e) {
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		StringDecoder.subSequence(-48, "");
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// If the checked flag is true, a flag is written false and the activity closes;
		// overridePendingTransition(0, 0) disables the closing animation.
		if (preferences.getBoolean(StringDecoder2.insert("", 12), false)) {
			preferences.edit().putBoolean(StringDecoder2.insert("", 5), false).commit();
			finish();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			StringDecoder.subSequence(4, ""); //$NON-NLS-1$
			SharedPreferences.Editor editor =
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			// Two flags are cleared together in a single commit when the activity is destroyed.
			editor.putBoolean(StringDecoder2.insert("", -26), false);
			editor.putBoolean(StringDecoder.subSequence(40, ""), false);
			editor.commit();
		} catch (PrefsException e) {
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			StringDecoder.subSequence(6, ""); //$NON-NLS-1$
			SharedPreferences.Editor editor =
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			editor.putBoolean(StringDecoder.subSequence(1643, ""), true); //$NON-NLS-1$
			editor.commit();
		} catch (PrefsException e) {
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			StringDecoder.subSequence(67, ""); //$NON-NLS-1$
			SharedPreferences.Editor editor =
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			editor.putBoolean(StringDecoder2.insert("", 147), false);
			editor.commit();
		} catch (PrefsException e) {
		}
	}
}
