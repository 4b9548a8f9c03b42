/*
 * Runs the launch flow: an agreement screen, then a notes screen, then either the Wi-Fi settings
 * activity or a result returned to the caller. onCreate clears a set of preference flags, migrates
 * stored credentials and profiles to a random-key encrypted form, and records whether credentials
 * already exist. onResume picks the starting screen by comparing the stored agreed version with
 * the installed version code and reading a setup-done flag. The screens and dialog listeners write
 * their choices to the shared preferences field, and launchNextScreen reads them together with the
 * launch intent's extras to decide where to go.
 */
package jp.co.ixvano.docomo_WiFi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ViewFlipper;

import java.util.List;

import jp.co.ixvano.docomo_WiFi.preinstall.CipherUtil;
import jp.co.ixvano.docomo_WiFi.preinstall.DebugLog;
import jp.co.ixvano.docomo_WiFi.preinstall.NetworkEntry;
import jp.co.ixvano.docomo_WiFi.preinstall.PreinstallConfigException;
import jp.co.ixvano.docomo_WiFi.preinstall.ProfileDatabaseHelper;
import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.SignalService;
import jp.co.ixvano.docomo_WiFi.preinstall.StringDecoder;
import jp.co.ixvano.docomo_WiFi.preinstall.TextDecoder;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;

public class StartupActivity extends Activity {
    private static final String KEY_NOTICE_CONFIRMED = "";
    private static final String logTag = StartupActivity.class.getSimpleName();

    /**
     * Passed to showDialog in showNotesScreen and matched in onCreateDialog to build the notice
     * dialog.
     */
    final private static int noticeDialogId = 1;
    final public static String EXTRA_FORCE_SETUP = "";
    final public static String KEY_SECURITY_VERSION = "";
    final public static String KEY_EULA_VERSION = "";
    final public static String KEY_SETUP_DONE = "";
    final public static String EXTRA_RESULT_CODE = "";
    final public static String KEY_NOTICE_ENABLED = "";
    final public static String STATE_WIFI_SET = "";
    final public static String KEY_NOTES_INVISIBLE = "";
    final public static String KEY_NOTES_SHOWN = "";

    private SharedPreferences prefs;

    private ViewFlipper flipper;

    /**
     * Stays -1 until isUpToDate reads the installed version code; the agreement button stores this
     * value as the agreed version.
     */
    private int currentVersionCode = -1;
    /**
     * Read from the launch intent in onCreate, defaulting to RESULT_CANCELED; any other value
     * makes launchNextScreen return a result, and makes onUserLeaveHint finish the activity.
     */
    private int resultCode = 0;
    private boolean forceSetup = false;
    /**
     * Set when the activity was launched from recent history; launchNextScreen then opens Wi-Fi
     * settings in force-setup mode even if credentials already exist.
     */
    private boolean restartedTask = false;

    /**
     * Wires the agreement screen: the start button is usable only while the agree checkbox is
     * ticked. Pressing it saves the version code and a true flag, starts SignalService with an
     * action, and moves on to the notes screen. Disagree closes the activity.
     */
    private final void setupEulaScreen() {
        try {
            TextDecoder.insert("", 6);

            View view = findViewById(R.id.eula);

            final Button button_start = view
                    .findViewById(R.id.button_eula_start_app);
            button_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        prefs.edit()
                                .putInt(TextDecoder.insert("", 6),
                                        currentVersionCode)
                                .putBoolean(StringDecoder.subSequence(111, ""),
                                        true).commit();

                        Intent intent = new Intent(getApplicationContext(),
                                SignalService.class);
                        intent.setAction(StringDecoder.subSequence(160, ""));
                        getApplicationContext().startService(intent);

                        showNotesScreen();
                    } catch (PreinstallConfigException e) {}
                }
            });

            Button button_disagree = view
                    .findViewById(R.id.button_eula_disagree);
            button_disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (PreinstallConfigException e) {}
                }
            });

            CheckBox checkbox_agree = view
                    .findViewById(R.id.checkbox_eula_agree);
            checkbox_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    try {
                        button_start.setEnabled(isChecked);
                    } catch (PreinstallConfigException e) {}
                }
            });

            // Syncs the button with the checkbox's current state, since the listener fires only on
            // later changes.
            button_start.setEnabled(checkbox_agree.isChecked());
        } catch (PreinstallConfigException e) {}
    }

    /**
     * Clears a preference flag, then wires the notes buttons: positive saves whether the checkbox
     * is ticked and continues through launchNextScreen, negative finishes the activity.
     */
    private final void setupNotesScreen() {
        try {
            StringDecoder.subSequence(4, "");

            prefs.edit().putBoolean(StringDecoder.subSequence(63, ""), false).commit();

            final CheckBox invisibleBox = findViewById(R.id.checkbox_notes_invisible);
            final Button positiveButton = findViewById(R.id.button_notes_positive);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        prefs.edit().putBoolean(StringDecoder.subSequence(22, ""), invisibleBox.isChecked()).commit();
                        launchNextScreen();
                    } catch (PreinstallConfigException e) {}
                }
            });
            final Button negativeButton = findViewById(R.id.button_notes_negative);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (PreinstallConfigException e) {}
                }
            });
        } catch (PreinstallConfigException e) {}
    }

    /**
     * Switches the flipper to child index 1 and may open the notice dialog. The dialog appears
     * only when isNoticeNeeded returns true and a separate preference flag is still false.
     */
    private final void showNotesScreen() {
        StringDecoder.subSequence(2109, "");
        setTitle(R.string.notes_title);
        flipper.setDisplayedChild(1);

        // Show the notice dialog unless it has already been confirmed
        if (isNoticeNeeded()) {
            if (!prefs.getBoolean(TextDecoder.insert("", 13), false)) {
                showDialog(noticeDialogId);
            }
        }
    }

    /**
     * Runs on every onCreate and only writes when its stored values are zero. A zero security
     * version becomes 1. A zero random key triggers a one-time migration that encrypts the stored
     * credentials and rewrites the profile database with the new key.
     */
    private final void migrateSettings() {
        TextDecoder.insert("", 5);

        int security_ver = prefs.getInt(StringDecoder.subSequence(3, ""), 0);
        if (security_ver == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            security_ver = 1;
            editor.putInt(StringDecoder.subSequence(2009, ""), security_ver);
            editor.commit();
        }

        int rand_key = prefs.getInt(TextDecoder.insert("", 1363), 0);
        if (rand_key == 0) {
            SharedPreferences.Editor editor = prefs.edit();

            TextDecoder.insert("", 893);

            // The editor is committed in finally, so any values put before a failure are still
            // saved.
            try {
                rand_key = CipherUtil.nextRandomNumber();
                editor.putInt(StringDecoder.subSequence(3, ""), rand_key);
                int scatter = CipherUtil.nextRandomNumber();
                editor.putInt(StringDecoder.subSequence(567, ""), scatter);

                String username = prefs.getString(getString(R.string.preference_key_username), null);
                if ((username != null) && (username.length() != 0)) {
                    TextDecoder.insert("", 187);
                    String encrypted = CipherUtil.encrypt(rand_key, username);
                    editor.putString(getString(R.string.preference_key_username), encrypted);
                }

                username = prefs.getString(getString(R.string.preference_key_username_full), null);
                if ((username != null) && (username.length() != 0)) {
                    StringDecoder.subSequence(214, "");
                    String encrypted = CipherUtil.encrypt(rand_key, username);
                    editor.putString(getString(R.string.preference_key_username_full), encrypted);
                }

                String password = prefs.getString(getString(R.string.preference_key_password), null);
                if ((password != null) && (password.length() != 0)) {
                    StringDecoder.subSequence(88, "");
                    int len = password.length();
                    // The plain password length is stored next to the ciphertext, because it
                    // cannot be read back from the encrypted string.
                    String encrypted = CipherUtil.encrypt(rand_key, password);
                    editor.putString(getString(R.string.preference_key_password), encrypted);
                    editor.putInt(StringDecoder.subSequence(7, ""), len);
                }
            } catch (Exception ex) {
                DebugLog.printLogE(logTag, StringDecoder.subSequence(-10, ""), ex);
            } finally {
                editor.commit();
            }

            // The helper is built with rand_key, so the records rewritten below use the key that
            // was just generated.
            ProfileDatabaseHelper dbHelper = new ProfileDatabaseHelper(getApplicationContext(), rand_key);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            List<NetworkEntry> entryList = dbHelper.loadProfiles(db, false);
            if (entryList.size() != 0) {
                TextDecoder.insert("", 4);
                int count = 0;
                for(NetworkEntry entry : entryList) {
                    // count reaches 2 on the second entry, so the loop stops there. With three
                    // profiles, only the first one is passed to updateRecord.
                    if (++count == 2) {
                        StringDecoder.subSequence(105, "");
                        break;
                    }
                    dbHelper.updateRecord(db, entry.getId(), entry.getKey(), entry.getValue(), entry.getValueTag());
                }
            }
            db.close();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            StringDecoder.subSequence(275, "");
            boolean restored = false;

            // savedInstanceState is non-null only when the activity is being recreated; a true
            // flag read from it skips the WifiHelper reset below.
            if (savedInstanceState != null) {
                restored =  savedInstanceState.getBoolean(StringDecoder.subSequence(6, ""),false);
            }
            TextDecoder.insert("", 5);

            setContentView(R.layout.startup);
            setTitle(R.string.eula_title);
            // The default result is canceled, so leaving early reports cancellation; only
            // launchNextScreen switches it to RESULT_OK.
            setResult(RESULT_CANCELED);

            Intent intent = getIntent();
            resultCode = intent.getIntExtra(TextDecoder.insert("", 24), RESULT_CANCELED);

            forceSetup = intent.getBooleanExtra(StringDecoder.subSequence(3021, ""), false);

            // Masking and comparing checks this one flag bit regardless of any other intent flags
            // that are set.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                TextDecoder.insert("", 2989);
                restartedTask = true;
            }

            // Retrieve application preferences
            final Context context = getApplicationContext();
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

            flipper = findViewById(R.id.flipper);

            // Clear these flags on every launch
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(StringDecoder.subSequence(74, ""), false);
            editor.putBoolean(TextDecoder.insert("", 385), false);
            editor.putBoolean(StringDecoder.subSequence(6, ""), false);
            editor.putBoolean(TextDecoder.insert("", 51), false);
            editor.putBoolean(TextDecoder.insert("", 1275), false);
            editor.putBoolean(TextDecoder.insert("", 5), false);
            editor.putBoolean(TextDecoder.insert("", 4), false);
            editor.putBoolean(StringDecoder.subSequence(5, ""), false);
            editor.commit();

            WifiHelper.initialize(getApplicationContext());
            if (!restored) {
                WifiHelper.resetState(6, getApplicationContext());
            }

            // Runs before isUpToDate, so the stored username and password read below are already
            // in their migrated form.
            migrateSettings();

            if (!isUpToDate()) {
                String username = prefs.getString(getApplicationContext().getString(R.string.preference_key_username), "");
                String password = prefs.getString(getApplicationContext().getString(R.string.preference_key_password), "");
                boolean firstWifiSet = false;

                // firstWifiSet is true when either credential is non-empty. launchNextScreen later
                // uses it to skip opening the Wi-Fi settings screen.
                if ((username.length() != 0) || (password.length() != 0)) {
                    firstWifiSet = true;
                } else {
                    TextDecoder.insert("", 180);
                }
                prefs.edit().putBoolean(getString(R.string.preference_key_first_wifisettings), firstWifiSet).commit();
                prefs.edit().putBoolean(StringDecoder.subSequence(189, ""), false).commit();
            }
        } catch (PreinstallConfigException e) {}
    }

    @Override
    public void onUserLeaveHint() {
        StringDecoder.subSequence(5, "");
        super.onUserLeaveHint();
        // When a caller expects a result, leaving the app via Home finishes this activity instead
        // of leaving it in the back stack.
        if (resultCode != RESULT_CANCELED) {
            TextDecoder.insert("", 6);
            finish();
        }
    }

    /**
     * Returns the stored preference flag only when the installed version code equals 260; any
     * other version code, or a failed package lookup (which leaves -1), returns false.
     */
    private final boolean isNoticeNeeded() {
        StringDecoder.subSequence(141, "");

        final PackageManager pm = getPackageManager();

        int nowVersionCode = -1;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            nowVersionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.printLogE(logTag, StringDecoder.subSequence(299, ""), e);
        } catch (Exception e) {
            DebugLog.printLogE(logTag, StringDecoder.subSequence(-16, ""), e);
        }
        if (nowVersionCode == 260) {
            return prefs.getBoolean(TextDecoder.insert("", 4), false);
        }

        return false;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        try {
            switch (id) {
                case noticeDialogId:
                    dialog = createNoticeDialog();
                    break;
                default:
                    dialog = super.onCreateDialog(id);
            }
        } catch (PreinstallConfigException e) {}

        return dialog;
    }

    /**
     * Both pressing OK and cancelling write a true flag to preferences, each under its own
     * decoder-derived key.
     */
    private final Dialog createNoticeDialog() {
        AlertDialog dialog = null;

        try {
            StringDecoder.subSequence(1827, "");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dlg_notice_title);
            builder.setMessage(R.string.dlg_notice_msg);

            builder.setPositiveButton(R.string.btn_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                prefs.edit().putBoolean(StringDecoder.subSequence(5, ""), true).commit();
                            } catch (PreinstallConfigException e) {}
                        }
                    });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        prefs.edit().putBoolean(StringDecoder.subSequence(181, ""), true).commit();
                    } catch (PreinstallConfigException e) {}
                }
            });

            dialog = builder.create();
        } catch (PreinstallConfigException e) {}
        return dialog;
    }

    /**
     * Also sets currentVersionCode as a side effect. It returns true when the stored agreed
     * version is at least the installed one. With nothing stored the default is -1, so against
     * version 5 it returns -1 >= 5, which is false.
     */
    private final boolean isUpToDate() {
        TextDecoder.insert("", 4);

        try {
            final PackageManager pm = getPackageManager();
            final PackageInfo packageInfo = pm.getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            currentVersionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is rethrown as unchecked; other exceptions are only logged and
            // leave currentVersionCode at its earlier value.
            throw new RuntimeException(e);
        } catch (Exception e) {
            DebugLog.printLogE(logTag, TextDecoder.insert("", 867), e);
        }

        // このアプリで過去に一度 EULA 同意を
        // ユーザがしているかどうかのチェック
        final int versionCode = prefs.getInt(
                TextDecoder.insert("", 220), -1);
        return (versionCode >= currentVersionCode);
    }

    /**
     * Returns false by default, including when key lookup throws PreinstallConfigException.
     */
    private final boolean isSetupDone() {
        boolean done = false;
        try {
            done = prefs.getBoolean(TextDecoder.insert("", 3), false);
        } catch (PreinstallConfigException ex) {}

        return done;
    }

    /**
     * Chooses the exit path. With forceSetup, Wi-Fi settings open only when no credentials were
     * stored or the task was restarted from history. Without forceSetup, a canceled resultCode
     * always opens settings. Any other resultCode starts SignalService and returns RESULT_OK
     * carrying resultCode. It then opens settings with a boolean extra only when firstWifiSet is
     * false, and otherwise applies the visible-wave setting. Every path finishes the activity.
     */
    private final void launchNextScreen() {
        TextDecoder.insert("", 6);

        boolean firstWifiSet = prefs.getBoolean(getString(R.string.preference_key_first_wifisettings), false);
        if (forceSetup) {
            if ((!firstWifiSet) || (restartedTask)) {
                startActivity(new Intent(this, WifiPreferenceActivity.class));
            }
            finish();
        } else {
            if (resultCode == RESULT_CANCELED) {
                startActivity(new Intent(this, WifiPreferenceActivity.class));
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), SignalService.class);
                intent.setAction(TextDecoder.insert("", -56));
                startService(intent);
                Intent result = new Intent();
                result.putExtra(TextDecoder.insert("", 855), resultCode);
                setResult(RESULT_OK, result);
                if (!firstWifiSet) {
                    Intent settingsIntent = new Intent(this, WifiPreferenceActivity.class);
                    settingsIntent.putExtra(TextDecoder.insert("", 24), true);
                    startActivity(settingsIntent);
                } else {
                    applyVisibleWaveSetting();
                }
                finish();
            }
        }
    }

    /**
     * Returns early when a preference flag is already set. Otherwise it enables the visible wave
     * through WifiHelper if the user setting is on (default true) and then records a true flag.
     */
    private final void applyVisibleWaveSetting() {
        try {
            StringDecoder.subSequence(45, "");

            if (prefs.getBoolean(StringDecoder.subSequence(663, ""), false)) {
                StringDecoder.subSequence(149, "");
                return;
            }

            if (prefs.getBoolean(getString(R.string.preference_key_visiblewave), true)) {
                TextDecoder.insert("", 841);
                // getSystemService returns Object, so the cast is needed to hand WifiHelper a
                // WifiManager.
                WifiHelper.setVisibleWave((WifiManager) getSystemService(TextDecoder.insert("", 24)), true);
            }

            prefs.edit().putBoolean(TextDecoder.insert("", 6), true).commit();
        } catch (PreinstallConfigException e) {}
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            StringDecoder.subSequence(11, "");
        } catch (PreinstallConfigException e) {}
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            StringDecoder.subSequence(6, "");
        } catch (PreinstallConfigException e) {}
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            TextDecoder.insert("", 6);
        } catch (PreinstallConfigException e) {}
    }

    @Override
    protected void onResume() {
        super.onResume();
        StringDecoder.subSequence(2135, "");

        // EULAが合意された場合
        if (isUpToDate()) {
            if (isSetupDone()) {
                launchNextScreen();
            } else {
                setupNotesScreen();
                showNotesScreen();
            }
        } else {
            // The notes screen is wired here as well, so its buttons already work when the
            // agreement button calls showNotesScreen.
            setupEulaScreen();
            setupNotesScreen();
        }
        // findViewById can return null here, for example after launchNextScreen has finished the
        // activity; hence the null checks before relabelling.
        CheckBox eulaAgreeBox = findViewById(R.id.checkbox_eula_agree);
        if (eulaAgreeBox != null) {
            eulaAgreeBox.setText(getString(R.string.eula_agree));
        }
        CheckBox notesInvisibleBox = findViewById(R.id.checkbox_notes_invisible);
        if (notesInvisibleBox != null) {
            notesInvisibleBox.setText(getString(R.string.notes_invisible));
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            StringDecoder.subSequence(32, "");
        } catch (PreinstallConfigException e) {}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            StringDecoder.subSequence(140, "");
            StringDecoder.subSequence(375, "");
            outState.putBoolean(TextDecoder.insert("", 4),true);
        } catch (PreinstallConfigException e) {}
    }
}
