/*
 * Exercises the contract-type wizard opened from the first preference row. Each test builds the
 * activity, seeds stored preferences and the Wi-Fi flag, drives the wizard's radio buttons and
 * buttons, idles the main looper, then checks stored values. One test covers the none choice
 * clearing the account, another a different type keeping it, and a third that an open wizard
 * reappears after the activity is recreated.
 */
package jp.co.ixvano.docomo_WiFi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import jp.co.ixvano.docomo_WiFi.preinstall.R;
import jp.co.ixvano.docomo_WiFi.preinstall.WifiHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WifiPreferenceActivityTest {

    @Test
    public void wizardStoresContractTypeNoneAndDropsTheAccount() {
        WifiPreferenceActivity activity = Robolectric.buildActivity(WifiPreferenceActivity.class).setup().get();
        Preference contract = activity.findPreference(activity.getString(R.string.preference_key_contracttype));
        // These are the preference's own shared preferences, the store the wizard is expected to
        // write.
        SharedPreferences prefs = contract.getSharedPreferences();
        prefs.edit().putString(activity.getString(R.string.preference_key_username), "user")
                .putString(activity.getString(R.string.preference_key_password), "secret").commit();
        // The flag is set to 2 first, so the later isWifiEnabled check can only pass if choosing
        // none changes it.
        WifiHelper.setWifiFlag(2, activity);

        ListView list = activity.getListView();
        // Clicking position 0 with a null view is what opens the wizard dialog.
        list.performItemClick(null, 0, 0);
        // The dialog shown most recently is taken to be the wizard.
        Dialog wizard = ShadowDialog.getLatestDialog();
        wizard.findViewById(R.id.contract_radio_none).performClick();
        wizard.findViewById(R.id.contract_button_next).performClick();
        // Idling runs any work the clicks posted before the assertions read state.
        shadowOf(Looper.getMainLooper()).idle();

        String none = activity.getString(R.string.preference_contracttype_none);
        assertEquals(none, prefs.getString(contract.getKey(), null));
        assertFalse(prefs.contains(activity.getString(R.string.preference_key_username)));
        assertFalse(prefs.contains(activity.getString(R.string.preference_key_password)));
        assertFalse(WifiHelper.isWifiEnabled(activity));
        // The summary must show the same label that was stored.
        assertEquals(none, contract.getSummary());

        // Cancel must close the wizard even after Next has been pressed.
        wizard.findViewById(R.id.contract_button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wizard.isShowing());
    }

    @Test
    public void otherContractTypeKeepsTheAccount() {
        WifiPreferenceActivity activity = Robolectric.buildActivity(WifiPreferenceActivity.class).setup().get();
        // Default shared preferences are used here, expecting them to be the same store the wizard
        // writes.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putString(activity.getString(R.string.preference_key_username), "user").commit();
        WifiHelper.setWifiFlag(2, activity);

        activity.getListView().performItemClick(null, 0, 0);
        Dialog wizard = ShadowDialog.getLatestDialog();
        wizard.findViewById(R.id.contract_radio_mopera).performClick();
        wizard.findViewById(R.id.contract_button_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.preference_contracttype_mopera),
                prefs.getString(activity.getString(R.string.preference_key_contracttype), null));
        assertEquals("user", prefs.getString(activity.getString(R.string.preference_key_username), null));
        // With the mopera choice the flag set to 2 must still read as enabled.
        assertTrue(WifiHelper.isWifiEnabled(activity));
    }

    @Test
    public void openWizardComesBackAfterRecreation() {
        ActivityController<WifiPreferenceActivity> controller =
                Robolectric.buildActivity(WifiPreferenceActivity.class).setup();
        controller.get().getListView().performItemClick(null, 0, 0);
        Dialog first = ShadowDialog.getLatestDialog();

        // recreate destroys and rebuilds the activity, so the first dialog must be gone and a new
        // instance shown in its place.
        controller.recreate();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        // The new dialog has to contain the wizard's Next button, not just be any dialog.
        assertNotNull(second.findViewById(R.id.contract_button_next));
    }
}
