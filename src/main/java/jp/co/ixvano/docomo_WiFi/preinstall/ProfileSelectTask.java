/*
 * Runs profile selection for one CommonData off the main thread while a progress dialog is shown,
 * then hands the result to a registered listener. The caller constructs it with an Activity, sets
 * a listener, and executes it with at least one CommonData. onPreExecute shows the dialog,
 * doInBackground calls CommonDecode.select_profile, and onPostExecute dismisses the dialog and
 * delivers the result. Cancelling through the dialog, cancelTask or cancel dismisses the dialog;
 * the first two also drop the listener, so no result arrives.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.zenlabex.android.qrstart.CommonData;
import com.zenlabex.android.qrstart.CommonDecode;

public class ProfileSelectTask extends AsyncTask<CommonData, Integer, CommonData> {
    /**
     * Held for the dialog's cancel listener, which cancels this task through it.
     */
    private AsyncTask<CommonData, Integer, CommonData> selfTask;
    private Activity activity;
    private ProgressDialog progressDialog;
    private ResultListener listener;

    @Override
    protected CommonData doInBackground(CommonData... params) {
        CommonData retData = null;
        try {
            retData = selectProfile(params);
        } catch (ProfileTaskException e) {
        }
        return retData;
    }

    public ProfileSelectTask(Activity activity) {
        this.activity = activity;
        // Created here but shown only in onPreExecute. It is set to null once dismissed, so later
        // dismiss paths skip it.
        this.progressDialog = new ProgressDialog(this.activity, R.style.AlertDialog);
        selfTask = this;
    }

    @Override
    protected void onPreExecute() {
        try {
            progressDialog.setMessage(activity.getString(R.string.loading));
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    TextDecoder.decode(45, "");
                    StringDecoder.decode("", 1827);
                    // Dropped before cancelling so no result reaches a listener after the user
                    // backs out; the owning activity is then closed.
                    listener=null;
                    selfTask.cancel(true);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            // Touches outside the dialog do not cancel it, but other dialog cancellation still
            // runs the listener above.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (ProfileTaskException e) {
        }
    }

    protected CommonData selectProfile(CommonData... params)
    {
        CommonData retData = null;
        try {
            // Only the first parameter is used; executing with none throws
            // ArrayIndexOutOfBoundsException here.
            retData = CommonDecode.select_profile(params[0], activity.getApplicationContext());
        } catch (ProfileTaskException e) {
        }
        return retData;
    }
    @Override
    protected void onPostExecute(CommonData result)
    {
        try {
            deliverResult(result);
        } catch (ProfileTaskException e) {
        }
    }

    protected void deliverResult(CommonData result)
    {
        TextDecoder.decode(76, "");
        TextDecoder.decode(1647, "");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A null listener, either never set or cleared by a cancel, means the result is dropped.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        StringDecoder.decode("", 91);
        TextDecoder.decode(6, "");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onCancelled();
    }

    public void cancelTask() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        listener = null;
        cancel(true);
    }

}
