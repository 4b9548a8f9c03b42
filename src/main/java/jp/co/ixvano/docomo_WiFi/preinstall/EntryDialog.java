/*
 * A page built from an entry main layout and an entry console layout. The console's cancel button
 * calls sendCancel. When the entry message contains the link text, that substring becomes a
 * clickable span that opens the entry URL resource through an Intent. The back key sends a page
 * request through BasePage and reports the key as handled; the show, hide and message hooks do
 * nothing, and state save and restore defer to BasePage.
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

public class EntryDialog extends BasePage {
    private static final String TAG = EntryDialog.class.getSimpleName();
    public static final String EMPTY_STRING = "";

    static String getTag() {
        return TAG;
    }

    public EntryDialog(Context context) {
        super(context, R.layout.page_entry_main, R.layout.page_entry_console);
        // Any DecodeFailure raised by sendCancel is swallowed, so the tap simply does nothing.
        consoleView.findViewById(R.id.entry_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    EntryDialog.this.sendCancel();
                } catch (DecodeFailure e) {
                    return;
                }
            }
        });
        String msg = this.context.getString(R.string.dlg_entry_msg);
        String link = this.context.getString(R.string.dlg_entry_link);
        SpannableString spannableString = new SpannableString(msg);
        int i = msg.indexOf(link);
        // If the message lacks the link text, no span is set and entry_text is never assigned
        // here, so it keeps its layout text.
        if (i != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    try {
                        String entryUrl = EntryDialog.this.context.getString(R.string.url_entry);
                        String message = Result.insert("", 3599) + entryUrl;
                        Uri uri = Uri.parse(entryUrl);
                        // The Intent's action string comes from StringDecoder, and the entry URL
                        // is the data URI the activity receives.
                        Intent intent = new Intent(StringDecoder.subSequence(629, ""), uri);
                        EntryDialog.this.context.startActivity(intent);
                    } catch (DecodeFailure e) {
                        return;
                    }
                }
            }, i, i + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tv = this.mainView.findViewById(R.id.entry_text);
            tv.setText(spannableString);
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public String getTitleText(String message) {
        try {
            // The message argument is ignored; the title always comes from the dlg_entry_title
            // resource.
            return this.context.getString(R.string.dlg_entry_title);
        } catch (DecodeFailure e) {
            return null;
        }
    }

    @Override
    public void setMessageText(String message) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public boolean onBackPressed() {
        try {
            sendPageRequest(StringDecoder.subSequence(4, ""), null);
            // Returning true marks the back press as consumed; false is returned only when
            // DecodeFailure is raised.
            return true;
        } catch (DecodeFailure e) {
            return false;
        }
    }

    @Override
    public void saveState(Bundle state) {
        try {
            super.saveState(state);
            Result.insert("", -48);
        } catch (DecodeFailure e) {
        }
    }

    @Override
    public void restoreState(Bundle state) {
        try {
            super.restoreState(state);
            Result.insert("", 5);
        } catch (DecodeFailure e) {
        }
    }
}
