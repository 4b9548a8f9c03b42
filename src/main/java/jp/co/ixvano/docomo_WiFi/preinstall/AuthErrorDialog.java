/*
 * Shows a fixed authentication-error page with Retry and Cancel buttons, built on the two views
 * that BasePage inflates. Each button, and the back key, first posts a CODE_RETRY or CODE_CANCEL
 * payload through sendMessage and then the matching OK or cancel action, so the owning handler
 * receives both messages in that order. The title and body text come from string resources, and
 * the text passed in is ignored.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AuthErrorDialog extends BasePage {

	private static final String TAG = AuthErrorDialog.class.getSimpleName();

	public static final int CODE_RETRY = 1000;
	public static final int CODE_CANCEL = 1001;
	public static final String EMPTY_VALUE = "";
	
	public AuthErrorDialog(Context context) {
		super(context, R.layout.page_auth_error_main, R.layout.page_auth_error_console);
		// Cancel posts CODE_CANCEL before the cancel action; while no handler is set, both sends
		// return without posting anything.
		consoleView.findViewById(R.id.network_error_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					sendMessage(CODE_CANCEL, null);
					sendCancel();
				} catch (DialogException e) {
				}
			}
		});
		consoleView.findViewById(R.id.network_error_button_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					sendMessage(CODE_RETRY, null);
					sendOk();
				} catch (DialogException e) {
				}
			}
		});
	}
	
	/**
	 * The argument is ignored; a DialogException during the lookup leaves the returned title null.
	 */
	@Override
	public String getTitleText(@SuppressWarnings("unused") String text) {
		String titleText = null;
		try {
			titleText = context.getString(R.string.dlg_error_title_auth);
		} catch (DialogException e) {
		}
		return titleText;
	}

	@Override
	public int getIconId(@SuppressWarnings("unused") String text) {
		return android.R.drawable.ic_dialog_alert;
	}

	@Override
	public void onShow() {
	}

	/**
	 * The passed text is not used; the body shows one fixed resource message.
	 */
	@Override
	public void setMessageText(@SuppressWarnings("unused") String text) {
		try {
			String authError = context.getString(R.string.dlg_error_msg_auth);
			TextView tv = mainView.findViewById(R.id.auth_error_text);
			tv.setText(authError);
		} catch (DialogException e) {
		}
	}

	@Override
	public void onHide() {
	}

	/**
	 * Back counts as handled only when both sends finish without a DialogException; otherwise
	 * false is returned.
	 */
	@Override
	public boolean onBackPressed() {
		boolean handled = false;
		try {
			sendMessage(CODE_CANCEL, null);
			sendCancel();
			handled = true;
		} catch (DialogException e) {
		}
		return handled;
	}
	
	@Override
	public void saveState(Bundle save) {
		try {
			super.saveState(save);
			Result.insert("",4);
		} catch (DialogException e) {
		}
	}

	@Override
	public void restoreState(Bundle save) {
		try {
			super.restoreState(save);
			Result.insert("",2805);
		} catch (DialogException e) {
		}
	}

}
