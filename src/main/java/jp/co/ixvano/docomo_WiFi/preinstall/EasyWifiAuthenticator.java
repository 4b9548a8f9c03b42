/*
 * Gets a Wi-Fi SSID and password from a remote API by running two HTTP requests over the mobile
 * data connection, and reports every outcome through an Android Handler. startAuthentication first
 * checks the SIM state and the active network, and only a connected mobile network starts the
 * AsyncTask. In the background, the task posts the request ID to an auth URL and reads a result
 * and a checksum. It then posts that checksum to a second URL to receive the SSID and password.
 * executeRequest picks HTTPS or HTTP connection setup and passes the connection to
 * sendAndReadResponse, which writes the parameters and reads the body only for status 200. The
 * progressDialog and authTask fields are shared by the task callbacks and cancelAuthentication.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * Easy WiFi 認証を実行する クラスです。
 */
public class EasyWifiAuthenticator
{
    /**
     * Numeric result codes parsed from the server's result value. The first-step and second-step
     * switches map them to AuthResult codes differently, and any number not listed in a switch
     * becomes CODE_DEFAULT.
     */
    private static final int CODE_100 = 100;

    private static final int CODE_101 = 101;

    private static final int CODE_102 = 102;

    private static final int CODE_103 = 103;

    private static final int CODE_211 = 211;

    private static final int CODE_401 = 401;

    private static final int CODE_402 = 402;

    private static final int CODE_603 = 603;

    private static final String KEY_PARAM_A = "";

    private static final String KEY_PARAM_C = "";

    private static final String KEY_PARAM_D = "";

    private static final String KEY_PARAM_E = "";

    private static final String KEY_PARAM_F = "";

    private static final String KEY_PARAM_G = "";

    private static final String KEY_PARAM_H = "";

    private static final String KEY_PARAM_I = "";

    private static final String KEY_PARAM_M = "";

    private static final String KEY_PARAM_P = "";

    private static final String KEY_PARAM_Q = "";

    private static final String KEY_PARAM_T = "";

    private static final String KEY_PARAM_W = "";

    private static final String KEY_PARAM_X = "";

    private static final String KEY_PARAM_Y = "";

    /**
     * Log tag passed to every DebugLog.error call in this class.
     */
    private static final String TAG = EasyWifiAuthenticator.class
            .getSimpleName();

    // Context
    private Context context;

    // ProgressDialog
    private ProgressDialog progressDialog = null;

    // AsyncTask
    private AsyncTask<Void, Void, Void> authTask = null;

    // time out 時間
    private int timeoutMillis = 30000;

    /**
     * Values of Message.what sent to the caller's handler. SUCCESS and ERROR messages carry an
     * AuthResult in obj, while CANCELLED carries no object.
     */
    public static final int MSG_SUCCESS = 0;

    public static final int MSG_CANCELLED = 1;

    public static final int MSG_ERROR = 2;

    /**
     * Result object placed in handler messages. It holds either credentials with CODE_NONE or an
     * error code with a null SSID and password, and its fields are set only by the two
     * constructors.
     */
    public static final class AuthResult
    {
        /**
         * CODE_NONE is set only by the credential constructor. A caller can therefore tell a
         * success result by this code as well as by MSG_SUCCESS.
         */
        public static final int CODE_NONE = 0;

        /**
         * Sent when TelephonyManager reports any SIM state other than SIM_STATE_READY; no network
         * check is made in that case.
         */
        public static final int CODE_SIM_NOT_READY = 1;

        /**
         * Sent when there is no active network, when the network is not connected, or when it is
         * connected through a type other than mobile or Wi-Fi.
         */
        public static final int CODE_NO_NETWORK = 2;

        public static final int CODE_SIM_ERROR = 3;

        /**
         * Sent when the active connection is Wi-Fi, and also when either server step returns
         * result code 603.
         */
        public static final int CODE_NOT_CONNECTED = 4;

        /**
         * Sent for result codes 100 to 103 in the first step, but only for 100 in the second step.
         */
        public static final int CODE_AUTH_ERROR = 5;

        /**
         * Default for unmapped numeric codes, and the only code sendError ever sends, whatever
         * text it saves.
         */
        public static final int CODE_DEFAULT = 6;

        /**
         * Sent only for first-step result code 402.
         */
        public static final int CODE_WRONG_PASSWORD = 7;

        /**
         * Sent only for second-step result code 211.
         */
        public static final int CODE_SERVER_ERROR = 8;

        /**
         * Sent only for first-step result code 401.
         */
        public static final int CODE_LIMIT = 9;

        // SSID
        private String ssid;

        // PASSWORD
        private String password;

        /**
         * One of the AuthResult CODE_ constants; never changed after construction.
         */
        private int code;

        /**
         * Success form: keeps the credentials exactly as parsed, which the caller has already
         * checked to be non-null and non-empty.
         */
        public AuthResult(String ssid, String password)
        {
            this.ssid = ssid;
            this.password = password;
            code = CODE_NONE;
        }

        /**
         * Error form: the SSID and password are left null, so callers must check the code or the
         * message type before reading them.
         */
        public AuthResult(int code)
        {
            this.ssid = null;
            this.password = null;
            this.code = code;
        }

        /**
         * Returns null for any result built with the error constructor.
         */
        public String getSsid()
        {
            return ssid;
        }

        public String getPassword()
        {
            return password;
        }

        public int getCode()
        {
            // Compare against the AuthResult CODE_ constants; a result carrying credentials
            // returns CODE_NONE.
            return code;
        }
    }

    /**
     * コンストラクタ
     * 
     * @param context
     *            コンテキスト
     */
    public EasyWifiAuthenticator(Context context)
    {
        // This context is used for system services, string resources and the ProgressDialog built
        // in startAuthentication. It must therefore be able to host a dialog when the task shows
        // it.
        this.context = context;
    }

    /**
     * 
     * @param extra
     *            未使用
     * @param requestID
     *            request ID
     * @param handler
     *            Handler
     */
    public void startAuthentication(String extra, String requestID, Handler handler)
    {
        // The two flags stay false unless the active network is connected. success means mobile,
        // wifi means Wi-Fi, and both false means any other state, which leads to CODE_NO_NETWORK.
        boolean success = false;
        boolean wifi = false;

        // The returned service is cast to TelephonyManager, so the name from
        // StringDecoder.subSequence must identify that service or the cast throws
        // ClassCastException.
        TelephonyManager telManager = ((TelephonyManager) context
                .getSystemService(StringDecoder.subSequence(51, "")));

        int simState = telManager.getSimState();

        // ログ用の文字列は生成されるが出力されない
        String simStateMessage = StringDecoder
                .subSequence(-25, "")
                + simState;

        // The SIM check comes before any network check. On failure the message is sent at once on
        // the calling thread, and no task or dialog is created.
        if (simState != TelephonyManager.SIM_STATE_READY) // SIM が使用可能でない時
        {
            handler.sendMessage(handler.obtainMessage(MSG_ERROR,
                    new AuthResult(AuthResult.CODE_SIM_NOT_READY)));
        }
        else
        {
            // Same pattern as the TelephonyManager lookup: the service returned for the name from
            // StringDecoder2.insert is cast to ConnectivityManager.
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder2.insert("", 4));
            // getActiveNetworkInfo returns null when there is no default network, which is handled
            // below as the no-network case.
            NetworkInfo active = cm.getActiveNetworkInfo();

            if (active != null)
            {
                String typeNameMessage = StringDecoder2.insert("", 5)
                        + active.getTypeName();

                String subtypeNameMessage = StringDecoder.subSequence(5, "")
                        + active.getSubtypeName();

                String availableMessage = StringDecoder2.insert("", 4)
                        + active.isAvailable();

                String connectedMessage = StringDecoder.subSequence(71, "")
                        + active.isConnected();

                // A network that is available but not connected leaves both flags false and ends
                // as CODE_NO_NETWORK, the same as having no network.
                if (active.isConnected())
                {
                    if (active.getType() == ConnectivityManager.TYPE_MOBILE)
                    {
                        // MOBILE のみ 成功
                        success = true;
                    }
                    else if (active.getType() == ConnectivityManager.TYPE_WIFI)
                    {
                        // WiFi 接続時
                        wifi = true;
                    }
                }
            }
            else
            {
                // 圏外または未接続時
                StringDecoder.subSequence(441, "");
            }

            // Wi-Fi is checked first and reported as CODE_NOT_CONNECTED rather than
            // CODE_NO_NETWORK. The API call is made only over the mobile network.
            if (wifi)
            {
                // WiFi 接続時
                handler.sendMessage(handler.obtainMessage(MSG_ERROR,
                        new AuthResult(AuthResult.CODE_NOT_CONNECTED)));
            }
            else
            {
                // success is true only for a connected TYPE_MOBILE network. Every other outcome
                // that reaches this point sends CODE_NO_NETWORK.
                if (!success)
                {
                    // MOBILE 以外
                    handler.sendMessage(handler.obtainMessage(MSG_ERROR,
                            new AuthResult(AuthResult.CODE_NO_NETWORK)));
                }
                else
                {
                    // SIM 有効且つMOBILEのみ通信可能な場合

                    progressDialog = new ProgressDialog(context);
                    // AsyncTask callback order: onPreExecute runs on the UI thread,
                    // runAuthentication runs on a worker thread, and then exactly one of
                    // onPostExecute or onCancelled runs on the UI thread. The handler delivers the
                    // worker thread's messages on its own looper.
                    authTask = new AsyncTask<Void, Void, Void>()
                    {
                        @Override protected Void doInBackground(Void... params)
                        {
                            // Always returns null. Results reach the caller only through handler
                            // messages sent inside runAuthentication.
                            return runAuthentication(params);
                        }

                        @Override protected void onPostExecute(Void result)
                        {
                            // Not called when the task was cancelled; in that case onCancelled
                            // dismisses the dialog instead.
                            handleResult(result);
                        }

                        @Override protected void onPreExecute()
                        {
                            super.onPreExecute();

                            // The dialog shows no progress amount, because the two requests report
                            // none.
                            progressDialog.setIndeterminate(true);

                            progressDialog
                                    .setMessage(context
                                            .getString(R.string.dlg_auto_progress));

                            // Cancelling the dialog, for example with the back key, calls
                            // cancel(true). That interrupts the worker and makes onCancelled run
                            // instead of onPostExecute.
                            progressDialog
                                    .setOnCancelListener(new DialogInterface.OnCancelListener()
                                    {
                                        @Override public void onCancel(
                                                DialogInterface di)
                                        {
                                            authTask.cancel(true);
                                        }
                                    });

                            progressDialog.setCanceledOnTouchOutside(false); // 処理中ダイアログはクリック反応しない

                            // show is called after all settings are made, so the message and
                            // cancel listener are in place when it first appears.
                            progressDialog.show();

                            return;
                        }

                        @Override protected void onCancelled()
                        {
                            StringDecoder.subSequence(28, "");

                            // The cancelled message carries no AuthResult. runAuthentication
                            // checks isCancelled before sending its own results, so a cancelled
                            // task normally sends only this message.
                            Message message = handler.obtainMessage(
                                    MSG_CANCELLED);

                            handler.sendMessage(message);

                            // The field is cleared only when the dialog was showing. If
                            // cancelAuthentication already dismissed it, the field is already null
                            // and this block is skipped.
                            if (progressDialog != null)
                            {
                                if (progressDialog.isShowing())
                                {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }

                            super.onCancelled();
                            return;
                        }

                        /**
                         * 
                         * 対外結果を処理する
                         * 
                         * @param result
                         *            Void
                         */
                        protected void handleResult(Void result)
                        {
                            StringDecoder2.insert("", 5);

                            // Only dismisses the dialog. No handler message is sent here, because
                            // runAuthentication sent the success or error message before
                            // returning.
                            super.onPostExecute(result);
                            if (progressDialog != null)
                            {
                                if (progressDialog.isShowing())
                                {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        }

                        /**
                         * 
                         * <p>
                         * 認証を実行する
                         * </p>
                         * 
                         * @param args
                         *            Void
                         */
                        protected Void runAuthentication(Void... args)
                        {
                            // First-step parameters: the version string from resources and the
                            // caller's requestID, under keys taken from StringDecoder.subSequence.
                            Map<String, String> param = new HashMap<String, String>();
                            param.put(StringDecoder.subSequence(-96, ""), context
                                    .getString(R.string.post_param_version));
                            param.put(StringDecoder.subSequence(-63, ""), requestID);
                            // Builds the first-step URL from three string resources with
                            // concatUrl.
                            String url = concatUrl(
                                    context.getString(R.string.protocol_easy_wifi_api),
                                    context.getString(R.string.host_easy_wifi_api),
                                    context.getString(R.string.url_easy_wifi_api_auth));

                            // Blocks until the request finishes or times out. It returns null for
                            // any connection, SSL or I/O failure.
                            HttpResponse response = executeRequest(url, param);

                            // Checked after the blocking call. A cancel during the request sends
                            // nothing here, because onCancelled sends MSG_CANCELLED.
                            if (isCancelled())
                            {
                                StringDecoder2.insert("", 56);
                            }
                            else
                            {
                                // A null response means a transport failure. sendError saves the
                                // text and reports CODE_DEFAULT.
                                if (response == null)
                                { // 通信エラー
                                    sendError(
                                            handler,
                                            StringDecoder
                                                    .subSequence(561, ""));
                                }
                                else
                                {
                                    // sendAndReadResponse fills the body only for status 200, so
                                    // only the 200 case below parses it.
                                    String body = response.getBody();
                                    int status = response.getStatusCode();

                                    String statusMessage = StringDecoder
                                            .subSequence(
                                                    1539,
                                                    "")
                                            + status;

                                    // Status 200 leads to parsing, while 400, 500 and any other
                                    // status each become a sendError with CODE_DEFAULT. They
                                    // differ only in the text saved.
                                    switch (status)
                                    {
                                    case 200:
                                    {
                                        // parseQuery returns null for a null or empty body, which
                                        // is treated below as malformed content.
                                        Map<String, String> params = parseQuery (body);
                                        String result = null;
                                        if (params != null)
                                        {
                                            // Takes the first piece of the result entry. It is
                                            // null when the entry is missing or its first piece is
                                            // empty.
                                            result = extractFirstValue(params);
                                        }

                                        String resultMessage = StringDecoder2
                                                .insert(
                                                        "",
                                                        1537)
                                                + result;

                                        if (params == null || result == null)
                                        { // HTTPALLOKだけど中身不正
                                            sendError(
                                                    handler,
                                                    StringDecoder
                                                            .subSequence(
                                                                    -115,
                                                                    ""));
                                            break;
                                        }

                                        String checkMessage = StringDecoder2
                                                .insert(
                                                        "",
                                                        437)
                                                + result;

                                        // A result equal to the success token moves on to step
                                        // two. Any other result is read as a numeric error code in
                                        // the else branch.
                                        if (StringDecoder2.insert("", 38)
                                                .equals(result))
                                        {
                                            // The checksum from step one is the only value carried
                                            // into the step two request. Without it, step two
                                            // cannot be made.
                                            String checksum = params
                                                    .get(StringDecoder.subSequence(61, ""));
                                            if (checksum == null)
                                            {
                                                sendError(
                                                        handler,
                                                        StringDecoder2
                                                                .insert(
                                                                        "",
                                                                        6));
                                                break;
                                            }

                                            // Checked again before opening the second connection,
                                            // so a cancel between the steps avoids the second
                                            // request.
                                            if (isCancelled())
                                            {
                                                StringDecoder2.insert("",5);
                                                break;
                                            }

                                            // step2 IDPASSつき URL
                                            param = new HashMap<String, String>();
                                            param
                                                    .put(StringDecoder.subSequence(3, ""),
                                                            context
                                                                    .getString(R.string.post_param_version));
                                            param
                                                    .put(StringDecoder2.insert("", 243),
                                                            checksum);

                                            // Same protocol and host resources as step one, with a
                                            // different path resource.
                                            url = concatUrl(
                                                    context.getString(R.string.protocol_easy_wifi_api),
                                                    context.getString(R.string.host_easy_wifi_api),
                                                    context.getString(R.string.url_easy_wifi_api_getidpassword));

                                            // Returns null on failure, the same as the first
                                            // request.
                                            HttpResponse response2 = executeRequest(url,param);

                                            // A cancel during the second request ends the switch
                                            // without sending any result message.
                                            if (isCancelled())
                                            {
                                                StringDecoder
                                                        .subSequence(155, "");
                                                break;
                                            }
                                            if (response2 == null)
                                            {
                                                // 通信エラー
                                                sendError(
                                                        handler,
                                                        StringDecoder
                                                                .subSequence(
                                                                        56,
                                                                        ""));
                                            }
                                            else
                                            {
                                                String body2 = response2.getBody();
                                                int status2 = response2.getStatusCode();
                                                String status2Message = StringDecoder.subSequence(7, "") + status2;
                                                // Same status handling as step one: only 200 is
                                                // parsed, and 400, 500 and others become sendError
                                                // with CODE_DEFAULT.
                                                switch (status2)
                                                {
                                                case 200:
                                                {
                                                    // Second-step body parsed the same way as the first,
                                                    // including the extra length entry parseQuery adds.
                                                    Map<String, String> params2 = parseQuery(body2);
                                                    String result2 = null;
                                                    if (params2 != null)
                                                    {
                                                        result2 = extractFirstValue(params2);
                                                    }
                                                    String result2Message = StringDecoder2
                                                            .insert("",93)
                                                            + result2;
                                                    // A 200 status with no parsable result is reported
                                                    // through sendError with CODE_DEFAULT.
                                                    if (params2 == null
                                                            || result2 == null)
                                                    { // HTTPALLOKだけど中身不正
                                                        sendError(handler,StringDecoder2
                                                                        .insert("",935));
                                                        break;
                                                    }
                                                    String check2Message = StringDecoder.subSequence(6, "")+ result2;
                                                    // Success token for step two. Any other result value
                                                    // is read as a numeric error code.
                                                    if (StringDecoder
                                                            .subSequence(1935, "")
                                                            .equals(result2))
                                                    {
                                                        // All three fields must be present. A missing one
                                                        // ends the task with CODE_DEFAULT before any value
                                                        // is checked.
                                                        String resultNID = params2
                                                                .get(StringDecoder.subSequence(142, ""));
                                                        String ssid = params2
                                                                .get(StringDecoder.subSequence(-106, ""));
                                                        String password = params2
                                                                .get(StringDecoder.subSequence(69, ""));

                                                        if (resultNID == null
                                                                || ssid == null
                                                                || password == null)
                                                        {
                                                            sendError(
                                                                    handler,
                                                                    StringDecoder2
                                                                            .insert(
                                                                                    "",
                                                                                    4));
                                                            break;
                                                        }
                                                        // resultNID must be non-empty, but its value is not
                                                        // otherwise used. An empty value is reported through
                                                        // sendError.
                                                        if (!""
                                                                .equals(resultNID))
                                                        {
                                                            // Both credentials must be at least one character
                                                            // long. For example, an SSID of length 8 with an
                                                            // empty password goes to the error branch.
                                                            if (ssid.length() > 0
                                                                    && password
                                                                            .length() > 0)
                                                            {
                                                                // SSIDとPASSWORDを無事に取得できた場合

                                                                if (isCancelled())
                                                                {
                                                                    StringDecoder.subSequence(199,"");
                                                                    break;
                                                                }

                                                                // The last cancel check comes just before this, so a
                                                                // cancelled task never reports credentials. This is
                                                                // the only place MSG_SUCCESS is sent.
                                                                handler.sendMessage( handler.obtainMessage(
                                                                        MSG_SUCCESS,new AuthResult(ssid, password)));
                                                            }
                                                            else
                                                            {
                                                                // SSIDやPASSWORDが空文字の場合
                                                                sendError(
                                                                        handler,
                                                                        StringDecoder
                                                                                .subSequence(
                                                                                        5,
                                                                                        ""));
                                                            }

                                                        }
                                                        else
                                                        {
                                                            // Reached when resultNID is present but empty.
                                                            sendError(
                                                                    handler,
                                                                    StringDecoder2
                                                                            .insert(
                                                                                    "",
                                                                                    112));
                                                        }
                                                    }
                                                    else
                                                    { // 失敗のなんらか

                                                        // Error branch of step two: result2 must be a plain
                                                        // decimal integer. For example, "211" parses to 211,
                                                        // while "21a" throws and is reported through
                                                        // sendError.
                                                        int statusError = 0;

                                                        try
                                                        {
                                                            // Integer.valueOf throws NumberFormatException for
                                                            // non-numeric text, including surrounding spaces,
                                                            // and the catch below handles it.
                                                            statusError = Integer
                                                                    .valueOf(result2);
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            DebugLog.error(TAG,
                                                                    StringDecoder2.insert("",3), e);

                                                            sendError(
                                                                    handler,
                                                                    StringDecoder2
                                                                            .insert(
                                                                                    "",
                                                                                    152));
                                                            break;
                                                        }

                                                        AuthResult errorResult = null;

                                                        // Step two mapping: 211 becomes SERVER_ERROR, 100
                                                        // becomes AUTH_ERROR and 603 becomes NOT_CONNECTED.
                                                        // Codes such as 101 or 402, which have meanings in
                                                        // step one, become DEFAULT here.
                                                        switch (statusError)
                                                        {
                                                        case CODE_211:
                                                            errorResult = new AuthResult(
                                                                    AuthResult.CODE_SERVER_ERROR);
                                                            break;

                                                        case CODE_100:
                                                            errorResult = new AuthResult(
                                                                    AuthResult.CODE_AUTH_ERROR);
                                                            break;

                                                        case CODE_603:
                                                            errorResult = new AuthResult(
                                                                    AuthResult.CODE_NOT_CONNECTED);
                                                            break;

                                                        default:
                                                            errorResult = new AuthResult(
                                                                    AuthResult.CODE_DEFAULT);
                                                            break;
                                                        }

                                                        // The raw server result is saved before sending.
                                                        // Unlike sendError, the message then carries the
                                                        // mapped code instead of CODE_DEFAULT.
                                                        WifiHelper.saveError(
                                                                context,
                                                                result2);

                                                        handler.sendMessage( handler .obtainMessage(MSG_ERROR, errorResult));
                                                    }

                                                    // Leaves the inner status switch. Control then falls
                                                    // to the outer 200 case's break, which ends the
                                                    // outer switch.
                                                    break;
                                                }

                                                // The three non-200 cases differ only in the text
                                                // passed to sendError, and the caller sees
                                                // CODE_DEFAULT for each.
                                                case 400:
                                                    sendError(
                                                            handler,
                                                            StringDecoder
                                                                    .subSequence(
                                                                            6,
                                                                            ""));
                                                    break;

                                                case 500:
                                                    sendError(
                                                            handler,
                                                            StringDecoder2
                                                                    .insert(
                                                                            "",
                                                                            2601));
                                                    break;

                                                default:
                                                    sendError(
                                                            handler,
                                                            StringDecoder2
                                                                    .insert(
                                                                            "",
                                                                            -19));
                                                    break;
                                                }
                                            }

                                        }
                                        else
                                        {
                                            // Error branch of step one. The result must parse as
                                            // an integer, or the task ends with CODE_DEFAULT
                                            // through sendError.
                                            int statusError = 0;
                                            try
                                            {
                                                // エラー内容を数字で取り出し
                                                statusError = Integer.valueOf(result);
                                            }
                                            catch (Exception e)
                                            {
                                                DebugLog
                                                        .error(
                                                                TAG,
                                                                StringDecoder
                                                                        .subSequence(
                                                                                4,
                                                                                ""),
                                                                e);

                                                sendError(
                                                        handler,
                                                        StringDecoder2
                                                                .insert(
                                                                        "",
                                                                        575));
                                                break;
                                            }

                                            AuthResult errorResult = null;

                                            // Step one mapping: 401 becomes LIMIT, 100 to 103
                                            // become AUTH_ERROR, 603 becomes NOT_CONNECTED and 402
                                            // becomes WRONG_PASSWORD. For example, a result of
                                            // "102" parses to 102 and is sent as CODE_AUTH_ERROR.
                                            switch (statusError)
                                            {
                                            case CODE_401:
                                            {
                                                errorResult = new AuthResult(
                                                        AuthResult.CODE_LIMIT);
                                                break;
                                            }

                                            case CODE_100:
                                            case CODE_101:
                                            case CODE_102:
                                            case CODE_103:
                                            {
                                                errorResult = new AuthResult(
                                                        AuthResult.CODE_AUTH_ERROR);
                                                break;
                                            }
                                            case CODE_603:
                                            {
                                                errorResult = new AuthResult(
                                                        AuthResult.CODE_NOT_CONNECTED);
                                                break;
                                            }
                                            case CODE_402:
                                            {
                                                errorResult = new AuthResult(
                                                        AuthResult.CODE_WRONG_PASSWORD);
                                                break;
                                            }
                                            default:
                                            {
                                                errorResult = new AuthResult(
                                                        AuthResult.CODE_DEFAULT);
                                                break;
                                            }
                                            }
                                            // Saves the raw result text, for example "402",
                                            // through WifiHelper before the mapped code is sent.
                                            WifiHelper.saveError(
                                                    context, result);
                                            handler .sendMessage(handler.obtainMessage(MSG_ERROR, errorResult));
                                        }
                                        break;
                                    }

                                    // HTTP statuses other than 200 never have a body read, so they
                                    // are reported without parsing.
                                    case 400:
                                    {
                                        sendError(
                                                handler,
                                                StringDecoder.subSequence(
                                                        45, ""));
                                        break;
                                    }

                                    case 500:
                                    {
                                        sendError(
                                                handler,
                                                StringDecoder.subSequence(
                                                        155, ""));
                                        break;
                                    }

                                    default:
                                    {
                                        sendError(
                                                handler,
                                                StringDecoder2.insert(
                                                        "", -91));
                                        break;
                                    }
                                    }
                                }
                            }

                            // The null return only ends doInBackground. Every outcome has already
                            // been sent to the handler or left to onCancelled.
                            return null;
                        }

                    };

                    // Starts the task. onPreExecute shows the dialog, so the call is expected on
                    // the UI thread, as AsyncTask requires for execute.
                    authTask.execute();
                }// else
            }// else1
        }// else2
    }

    /**
     * 
     * エラーを処理する
     * 
     * @param handler
     *            Handler
     * @param result
     *            String
     */
    private final void sendError(Handler handler, String result)
    {
        // The detail text goes only to WifiHelper.saveError. The handler always receives
        // CODE_DEFAULT, so callers must read the saved error to tell these cases apart.
        WifiHelper.saveError(context, result);

        handler.sendMessage(handler.obtainMessage(MSG_ERROR, new AuthResult(
                AuthResult.CODE_DEFAULT)));
    }

    /**
     * Plain concatenation with no separators added, so each resource must already contain its own.
     * For example, parts "p", "h" and "/x" give "ph/x".
     */
    private final String concatUrl(String protocol, String host, String url)
    {
        String result = protocol + host + url;

        // ログ用の文字列は生成されるが出力されない
        String urlMessage = StringDecoder.subSequence(295, "")
                + result;

        return result;
    }

    /**
     * Turns a response body into a key-value map. It splits the body into pieces and splits each
     * piece at its first separator, so later duplicate keys overwrite earlier ones.
     */
    private final Map<String, String> parseQuery(String body)
    {
        Map<String, String> map = null;
        // A null or empty body gives a null map. Callers treat that as malformed content, not as
        // an empty result.
        if (body == null || body.length() == 0)
        {
            StringDecoder2.insert("", 2709);
        }
        else
        {
            map = new HashMap<String, String>();

            // The length is taken from the raw body before splitting. For example, a 25-character
            // body stores "25" under the extra key added below.
            int allLen = body.length();
            String[] list = body.split(StringDecoder
                    .subSequence(53, ""));

            for (int i = 0; i < list.length; i++)
            {
                int separateAt = list[i].indexOf("");
                // Pieces without the separator are skipped silently instead of failing the parse.
                if (separateAt != -1)
                {
                    // The key is the text before the separator and the value is the rest. The +1
                    // skips a single character, which matches a one-character separator.
                    map.put(list[i].substring(0, separateAt), list[i]
                            .substring(separateAt + 1, list[i].length()));
                }
            }
            String allLenStr = String.valueOf(allLen);
            // Added after the loop, so this entry overwrites any parsed key with the same name.
            map.put(StringDecoder.subSequence(-72, ""),
                    allLenStr);
        }
        return map;
    }

    /**
     * Reads one entry from the parsed map and returns only the first piece of its value. It
     * returns null when the entry is missing or that first piece is empty.
     */
    private static String extractFirstValue(Map<String, String> params)
    {
        String result = null;

        String val = params.get(StringDecoder2.insert("", 3));

        if (val == null)
        {
            result = null;
        }
        else
        {
            // String.split can return an empty array, for example when the value holds only
            // separators. That case is why the count is checked before indexing.
            String[] strSplit = val.split("");
            int splitCount = strSplit.length;

            String countMessage = StringDecoder2.insert("",
                    645)
                    + splitCount;

            if (splitCount > 0)
            {
                result = strSplit[0];

                String firstMessage = StringDecoder.subSequence(3, "")
                        + result;

                // An empty first piece becomes null, so both callers take their malformed-content
                // branch.
                if (result.length() <= 0)
                {
                    // 1個目取得エラー
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * 
     * <p>
     * 認証をキャンセルする。
     * </p>
     */
    public void cancelAuthentication()
    {
        // Does nothing if no task has been started or a previous call already cleared it, so
        // repeated calls are harmless.
        if (authTask != null)
        {
            if (progressDialog != null)
            {
                if (progressDialog.isShowing())
                {
                    // dismiss does not trigger the dialog's cancel listener, so the task is
                    // cancelled once, by the call below.
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            // cancel(true) interrupts the worker. If the task has not finished, onCancelled later
            // sends MSG_CANCELLED. If it has finished, cancel has no effect and no cancel message
            // is sent.
            authTask.cancel(true);
            // Clearing the field means later calls do nothing and a new startAuthentication can
            // assign a new task.
            authTask = null;
        }
    }

    /**
     * HTTPS 設定
     */
    private final HttpsURLConnection openHttpsConnection(String httpsUrl,
            String method)
    {
        // Returns a configured connection without connecting. The connection is made later, when
        // sendAndReadResponse opens the output stream.
        URL url = null;
        HttpsURLConnection conn = null;

        try
        {
            url = new URL(httpsUrl);
            // The cast fails with ClassCastException for a non-HTTPS URL. The generic catch logs
            // it and the method returns null.
            conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            // Redirects are not followed, so a 3xx status reaches the status switches as an
            // unexpected code and becomes CODE_DEFAULT.
            conn.setInstanceFollowRedirects(false);

            // A device identifier from WifiHelper is sent as a request header on every API call.
            String udid = WifiHelper.getUdid(context);
            conn.setRequestProperty(StringDecoder
                    .subSequence(145, ""), udid);
            conn.setRequestProperty(StringDecoder.subSequence(5, ""),
                    context.getString(R.string.content_type_easy_wifi_api));
            // The 30000 ms timeout applies separately to connecting and to each read, so one
            // request can take longer than 30 seconds in total.
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setUseCaches(false);
            return conn;
        }
        catch (SSLException e)
        {
            DebugLog.error(TAG, StringDecoder.subSequence(33,
                    ""), e);
        }
        catch (IOException e)
        {
            DebugLog.error(TAG, StringDecoder2.insert("",192),
                    e);
        }
        catch (Exception e)
        {
            DebugLog.error(TAG, StringDecoder2.insert("", 6),
                    e);
        }

        // Any setup failure returns null, and executeRequest then skips sending and reports a null
        // response.
        return null;
    }

    /**
     * HTTP設定
     */
    private final HttpURLConnection openHttpConnection(String httpUrl,
            String method) throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException, KeyManagementException,
            UnrecoverableKeyException
    {
        // HTTP counterpart of openHttpsConnection. It adds two fixed header pairs and disables
        // user interaction, but sets no cache option.
        HttpURLConnection conn = null;
        try
        {
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);
            conn.setInstanceFollowRedirects(false);

            conn.setRequestProperty(StringDecoder2.insert("", 605),
                    StringDecoder2.insert("", -55));
            conn.setRequestProperty(StringDecoder2.insert("", 297),
                    StringDecoder2.insert("", 27));

            String udid = WifiHelper.getUdid(context);
            conn.setRequestProperty(StringDecoder2.insert("", 6), udid);
            conn.setReadTimeout(timeoutMillis);
            conn.setConnectTimeout(timeoutMillis);
            conn.setAllowUserInteraction(false);
            // Returned without connecting, the same as the HTTPS path.
            return conn;
        }
        catch (MalformedURLException e)
        { // URL ERROR
            DebugLog.error(TAG, StringDecoder2.insert("", 5),
                    e);
        }
        catch (IOException e)
        {
            StringDecoder.subSequence(6, "");
        }
        catch (Exception e)
        {
            DebugLog.error(TAG,
                    StringDecoder.subSequence(-50, ""), e);
        }
        // Reached after any caught exception. executeRequest treats a null connection as a failed
        // request.
        return null;
    }

    /**
     * データ送信
     * 
     * @param conn
     *            conn
     * @param param
     *            param
     * @return HttpResponse response
     * @throws IOException
     *             例外
     */
    private final HttpResponse sendAndReadResponse(HttpURLConnection conn,
            Map<String, String> param) throws IOException
    {
        // Becomes false only when writing fails with SSLException, which skips reading the
        // response.
        boolean canReadResponse = true;
        HttpResponse response = null;

        // Enables the request body. It must be set before getOutputStream is called below.
        conn.setDoOutput(true);

        BufferedOutputStream bos = null;
        PrintStream ps = null;
        try
        {
            // データ送信処理
            StringBuilder builder = new StringBuilder();
            // With null parameters the body is empty and no length header is set.
            if (param != null)
            {
                // Each entry adds key, separator, value and delimiter. HashMap iteration order is
                // not fixed, so the parameter order on the wire can change between runs.
                for (Map.Entry<String, String> entry : param.entrySet())
                {
                    builder.append(entry.getKey());
                    builder.append("");
                    builder.append(entry.getValue());
                    builder.append(StringDecoder2.insert("", 529));
                }
                // Removes the final one-character delimiter. With an empty map the builder is
                // empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException, which the
                // generic catch logs before reading continues.
                builder.deleteCharAt(builder.length() - 1);

                // The length counts characters. It matches the bytes sent only while every
                // character takes one byte in PrintStream's default encoding.
                int contentLength = builder.length();
                conn.setRequestProperty(StringDecoder
                        .subSequence(705, ""), String
                        .valueOf(contentLength));
            }

            bos = new BufferedOutputStream(conn.getOutputStream());
            ps = new PrintStream(bos);
            // PrintStream does not throw on write errors. The body is flushed when the stream is
            // closed in finally.
            ps.print(builder.toString());

        }
        catch (SSLException e)
        {
            // An SSL failure while writing skips the response read, and the method returns null.
            DebugLog
                    .error(TAG, StringDecoder.subSequence(2091,
                            ""), e);
            canReadResponse = false;
        }
        catch (IOException e)
        {
            // 送信時の IO エラーは呼び出し元へ通知する
            throw e;
        }
        catch (Exception e)
        {
            // ログ出力後、レスポンスの読み取りへ進む
            DebugLog
                    .error(TAG, StringDecoder2.insert("", 141),
                            e);
        }
        finally
        {

            // Closing the PrintStream also closes the buffered stream under it, so the later close
            // of bos is a repeat close. The body is complete before getResponseCode runs.
            if (ps != null)
            {
                ps.close();
            }
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (IOException e)
                {
                    DebugLog
                            .error(TAG,
                                    StringDecoder2.insert("",
                                            4), e);
                }
                catch (Exception e)
                {
                    DebugLog
                            .error(TAG,
                                    StringDecoder
                                            .subSequence(78,
                                                    ""), e);
                }
            }
        }

        // 送信したリクエストに対するレスポンスコードを取り出す
        if (canReadResponse)
        {
            InputStream is = null;

            try
            {
                // The charset is read from the response headers through HttpResponseUtil and
                // passed to readResponse, so the body is decoded with the server's declared
                // encoding.
                String enc = HttpResponseUtil.getCharsetFromHeader(conn);
                response = new HttpResponse();

                // getResponseCode completes the request and returns -1 when the reply is not valid
                // HTTP. Such a code falls into the callers' default branches.
                int responseCode = conn.getResponseCode();

                String responseCodeMessage = StringDecoder2.insert("", 35)
                        + responseCode;

                response.setStatusCode(responseCode);

                // Only status 200 reads the body. Other statuses keep just the code, which is all
                // the callers use for them.
                if (responseCode == 200)
                {
                    HttpResponseUtil.readResponse(response, conn.getInputStream(), enc); // body取得
                }
            }
            catch (SSLException e)
            {
                DebugLog.error(TAG, StringDecoder2.insert("", -65),
                        e);
                // Any failure while reading gives a null response, the same result a transport
                // failure gives the caller.
                response = null;
            }
            catch (IOException e)
            {
                StringDecoder.subSequence(75, "");
                response = null;
            }
            catch (Exception e)
            {
                DebugLog.error(TAG,
                        StringDecoder.subSequence(-45, ""), e);
                response = null;
            }
            finally
            {
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException e)
                    {
                        DebugLog.error(TAG,
                                StringDecoder.subSequence(4,
                                        ""), e);
                    }
                    catch (Exception e)
                    {
                        DebugLog.error(TAG,
                                StringDecoder.subSequence(-8,
                                        ""), e);
                    }
                }
            }
        }
        // Null when writing failed with SSL or reading failed. Otherwise it carries the status
        // and, for 200, the body.
        return response;
    }

    /**
     * データ送信
     * 
     * @param url
     *            url
     * @param param
     *            param
     * @return HttpResponse response
     */
    private final HttpResponse executeRequest(String url,
            Map<String, String> param)
    {

        // Both references are kept so finally can disconnect whichever connection was opened.
        HttpsURLConnection httpsConn = null;
        HttpURLConnection conn = null;
        HttpResponse response = null;

        try
        {

            // The URL prefix chooses between the HTTPS and HTTP setup methods. The request method
            // name passed to each also comes from the decoder classes.
            if (url.startsWith(StringDecoder.subSequence(18, "")))
            {
                httpsConn = openHttpsConnection(url, StringDecoder2.insert("", 74));
                if (httpsConn != null)
                {
                    // Reached only when setup succeeded. A null connection leaves the response
                    // null.
                    response = sendAndReadResponse(httpsConn, param);
                }
            }
            else
            {
                conn = openHttpConnection(url, StringDecoder.subSequence(6, ""));

                if (conn != null)
                {
                    response = sendAndReadResponse(conn, param);
                }
            }
        }
        catch (KeyManagementException e)
        {
            DebugLog.error(TAG,
                    StringDecoder2.insert("", 385), e);
        }
        catch (KeyStoreException e)
        {
            DebugLog
                    .error(TAG, StringDecoder.subSequence(-96, ""),
                            e);
        }
        catch (NoSuchAlgorithmException e)
        {
            DebugLog.error(TAG,
                    StringDecoder2.insert("", 5), e);
        }
        catch (CertificateException e)
        {
            DebugLog.error(TAG,
                    StringDecoder2.insert("", 2), e);
        }
        catch (UnrecoverableKeyException e)
        {
            DebugLog.error(TAG,
                    StringDecoder2.insert("", -83), e);
        }
        catch (IOException e)
        {
            // I/O errors rethrown by sendAndReadResponse during writing end here, so the caller
            // still gets null instead of an exception.
            DebugLog.error(TAG,
                    StringDecoder2.insert("", 5), e);
        }
        catch (Exception e)
        {
            DebugLog.error(TAG,
                    StringDecoder.subSequence(-87, ""), e);
        }
        finally
        {
            if (conn != null)
            {
                // Disconnecting is done after sendAndReadResponse has read the whole body, so no
                // response data is lost.
                conn.disconnect();
            }
            if (httpsConn != null)
            {
                httpsConn.disconnect();
            }
        }

        // Null for every setup, transport or parsing failure. The step code in runAuthentication
        // reports that through sendError.
        return response;
    }

}
