/*
 * Opens LicenseInfoActivity and checks that the first text inside its content layout shows the
 * license string resource.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseInfoActivityTest {

    @Test
    public void opensOnLicenseText() {
        LicenseInfoActivity activity = Robolectric.buildActivity(LicenseInfoActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the layout's root being a group whose first child is the TextView; changing
        // that nesting breaks the cast.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(R.string.license_text), text.getText().toString());
    }
}
