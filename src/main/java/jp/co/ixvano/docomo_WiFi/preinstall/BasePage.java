/*
 * Base for wizard pages that each own two inflated views, a main area and a console area, which
 * stay invisible until show and are hidden again by hide. A page talks to its host only through
 * the Handler given to setHandler. It posts Message code 0 for OK, 1 for cancel, 2 with a
 * WizardDialog.PageRequest to switch pages, and 3 with a WizardDialog.MessagePayload for
 * page-specific ids. Every send returns without posting while no handler is set. Sender id and
 * message are kept across recreation by saveState and restoreState, under keys that formatKey
 * scopes per page.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class BasePage {

	private static final String TAG = BasePage.class.getSimpleName();
	private static final String BLANK_A = "";
	protected static final String BLANK_B = "";
	protected static final String BLANK_C = "";
	
	protected Context context;
	protected View mainView;
	protected View consoleView;
	protected Handler handler;
	
	/**
	 * Serves both as the sender id of outgoing page requests and as the value that formatKey mixes
	 * into every saved Bundle key.
	 */
	protected String pageId;
	
	/**
	 * Set by show and saved with the page state; getSenderId returns it.
	 */
	protected String senderId;
	protected String message;
	
	protected boolean cancelable;

	protected SharedPreferences prefs;

	/**
	 * Both views are inflated without a parent and start invisible; the default shared preferences
	 * are taken from the application context.
	 */
	public BasePage(Context context, int mainResId, int consoleResId) {
		this.context = context;
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		mainView = layoutinflater.inflate(mainResId, null);
		consoleView = layoutinflater.inflate(consoleResId, null);
		mainView.setVisibility(View.INVISIBLE);
		consoleView.setVisibility(View.INVISIBLE);
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public View getMainView() {
		return mainView;
	}
	
	public View getConsoleView() {
		return consoleView;
	}
	
	public abstract void onShow();
	
	public abstract void onHide();

	public abstract void setMessageText(String text);

	public abstract String getTitleText(String text);
	
	public abstract boolean onBackPressed();
	
	public void setHandler(Handler handler) {
		try {
			this.handler = handler;
		} catch (PageException e) {
		}
	}

	public void setPageId(String pageId) {
		try {
			this.pageId = pageId;
		} catch (PageException e) {
		}
	}

	public String getPageId(){
		return pageId;
	}
	
	public void onDismiss() {
	}

	public void onResult(@SuppressWarnings("unused") int reqCode, @SuppressWarnings("unused") Object result) {
	}

	public String getSenderId() {
		return this.senderId;
	}

	public void setCancelable(boolean cancelable) {
		try {
			this.cancelable = cancelable;
		} catch (PageException e) {
		}
	}

	public int getIconId(@SuppressWarnings("unused") String text) {
		return 0;
	}
	
	/**
	 * Stores the sender and message first, then makes each non-null view visible.
	 */
	public void show(String senderId, String message) {
		this.senderId = senderId;
		this.message = message;
		if (mainView != null)
			mainView.setVisibility(View.VISIBLE);
		if (consoleView != null)
			consoleView.setVisibility(View.VISIBLE);
	}

	public String getMessage() {
		return message;
	}

	public void hide() {
		if (mainView != null)
			mainView.setVisibility(View.INVISIBLE);
		if (consoleView != null)
			consoleView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Writes the sender id and message under keys built by formatKey; restoreState reads keys
	 * built the same way back into these fields.
	 */
	public void saveState(Bundle save) {
		try {
			save.putString(formatKey(Result.insert("",3025)), senderId);
			save.putString(formatKey(Result.insert("",3)), message);
		} catch (PageException e) {
		}
	}

	public void restoreState(Bundle save) {
		try {
			senderId = save.getString(formatKey(StringDecoder.subSequence(-11, "")));
			message = save.getString(formatKey(StringDecoder.subSequence(2773, "")));
		} catch (PageException e) {
		}
	}

	/**
	 * OKボタンアクションを送信する。
	 */
	protected void sendOk() {
		try {
			if (handler == null) {
				// ハンドラ未設定時は送信しない
				Result.insert("",6);
				return;
			}
			// Code 0 carries no object; the host can tell OK from cancel (code 1) only by the what
			// value.
			Message msg = handler.obtainMessage(0);
			handler.sendMessage(msg);
		} catch (PageException e) {
		}
	}

	/**
	 * キャンセルボタンアクションを送信する。
	 */
	protected void sendCancel() {
		try {
			if (handler == null) {
				StringDecoder.subSequence(6, "");
				return;
			}
			Message msg = handler.obtainMessage(1);
			handler.sendMessage(msg);
		} catch (PageException e) {
		}
	}
	
	/**
	 * ページの切り替えを要求する。
	 * @param pageId 表示するページのID
	 * @param text ページに渡すテキスト
	 */
	protected void sendPageRequest(String pageId, String text) {
		try {
			if (handler == null) {
				Result.insert("",101);
				return;
			}
			// The request names this page as sender, the target page id and the text to hand over;
			// the host receives it as Message code 2.
			WizardDialog.PageRequest request = new WizardDialog.PageRequest();
			request.setSenderId(this.pageId);
			request.setPageId(pageId);
			request.setText(text);
			Message msg = handler.obtainMessage(2, request);
			handler.sendMessage(msg);
		} catch (PageException e) {
		}
	}

	/**
	 * メッセージを送信する。
	 */
	protected void sendMessage(int msgId, Object param) {
		try {
			if (handler == null) {
				Result.insert("",-47);
				return;
			}
			// The id and parameter travel as one object in a code 3 message; for example,
			// AuthErrorDialog's CODE_RETRY arrives as payload id 1000.
			WizardDialog.MessagePayload payload = new WizardDialog.MessagePayload(msgId, param);
			Message msg = handler.obtainMessage(3, payload);
			handler.sendMessage(msg);
		} catch (PageException e) {
		}
	}

	protected void sendNeutral() {
		try {
			// Neutral has no Message code of its own; it is sent as payload id 2 inside a code 3
			// message.
			sendMessage(2, null);
		} catch (PageException e) {
		}
	}

	protected void hideKeyboard(View view) {
		try {
			// The service name is built at runtime and the result is cast to InputMethodManager;
			// the view's window token selects the window whose keyboard is hidden.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecoder.subSequence(637, ""));
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (PageException e) {
		}
	}
	
	protected String formatKey(String key) {
		String formatted = null;
		try {
			// The format string receives pageId first and key second; null is returned if
			// PageException is thrown.
			formatted = String.format(StringDecoder.subSequence(86, ""), pageId, key);
		} catch (PageException e) {
		}
		return formatted;
	}
}
