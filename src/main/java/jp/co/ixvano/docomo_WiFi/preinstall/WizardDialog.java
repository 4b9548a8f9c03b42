/*
 * Hosts a set of pages in one AlertDialog and moves between them. Pages are registered with
 * addPage. Then show inflates the layout, gives every page the shared MessageHandler, adds each
 * page's main and console views, binds the start page and opens the dialog. Pages drive navigation
 * by sending messages: code 2 switches page, codes 0 and 1 close the dialog and report to the
 * caller's Handler, and code 3 relays a payload. The current page is shared state read by
 * switchPage, the back key, dismiss and saveState, and dialog stays null until show completes.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class WizardDialog {
    private static final String TAG = WizardDialog.class.getSimpleName();
    private static final String BLANK_TEXT = "";
    private static final String EMPTY_TEXT = "";

    public static final int MODE_NONE = 0;
    public static final int ACTION_NONE = 0;
    public static final int ACTION_SHOW = 1;
    public static final int ACTION_HIDE = 2;
    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_CLOSING = 2;
    public static final int STATE_ERROR = 3;
    public static final int DELAY_MS = 1000;

    private Context context = null;
    private boolean cancelable = false;
    /**
     * Pages keyed by page id; a second addPage with the same id replaces the earlier entry.
     */
    private Map<String, BasePage> pages = null;
    /**
     * Page whose views are bound now. It is null before show and after the handler closes the
     * dialog with code 0 or 1.
     */
    private BasePage currentPage = null;
    /**
     * Handler the caller gave to show; it receives codes 0 and 1 on close and any payload relayed
     * by code 3.
     */
    private Handler callback = null;
    /**
     * Null until show reaches builder.show(); the message handler ignores every message while it
     * is null.
     */
    private AlertDialog dialog = null;
    private Drawable defaultIcon = null;

    /**
     * Navigation request carried in msg.obj of code 2: the target page id plus the sender id and
     * text that switchPage hands to the page.
     */
    public static final class PageRequest {

        private String pageId = null;
        private String senderId = null;
        private String text = null;

        public PageRequest() {
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            try {
                this.pageId = pageId;
            } catch (IgnoredException e) {
            }
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            try {
                this.senderId = senderId;
            } catch (IgnoredException e) {
            }
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            try {
                this.text = text;
            } catch (IgnoredException e) {
            }
        }
    }

    /**
     * A what/payload pair carried in msg.obj of code 3 and re-sent unchanged to the callback
     * Handler.
     */
    public static final class MessagePayload {

        private int what = 0;
        private Object payload = null;

        public MessagePayload(int what, Object payload) {
            this.what = what;
            this.payload = payload;
        }

        public int getWhat() {
            return what;
        }

        public Object getPayload() {
            return payload;
        }
    }

    /**
     * Created in show and shared by all pages, so it runs on the thread whose Looper was current
     * when show was called.
     */
    public final class MessageHandler extends Handler {

        public MessageHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive before show has built the dialog are dropped.
            if (dialog != null) {
                Result.insert("", -84);
                switch (msg.what) {

                    case 2:
                        q.subSequence(-30, "");
                        handleRequest(msg.obj);
                        break;

                    case 1:
                        Result.insert("", 1551);
                        // Closing by message clears currentPage but, unlike dismiss(), does not
                        // call the page's onDismiss.
                        currentPage = null;
                        dialog.dismiss();

                        // Reports code 1 to the caller, the same code that dismiss(true) sends.
                        if (callback != null) {
                            Message reply = callback.obtainMessage(
                                    1, null);
                            callback.sendMessage(reply);
                        }
                        break;

                    case 0:
                        q.subSequence(1537, "");
                        currentPage = null;
                        dialog.dismiss();

                        // Same as case 1, but the caller is told code 0.
                        if (callback != null) {
                            Message reply = callback.obtainMessage(
                                    0, null);
                            callback.sendMessage(reply);
                        }
                        break;

                    case 3:
                        q.subSequence(1617, "");
                        if (callback != null) {
                            // msg.obj must be a MessagePayload here; its what and payload become
                            // the reply unchanged.
                            final WizardDialog.MessagePayload payload = (WizardDialog.MessagePayload) msg.obj;
                            Message reply = callback.obtainMessage(payload.getWhat(),
                                    payload.getPayload());
                            callback.sendMessage(reply);
                        }
                        break;
                }
            }
        }

        private final void handleRequest(Object arg) {
            try {
                // msg.obj must be a PageRequest. An id with no registered page leaves the current
                // page as it is.
                final WizardDialog.PageRequest request = (WizardDialog.PageRequest) arg;
                final BasePage page = pages.get(request.getPageId());
                if (page == null) {
                    Result.insert("", 6);
                } else {
                    switchPage(page, request.getSenderId(), request.getText());
                }
            } catch (IgnoredException e) {
            }
        }
    }

    /**
     * The cancelable flag is only handed to pages in addPage; the dialog itself is always built
     * non-cancelable in show.
     */
    public WizardDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        this.pages = new HashMap<String, BasePage>();
        // A 1×1 bitmap drawable used as the title icon whenever a page returns icon id 0.
        this.defaultIcon = new BitmapDrawable(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    }

    /**
     * Call this before show, because only pages present then get the handler and have their views
     * added to the layout.
     */
    public void addPage(String pageId, BasePage page) {
        try {
            page.setPageId(pageId);
            page.setCancelable(cancelable);
            pages.put(pageId, page);
        } catch (IgnoredException e) {
        }
    }

    /**
     * Sets the page's message text, then shows the page with the sender id and the same text.
     */
    private final void bindPage(BasePage page, String senderId, String text) {
        try {
            page.setMessageText(text);
            page.show(senderId, text);
        } catch (IgnoredException e) {
        }
    }

    /**
     * Hides the soft keyboard if a view in the dialog holds focus, then hides the page and calls
     * onHide. dialog must already be non-null.
     */
    private final void dismissPage(BasePage page) {
        final View focused = dialog.getCurrentFocus();
        if (focused != null) {
            InputMethodManager inputMethodManager
                    = (InputMethodManager) context.getSystemService(q.subSequence(-9, ""));
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        page.hide();
        page.onHide();
    }

    /**
     * Title and icon come from the next page for the given text before the old page is hidden.
     * Switching to the page already current therefore hides and re-binds it. A null page leaves
     * everything unchanged.
     */
    private final void switchPage(BasePage nextPage, String senderId, String text) {
        if (nextPage == null) {
            q.subSequence(-47, "");
            return;
        }

        final CharSequence label = nextPage.getTitleText(text);
        dialog.setTitle(label);

        final int iconId = nextPage.getIconId(text);
        if (0 != iconId) {
            dialog.setIcon(iconId);
        } else {
            dialog.setIcon(defaultIcon);
        }

        if (currentPage != null) {
            dismissPage(currentPage);
        }
        bindPage(nextPage, senderId, text);
        // currentPage is updated last, so dismissPage above still acts on the outgoing page.
        currentPage = nextPage;
    }

    /**
     * Every registered page is attached and gets onShow before the start page is looked up. An
     * unknown start id therefore returns with the views added but no dialog built and no callback
     * stored.
     */
    public void show(String startPageId, String text, Handler callback) {
        try {
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wizard, null);
            FrameLayout wizardLayout = dialogView.findViewById(R.id.wizard_frame);
            FrameLayout wizardConsole = dialogView.findViewById(R.id.wizard_console);
            final MessageHandler messageHandler = new MessageHandler();

            for (BasePage page : pages.values()) {
                page.setHandler(messageHandler);
                wizardLayout.addView(page.getMainView());
                wizardConsole.addView(page.getConsoleView());
                page.onShow();
            }

            currentPage = pages.get(startPageId);
            if (currentPage == null) {
                Result.insert("", 6);
                return;
            }

            // The start page is bound with a null sender id, since no other page sent it.
            bindPage(currentPage, null, text);

            final String windowTitle = currentPage.getTitleText(text);
            final int iconId = currentPage.getIconId(text);
            this.callback = callback;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            builder.setTitle(windowTitle);
            if (0 != iconId) {
                builder.setIcon(iconId);
            } else {
                builder.setIcon(defaultIcon);
            }
            // The dialog is always non-cancelable, so Back presses are handled only by the key
            // listener below.
            builder.setCancelable(false);

            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-down of Back is routed. The page's onBackPressed result decides
                    // whether the event is consumed; with no current page the event falls through.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (currentPage != null) {
                            return currentPage.onBackPressed();
                        }
                    }
                    return false;
                }
            });

            dialog = builder.show();
            // Keeps the soft keyboard hidden when the dialog first appears.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_HIDDEN);
        } catch (IgnoredException e) {
        }
    }

    /**
     * Calls onDismiss on the current page and closes the dialog. Code 1 goes to the callback only
     * when finished is true and a callback was given. Neither dialog nor currentPage is cleared
     * here.
     */
    public void dismiss(boolean finished) {
        Result.insert("", 42);
        if (dialog == null) {
            q.subSequence(-1, "");
        } else {
            if (currentPage != null) {
                currentPage.onDismiss();
            }
            dialog.dismiss();
            if (!finished || callback == null) {
                return;
            }
            Message message = callback.obtainMessage(1, null);
            callback.sendMessage(message);
        }
    }

    /**
     * Passes a result to the page with that id through onResult; unknown ids are ignored.
     */
    public void notifyPage(String pageId, int what, Object payload) {
        String logText = q.subSequence(27, "") + pageId;
        BasePage page = pages.get(pageId);
        if (page != null) {
            page.onResult(what, payload);
        }
    }

    /**
     * Builds a Bundle key by formatting the given key into a fixed template. The result stays null
     * if IgnoredException is caught.
     */
    private final String bundleKey(String key) {
        String result = null;
        try {
            result = String.format(Result.insert("", 4), key);
        } catch (IgnoredException e) {
        }
        return result;
    }

    /**
     * Every page writes its own state into the same Bundle. Then the current page id, or
     * EMPTY_TEXT when there is none, is stored under a key from bundleKey.
     */
    public void saveState(Bundle outState) {
        q.subSequence(351, "");
        for (BasePage page : pages.values()) {
            page.saveState(outState);
        }

        String currPage = EMPTY_TEXT;
        if (currentPage != null) {
            currPage = currentPage.getPageId();
        }
        outState.putString(bundleKey(Result.insert("", 3)), currPage);
    }

    /**
     * Pages restore their own state first. Then, if a saved id names a registered page, switchPage
     * re-binds it with that page's own sender id and message. switchPage uses dialog, so this must
     * run after show.
     */
    public void restoreState(Bundle savedState) {
        Result.insert("", -80);
        for (BasePage page : pages.values()) {
            page.restoreState(savedState);
        }
        String currPage = savedState.getString(bundleKey(q.subSequence(-90, "")));
        if (currPage != null) {
            BasePage page = pages.get(currPage);
            if (page == null) {
                q.subSequence(159, "");
            } else {
                switchPage(page, page.getSenderId(), page.getMessage());
            }
        }
    }
}
