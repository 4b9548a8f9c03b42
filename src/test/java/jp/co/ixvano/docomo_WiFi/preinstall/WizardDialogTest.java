/*
 * Builds a WizardDialog with two pages on a plain activity, shows the first page, and sends that
 * page's handler message 1 and then message 2 carrying a PageRequest for the second page. After
 * the main looper runs, the requested page's view must be visible, so a page request that arrives
 * right after message 1 is not lost.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WizardDialogTest {

    @Test
    public void pageRequestAfterCancelShowsTheRequestedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WizardDialog wizard = new WizardDialog(activity, false);
        ContractTypeDialog contract = new ContractTypeDialog(activity);
        ManualSettingDialog manual = new ManualSettingDialog(activity);
        wizard.addPage("contract", contract);
        wizard.addPage("manual", manual);
        wizard.show("contract", null, null);

        WizardDialog.PageRequest request = new WizardDialog.PageRequest();
        request.setPageId("manual");
        // Both messages are queued before the looper idles, so they are handled in the order sent.
        contract.handler.sendMessage(contract.handler.obtainMessage(1));
        contract.handler.sendMessage(contract.handler.obtainMessage(2, request));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, manual.getMainView().getVisibility());
    }
}
