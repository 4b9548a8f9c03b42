/*
 * Shows the settings preferences and drives a multi-page setup wizard from them. Tapping the
 * contract-type preference builds a WizardDialog with pages keyed by name and opens it at the
 * contract page. The wizard reports back through a Handler that clears the wizard field when it
 * closes and refreshes the contract summary when told to. The wizard field is the shared state:
 * onSaveInstanceState records that it is open and lets it save its pages, onCreate reopens and
 * restores it after recreation, and onDestroy dismisses it. updateAuthSetting is a static helper
 * that stores the authentication mode and may reconnect Wi-Fi.
 */
package jp.co.ixvano.docomo_WiFi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.co.ixvano.docomo_WiFi.preinstall.AccountLockErrorDialog;
import jp.co.ixvano.docomo_WiFi.preinstall.AuthErrorDialog;
import jp.co.ixvano.docomo_WiFi.preinstall.AutoSettingPage;
import jp.co.ixvano.docomo_WiFi.preinstall.ContractTypeDialog;
import jp.co.ixvano.docomo_WiFi.preinstall.EntryDialog;
import jp.co.ixvano.docomo_WiFi.preinstall.ManualSettingDialog;
import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;
import jp.co.ixvano.docomo_WiFi.preinstall.WizardDialog;

/**
 * Settings screen: contract type (opens the setup wizard), visible wave, SSID, security type and
 * SSID password.
 */
public class WifiPreferenceActivity extends PreferenceActivity {
    /**
     * Key of the contract page, which is also the page the wizard opens at.
     */
    private static final String PAGE_CONTRACT = "contract";
    /**
     * Bundle flag telling onCreate that a wizard was open when the state was saved.
     */
    private static final String STATE_WIZARD = "wizard";

    /**
     * Non-null only while a wizard is open; the handler and onDestroy set it back to null.
     */
    private WizardDialog wizard = null;

    /** Sets the authentication mode, as the wizard pages do once an account is saved, and applies it when enabled. */
    public static void updateAuthSetting(boolean enabled, Context context, int mode) {
        WifiHelper.setWifiFlag(mode, context);
        // The mode is stored even when enabled is false or Wi-Fi is off; in those cases only the
        // reconnect is skipped.
        if (enabled && WifiHelper.isWifiEnabled(context)) {
            WifiHelper.connectWifi(WifiHelper.getWifiManager(context), context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        Preference.OnPreferenceChangeListener ssidListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                View edit = (View) newValue;
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(edit.getWindowToken(), 0);
                return true;
            }
        };
        // The same listener serves both fields; returning true lets the new value be stored.
        findPreference(getString(R.string.spref_key_ssid)).setOnPreferenceChangeListener(ssidListener);
        findPreference(getString(R.string.spref_key_ssid_pass)).setOnPreferenceChangeListener(ssidListener);

        findPreference(getString(R.string.preference_key_contracttype)).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        showWizard();
                        return true;
                    }
                });
        // Fills the contract summary from stored preferences before any wizard runs.
        updateSummaries();

        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_WIZARD)) {
            // showWizard must come first, because restoreState acts on the wizard it creates.
            showWizard();
            wizard.restoreState(savedInstanceState);
        }
    }

    private void showWizard() {
        // Each call builds a new wizard and replaces the field.
        wizard = new WizardDialog(this, false);
        wizard.addPage(PAGE_CONTRACT, new ContractTypeDialog(this));
        wizard.addPage("auto", new AutoSettingPage(this));
        wizard.addPage("manual", new ManualSettingDialog(this));
        wizard.addPage("entry", new EntryDialog(this));
        wizard.addPage("auth_error", new AuthErrorDialog(this));
        wizard.addPage("account_lock", new AccountLockErrorDialog(this));
        // The Handler is created on the UI thread, so the wizard's messages are handled there.
        wizard.show(PAGE_CONTRACT, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                    case 1:
                        // The what values 0 and 1 both drop the reference, so a later save or
                        // destroy leaves the closed wizard alone.
                        wizard = null;
                        break;
                    case 2:
                        updateSummaries();
                        break;
                }
            }
        });
    }

    private void updateSummaries() {
        Preference contract = findPreference(getString(R.string.preference_key_contracttype));
        // Shows the stored string for the contract key, or no summary when nothing is saved.
        contract.setSummary(contract.getSharedPreferences().getString(contract.getKey(), null));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (wizard != null) {
            outState.putBoolean(STATE_WIZARD, true);
            wizard.saveState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (wizard != null) {
            // Closes a still-open wizard before the activity goes away.
            wizard.dismiss(false);
            wizard = null;
        }
        super.onDestroy();
    }
}
