/*
 * Lets the user enter a username and password by hand and store them. Edits in either field, and
 * calls to setMessageText, rerun updateSaveButtonState, which enables save only when a username
 * and some password exist. onShow loads the stored values, decrypting them with an integer key
 * read from prefs. The username fills its field, while the password is kept only in storedPassword
 * and shown by a hint, so leaving the password field empty on save keeps the stored one. Saving
 * encrypts and commits both values, may start a Wi-Fi connection, then requests another page.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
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

public class ManualSettingDialog extends BasePage {
    public static final String PAGE_NAME = "";
    public static final int RESULT_CLEAR = 0;
    private static final String tag;
    /**
     * The views are looked up in the constructor; saveButton is assigned last, after the text
     * watchers are attached, which is why updateSaveButtonState checks it for null.
     */
    private EditText usernameField = null;
    private EditText passwordField = null;
    private CheckBox showPasswordCheckBox = null;
    private Button saveButton = null;
    /**
     * Decrypted password loaded in onShow; it is empty when nothing is stored or decryption fails,
     * and null before onShow has run.
     */
    private String storedPassword;
    
    static {
        tag = ManualSettingDialog.class.getSimpleName();
        
    }

    public ManualSettingDialog(final Context context) {
        super(context, R.layout.page_manual_main, R.layout.page_manual_console);
        usernameField = mainView.findViewById(R.id.dialog_username_edit);
        passwordField = mainView.findViewById(R.id.dialog_password_edit);
        showPasswordCheckBox = mainView.findViewById(R.id.password_visible);
        // Only afterTextChanged acts, so each edit checks the save button once.
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                try {
                    refreshSaveButton(ManualSettingDialog.this);
                } catch (final PageException e) {
                }
            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                try {
                    refreshSaveButton(ManualSettingDialog.this);
                } catch (final PageException e) {
                }
            }
        });

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
                final int inputType = passwordField.getInputType();
                // For a field of TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD (0x81),
                // checking ORs in 0x90 to give 0x91, and unchecking clears 0x10 to return to 0x81.
                if (isChecked) {
                    passwordField.setInputType(inputType | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // clearing this bit turns the visible variation back into the hidden one
                    passwordField.setInputType(inputType & ~0x10);
                }
            }
        });
        final String helpMessage = this.context.getString(R.string.dlg_manual_help_msg);
        final String helpLink = this.context.getString(R.string.dlg_manual_help_link);
        final SpannableString spannableString = new SpannableString(helpMessage);
        // When the link phrase is absent from the help message, no link is set up and the help
        // view keeps its layout text.
        final int start = helpMessage.indexOf(helpLink);

        if (start != -1) {
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(final View widget) {
                    try {
                        final String helpUrl = ManualSettingDialog.this.context.getString(R.string.url_help);
                        final String urlText = StringResolver.insert("", -2) + helpUrl;
                        final Uri uri = Uri.parse(helpUrl);
                        final Intent intent = new Intent(StringResolver.insert("", -61), uri);
                        ManualSettingDialog.this.context.startActivity(intent);
                    } catch (final PageException e) {
                    }
                }
            };
            // Only the link phrase is tappable; exclusive bounds keep the span from growing when
            // text is inserted at its edges.
            spannableString.setSpan(clickableSpan, start, start + helpLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            final TextView textView = mainView.findViewById(R.id.manual_help);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        consoleView.findViewById(R.id.manual_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // Back returns to the page held in senderId, as onBackPressed does.
                    sendPageRequest(senderId, null);
                } catch (final PageException e) {
                }
            }
        });
        saveButton = consoleView.findViewById(R.id.manual_button_setting);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                TextResolver.subSequence(319, "");

                // An empty field means "keep the stored password", so the value decrypted in
                // onShow is saved again.
                String password = passwordField.getText().toString();
                if (password.length() == 0) {
                    password = storedPassword;
                }
                // The same integer key, 0 when none is stored, encrypts both values.
                final int key = prefs.getInt(TextResolver.subSequence(116, ""), 0);
                final String username = usernameField.getText().toString();
                final SharedPreferences.Editor editor = prefs.edit();
                // If encryption throws, the error is logged and the commit below still runs with
                // whatever was put before the failure, for example a new username without the new
                // password.
                try {
                    final String encodeUsr = CipherUtil.encrypt(key, username);
                    StringResolver.insert("", 527);
                    editor.putString(ManualSettingDialog.this.context.getString(R.string.preference_key_username), encodeUsr);
                    final int pwdLen = password.length();
                    final String encodePwd = CipherUtil.encrypt(key, password);
                    StringResolver.insert("", 5);
                    editor.putString(ManualSettingDialog.this.context.getString(R.string.preference_key_password), encodePwd);
                    // The plaintext password length is stored next to the encrypted value.
                    editor.putInt(StringResolver.insert("", 855), pwdLen);
                } catch (final Exception e) {
                    DebugLog.logError(ManualSettingDialog.getTag(), TextResolver.subSequence(216, ""), e);
                }
                // The preferences are written before the connection attempt below.
                editor.commit();
                sendNeutral();
                WifiHelper.setWifiFlag(2, ManualSettingDialog.this.context);
                // A connection is attempted only when Wi-Fi is already on; otherwise only the flag
                // is set.
                if (WifiHelper.isWifiEnabled(ManualSettingDialog.this.context)) {
                    final WifiManager wifiManager = (WifiManager) ManualSettingDialog.this.context
                            .getSystemService(TextResolver.subSequence(4, ""));
                    WifiHelper.connectWifi(wifiManager, ManualSettingDialog.this.context);
                }
                // After saving, the page always moves on, whether or not a connection was
                // attempted.
                sendPageRequest(StringResolver.insert("", 60), null);
            }
        });

    }

    /**
     * Enables save only when the username field is non-empty and a password exists in storage or
     * in the field. For example, username "u" with an empty field and a stored password gives
     * enabled. The null checks cover calls made before the views are assigned.
     */
    private final void updateSaveButtonState() {
        boolean isValidUserName = false;
        boolean isValidPassword = false;
        // ユーザー名チェック
        if (null != usernameField && usernameField.getText().toString().length() > 0) {
            isValidUserName = true;
        }
        if (null != storedPassword && storedPassword.length() > 0) {
            isValidPassword = true;
        } else if (null != passwordField && passwordField.getText().toString().length() > 0) {
            isValidPassword = true;
        }
        if (null != saveButton) {
            if (isValidUserName && isValidPassword) {
                saveButton.setEnabled(true);
            } else {
                saveButton.setEnabled(false);
            }
        }
    }
    
    /**
     * Static bridge through which the anonymous watchers call the private update.
     */
    private static final void refreshSaveButton(final ManualSettingDialog dialog) {
        dialog.updateSaveButtonState();
    }

    @Override
    public String getTitleText(final String key) {
        String value = null;
        try {
            // The key is ignored; the title is always the same resource.
            value = context.getString(R.string.dlg_manual_title);
        } catch (final PageException e) {
        }
        return value;
    }
    @Override
    public void onShow() {
        // Key for decrypting both stored values, 0 when absent.
        int key = prefs.getInt(TextResolver.subSequence(299, ""), 0);
        final String encodedName = prefs.getString(context.getString(R.string.preference_key_username), null);
        String username = encodedName;
        final EditText idEditText = mainView.findViewById(R.id.dialog_username_edit);
        // A username is shown only when one is stored; if decryption fails, the field is set to
        // empty text rather than to the encrypted value.
        if (encodedName != null) {
            try {
                TextResolver.subSequence(665, "");
                username = CipherUtil.decrypt(key, encodedName);
            } catch (final Exception e) {
            	DebugLog.logError(tag, TextResolver.subSequence(3, ""), e);
            	username = "";
            }
            idEditText.setText(username);
        }
        // The default "" keeps storedPassword non-null from here on.
        storedPassword = prefs.getString(context.getString(R.string.preference_key_password), "");
        if (storedPassword.length() != 0) {
            try {
                StringResolver.insert("", 5);
                storedPassword = CipherUtil.decrypt(key, storedPassword);
            } catch (Exception e) {
                DebugLog.logError(tag, TextResolver.subSequence(5, ""), e);
                storedPassword = "";
            }
        }
        // A stored password is not put into the field; the hint says it stays unchanged, and an
        // empty field on save keeps it.
        if (storedPassword.length() != 0) {
            passwordField.setHint(context.getString(R.string.spref_label_nochange));
        }
    }

    @Override
    public void setMessageText(final String message) {
        // Default suffix, kept for any contract type that no case below matches.
        String helperText = context.getString(R.string.username_contracttype_suffix_spmode);
        int contractType = 0;
        try {
            // A message that is not a number leaves contractType at 0, which is then matched like
            // a parsed value.
            contractType = Integer.parseInt(message);
        } catch (final NumberFormatException e) {
            DebugLog.logError(tag, TextResolver.subSequence(2597, "") + message, e);
        } catch (Exception e) {
            DebugLog.logError(tag, StringResolver.insert("", 5) + message, e);
        }

        switch (contractType) {
        case ContractTypeDialog.TYPE_MOPERA:
            helperText = context.getString(R.string.username_contracttype_suffix_mopera);
            break;
        case ContractTypeDialog.TYPE_BIZMOPERA:
            helperText = context.getString(R.string.username_contracttype_suffix_bizmopera);
            break;
        case ContractTypeDialog.TYPE_OTHER:
            helperText = context.getString(R.string.username_contracttype_suffix_other);
            break;
        default:
            break;
        }
        final TextView userNameHelperView = mainView.findViewById(R.id.dialog_username_helper);
        userNameHelperView.setText(helperText);
        // Rechecks the save button after the helper text is set.
        updateSaveButtonState();
    }

    @Override
    public void onHide() {
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        try {
            sendPageRequest(super.senderId, null);
            handled = true;
        } catch (final PageException e) {
        }
        return handled;
    }

    @Override
    public void onResult(final int result, final Object obj) {
        try {
            StringResolver.insert("", 513);

            switch (result) {
            // Clearing the fields fires the watchers, and with the username empty the save button
            // becomes disabled even though storedPassword is kept.
            case RESULT_CLEAR:
                usernameField.setText("");
                passwordField.setText("");
                passwordField.setHint(null);
                break;
            default:
                break;
            }
        } catch (final PageException e) {
        }

    }

    @Override
    public void saveState(final Bundle b) {
        try {
            super.saveState(b);
            StringResolver.insert("", -47);
            // Field texts and the checkbox state go into the bundle under keys built by formatKey.
            b.putString(formatKey(TextResolver.subSequence(1007, "")), usernameField.getText().toString());
            b.putString(formatKey(TextResolver.subSequence(399, "")), passwordField.getText().toString());
            b.putBoolean(formatKey(TextResolver.subSequence(57, "")), showPasswordCheckBox.isChecked());
        } catch (final PageException e) {
        }
    }

    @Override
    public void restoreState(final Bundle b) {
        super.restoreState(b);
        StringResolver.insert("", 3);
        // Missing entries restore as empty text and an unchecked box; changing the checkbox here
        // fires its listener, which adjusts the password input type.
        String value = b.getString(formatKey(TextResolver.subSequence(819, "")));
        if (value == null) {
            value = "";
        }
        usernameField.setText(value);
        value = b.getString(formatKey(StringResolver.insert("", 4)));
        if (value == null) {
            value = "";
        }
        passwordField.setText(value);
        final boolean isChecked = b.getBoolean(formatKey(TextResolver.subSequence(9, "")), false);
        showPasswordCheckBox.setChecked(isChecked);
    }
    /**
     * Static accessors hand out the private fields of a given instance.
     */
    static EditText getUsernameField(final ManualSettingDialog dialog) {
        return dialog.usernameField;
    }
    static EditText getPasswordField(final ManualSettingDialog dialog) {
        return dialog.passwordField;
    }
    static String getStoredPassword(final ManualSettingDialog dialog) {
        return dialog.storedPassword;
    }
    static String getTag() {
        return tag;
    }
}
