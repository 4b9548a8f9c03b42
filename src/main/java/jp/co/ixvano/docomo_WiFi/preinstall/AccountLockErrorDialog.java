/*
 * Shows the account-lock error page. BasePage is given a main layout and a console layout. The
 * constructor wires the console's OK button to sendCancel and turns the link phrase inside the
 * guidance text into a tappable span that opens a URL through an Intent. The title and icon do not
 * vary with the key passed in, and pressing back sends a page request rather than closing the page
 * directly. onShow, onHide and setMessageText do nothing, and state saving is left to BasePage.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class AccountLockErrorDialog extends BasePage {
	/**
	 * Simple class name, set once in the static block and returned by getTag.
	 */
	private static final String tag;
    public static final String INOUT = "";
    public static final String KEY_ERROR_INOUT_EXCEPTION = "";
    
    static {
    	tag = AccountLockErrorDialog.class.getSimpleName();
    }
    static final String getTag() {
    	return tag;
    } 
	
    public AccountLockErrorDialog(final Context context) {
        super(context, R.layout.page_network_accountlock_error_main, R.layout.page_network_accountlock_error_console);

        consoleView.findViewById(R.id.network_accountlock_error_button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                	sendCancel();
                } catch (final ProtocolException4 e) {
                }
            }
        });
        final String guidanceString = this.context.getString(R.string.dlg_error_guidance_accountlock);
        final String linkString = this.context.getString(R.string.dlg_error_link_accountlock);
        final SpannableString spannableString = new SpannableString(guidanceString);
        // If the link phrase does not occur in the guidance text, no span is made and the text
        // view keeps its layout text.
        final int start = guidanceString.indexOf(linkString);
        if (start != -1) {
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(final View widget) {
                    try {
                        StringResolver.insert("", -49);
                        final String cancelUrl = AccountLockErrorDialog.this.context.getString(R.string.url_accountlock_cancel);
                        final String urlText = TextResolver.subSequence(-47, "") + cancelUrl;
                        final Uri uri = Uri.parse(cancelUrl);
                        final Intent intent = new Intent(StringResolver.insert("", 180), uri);
                        AccountLockErrorDialog.this.context.startActivity(intent);
                    } catch (final ProtocolException4 e) {
                    }
                }
            };
            // The span covers only the link phrase: for guidance "Tap here to unlock" and link
            // "here", start is 4 and the end is 8.
            spannableString.setSpan(clickableSpan, start, start + linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            final TextView textView = super.mainView.findViewById(R.id.network_error_guidance_accountlock);
            textView.setText(spannableString);
            // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public String getTitleText(final String key) {
        String value = null;
        try {
            value = context.getString(R.string.dlg_error_title_accountlock);
        } catch (ProtocolException4 e) {
        }
        return value;
    }

    @Override
    public int getIconId(final String key) {
        // Every key gets the platform alert icon.
        return android.R.drawable.ic_dialog_alert;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setMessageText(final String message) {

    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean onBackPressed() {
        // handled becomes true only when sendPageRequest returns without throwing
        // ProtocolException4.
        boolean handled = false;
        try {
            sendPageRequest(StringResolver.insert("", 11), null);
            handled = true;
        } catch (ProtocolException4 e) {
        }
        return handled;
    }

    @Override
    public void saveState(final Bundle b) {
        try {
            super.saveState(b);
            StringResolver.insert("", 5);
        } catch (final ProtocolException4 e) {
        }
    }

    @Override
    public void restoreState(final Bundle b) {
        try {
            super.restoreState(b);
            TextResolver.subSequence(203, "");
        } catch (final ProtocolException4 e) {
        }
    }

}
