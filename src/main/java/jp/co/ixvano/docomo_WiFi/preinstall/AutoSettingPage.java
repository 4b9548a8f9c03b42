/*
 * Runs a page where the user enters a four-character password to fetch Wi-Fi credentials
 * automatically. Pressing the setting button starts an EasyWifiAuthenticator, and its result
 * arrives as a Message on a fresh SaveHandler. A success message stores the credentials encrypted
 * in preferences, sets the Wi-Fi flag to 2, connects if Wi-Fi is enabled, and requests the next
 * page. An error message maps its code to a page request. The task field is shared by the click
 * listener, onDismiss and SaveHandler, and saveState and restoreState carry the entry text and
 * checkbox state.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

public class AutoSettingPage extends BasePage {
	private static final String TAG = AutoSettingPage.class.getSimpleName();
	/**
	 * The setting button is enabled only at exactly this many characters, so entries of 3 or 5
	 * characters leave it disabled.
	 */
	private static final int PASSWORD_LENGTH = 4;
	private static final int ERROR_CODE = -17;
	private static final String EMPTY_TEXT = "";
	public static final String DEFAULT_VALUE = EMPTY_TEXT;
	private static final String EMPTY_VALUE = EMPTY_TEXT;

	/**
	 * The authenticator in flight, or null; onDismiss clears it, and so does SaveHandler once it
	 * has handled its first message.
	 */
	private EasyWifiAuthenticator task = null;
	private EditText passwordEdit = null;
	private CheckBox visibleCheckBox = null;
	private Button settingButton = null;

	public AutoSettingPage(final Context context) {
		super(context, R.layout.page_auto_main, R.layout.page_auto_console);

		// メインコンテンツ
		this.passwordEdit = super.mainView.findViewById(R.id.auto_edit);
		this.visibleCheckBox = super.mainView.findViewById(R.id.auto_visible);

		this.passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			}
			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}
			@Override
			public void afterTextChanged(final Editable s) { // このメソッド内でpasswordEditの文字を変更しないこと
				// settingButton is assigned further down this constructor, so a text change before
				// then must not dereference it.
				if(AutoSettingPage.this.settingButton != null) {
					AutoSettingPage.this.settingButton.setEnabled(s.length() == PASSWORD_LENGTH);
				}
			}
		});

		this.visibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				// Checking ORs in both password variation bits, while unchecking clears only the
				// number-password bit; the other bits of the current type are kept in both cases.
				int type = AutoSettingPage.this.passwordEdit.getInputType();
				if (isChecked) {
					AutoSettingPage.this.passwordEdit.setInputType(type | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				} else {
					AutoSettingPage.this.passwordEdit.setInputType(type & ~(InputType.TYPE_NUMBER_VARIATION_PASSWORD));
				}
			}
		});

		// コンソール
		View view;
		view = super.consoleView.findViewById(R.id.sp_password_button_back);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				AutoSettingPage.this.sendPageRequest(Result.insert("", 3), null);
			}
		});
		this.settingButton = super.consoleView.findViewById(R.id.sp_password_button_setting);
		this.settingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				AutoSettingPage.this.hideKeyboard(v);
				final String password = AutoSettingPage.this.passwordEdit.getText().toString();
				// Each click gets a new SaveHandler whose handled flag starts false, so each
				// authentication's first result is acted on.
				SaveHandler handler = new SaveHandler();
				AutoSettingPage.this.task = new EasyWifiAuthenticator(AutoSettingPage.super.context);
				final String url = AutoSettingPage.super.context.getString(R.string.url_inquiry);
				AutoSettingPage.this.task.startAuthentication(url, password, handler);
			}
		});

		// 手動接続リンク
		String message = AutoSettingPage.super.context.getString(R.string.dlg_auto_manual_msg);
		final String link = AutoSettingPage.super.context.getString(R.string.dlg_auto_manual_link);
		SpannableString ss = new SpannableString(message);
		int index = message.indexOf(link);
		// If the link text is absent from the message, no span is set and the guide view keeps its
		// layout text.
		if(index != -1) {
			// The span covers index up to index plus the link length, and the exclusive flags keep
			// text inserted at either edge outside it.
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					AutoSettingPage.this.sendPageRequest(Result.insert("", 555), String.format(Result.insert("", 6), 0));
				}
			}, index, index + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			TextView textView = this.mainView.findViewById(R.id.auto_guide);
			textView.setText(ss);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Override
	public String getTitleText(final String action) {
		return super.context.getString(R.string.dlg_auto_title);
	}

	@Override
	public void onShow() {
		// Disabled on every show; the text watcher enables it again once exactly four characters
		// are present.
		this.settingButton.setEnabled(false);
	}

	@Override
	public void onHide() {
		// do nothing
	}

	@Override
	public boolean onBackPressed() {
		this.sendPageRequest(Result.insert("", 17), null);
		return true;
	}

	@Override
	public void setMessageText(final String text) {
	}

	@Override
	public void onDismiss() {
		// Cancels any authentication still running and drops the reference; with no task this does
		// nothing.
		if(this.task != null) {
			this.task.cancelAuthentication();
			this.task = null;
		}
	}

	@Override
	public void saveState(final Bundle bundle) {
		super.saveState(bundle);
		StringDecoder.subSequence(4, "");
		final String keyEdit = Result.insert("", 3);
		final String keyVisible = Result.insert("", 4);
		bundle.putString(formatKey(keyEdit), this.passwordEdit.getText().toString());
		bundle.putBoolean(formatKey(keyVisible), this.visibleCheckBox.isChecked());
	}

	@Override
	public void restoreState(final Bundle bundle) {
		super.restoreState(bundle);
		StringDecoder.subSequence(833, "");
		final String keyEdit = StringDecoder.subSequence(3, "");
		String value = bundle.getString(formatKey(keyEdit));
		// A missing entry restores as empty text, and the text watcher then leaves the setting
		// button disabled.
		if(value == null) {
			value = EMPTY_VALUE;
		}
		this.passwordEdit.setText(value);
		final String keyVisible = Result.insert("", 5);
		boolean flag = bundle.getBoolean(formatKey(keyVisible), false);
		// When this changes the checked state, the listener runs and rewrites the input type to
		// match.
		this.visibleCheckBox.setChecked(flag);
	}

	/**
	 * Acts only on the first message it receives and then sets handled, so any later message
	 * returns at once.
	 */
	public final class SaveHandler extends Handler {
		private boolean handled = false;

		@Override
		public void handleMessage(final Message message) {
			if(this.handled) {
				return;
			}
			Result.insert("", 3);
			// The casts below show that what 0 and 2 carry an AuthResult; 1 and any unlisted value
			// send no request but still end handling.
			switch(message.what) {
			case 0:
				StringDecoder.subSequence(6, "");
				EasyWifiAuthenticator.AuthResult result = (EasyWifiAuthenticator.AuthResult)message.obj;
				// Credentials are committed before the flag is set and a connection is tried, so a
				// connection attempt runs with the stored values.
				this.saveCredentials(result.getSsid(), result.getPassword());
				WifiHelper.setWifiFlag(2, AutoSettingPage.super.context);
				if(WifiHelper.isWifiEnabled(AutoSettingPage.super.context)) {
					WifiHelper.connectWifi((WifiManager)AutoSettingPage.super.context.getSystemService(Result.insert("", 1)), AutoSettingPage.super.context);
				}
				AutoSettingPage.this.sendPageRequest(StringDecoder.subSequence(3213, ""), null);
				break;
			case 2:
				Result.insert("", 53);
				EasyWifiAuthenticator.AuthResult error = (EasyWifiAuthenticator.AuthResult)message.obj;
				// Codes 1 to 9 each send their own page request; any other code sends none.
				switch(error.getCode()) {
					case 1:
						Result.insert("", 3);
						AutoSettingPage.this.sendPageRequest(Result.insert("", 5), Result.insert("", 329));
						break;
					case 2:
						Result.insert("", 47);
						AutoSettingPage.this.sendPageRequest(Result.insert("", 38), StringDecoder.subSequence(4, ""));
						break;
					case 3:
						StringDecoder.subSequence(9, "");
						AutoSettingPage.this.sendPageRequest(StringDecoder.subSequence(202, ""), Result.insert("", 3));
						break;
					case 4:
						StringDecoder.subSequence(21, "");
						AutoSettingPage.this.sendPageRequest(Result.insert("", 67), Result.insert("", 36));
						break;
					case 5:
						StringDecoder.subSequence(6, "");
						AutoSettingPage.this.sendPageRequest(Result.insert("", 195), Result.insert("", -16));
						// Clearing the entry also disables the setting button through the text
						// watcher, because zero characters is not four.
						if(AutoSettingPage.this.passwordEdit != null) {
							AutoSettingPage.this.passwordEdit.setText(EMPTY_TEXT);
						}
						break;
					case 6:
						StringDecoder.subSequence(-61, "");
						AutoSettingPage.this.sendPageRequest(Result.insert("", 34), Result.insert("", 94));
						break;
					case 7:
						StringDecoder.subSequence(55, "");
						AutoSettingPage.this.sendPageRequest(StringDecoder.subSequence(7, ""), StringDecoder.subSequence(78, ""));
						if(AutoSettingPage.this.passwordEdit != null) {
							AutoSettingPage.this.passwordEdit.setText(EMPTY_TEXT);
						}
						break;
					case 8:
						Result.insert("", 113);
						AutoSettingPage.this.sendPageRequest(Result.insert("", 225), Result.insert("", 3));
						break;
					case 9:
						StringDecoder.subSequence(1911, "");
						AutoSettingPage.this.sendPageRequest(Result.insert("", 867), null);
						break;
				}
				break;
			case 1:
				// do nothing
				StringDecoder.subSequence(3, "");
				break;
			}
			// This is set after every branch, including unknown what values, and task is dropped
			// with it.
			this.handled = true;
			AutoSettingPage.this.task = null;
			return;
		}

		private final void saveCredentials(final String username, final String password) {
			final String spmodeSuffix = AutoSettingPage.super.context.getString(R.string.username_contracttype_suffix_spmode);
			final String str;
			// For a 12-character username that ends in a 3-character suffix, index is 9 and the
			// first 9 characters are kept.
			if(username.endsWith(spmodeSuffix)) {
				int index = username.length() - spmodeSuffix.length();
				str = username.substring(0, index);
			} else {
				str = username;
			}
			// The preference seed defaults to 0 when absent and encrypts both the username and the
			// password.
			int seed_num = AutoSettingPage.this.prefs.getInt(StringDecoder.subSequence(14, ""), 0);
			SharedPreferences.Editor editor = AutoSettingPage.this.prefs.edit();
			try {
				String username_key_encrypted = CipherUtil.encrypt(seed_num, str);
				Result.insert("", 2183);
				final String usernameKey = AutoSettingPage.super.context.getString(R.string.preference_key_username);
				editor.putString(usernameKey, username_key_encrypted);
				// The length is read before encryption, so the stored count is the plain
				// password's length.
				int password_length = password.length();
				String password_key_encrypted = CipherUtil.encrypt(seed_num, password);
				StringDecoder.subSequence(459, "");
				final String passwordKey = AutoSettingPage.super.context.getString(R.string.preference_key_password);
				editor.putString(passwordKey, password_key_encrypted);
				final String keyPasswordLength = StringDecoder.subSequence(-104, "");
				editor.putInt(keyPasswordLength, password_length);
			} catch (Exception e) {
				// On any exception the error is logged, and entries already put are still
				// committed below; a failure on the password, for example, still stores the
				// username.
				DebugLog.e(TAG, Result.insert("", 149), e);
			}
			editor.commit();
			// Runs after the commit whether or not encryption succeeded.
			AutoSettingPage.this.sendNeutral();
		}
	}
}
