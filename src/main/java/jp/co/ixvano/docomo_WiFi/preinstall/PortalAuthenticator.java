/*
 * Talks over HttpClientHelper to a server whose status page URL comes from R.string.url_portal.
 * authenticate first reads that page; only if it does not report access does it post the user
 * name, password and fixed fields to portalUrl, turning the reply into an AuthResult with a state
 * code. checkPortal wraps the status read and reduces every failure to false. reportStatus posts
 * one fixed field and passes any reply body to ResponseHandler. The helper built in the
 * constructor is freed by release.
 */
package jp.co.ixvano.docomo_WiFi.preinstall;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class PortalAuthenticator {
	/**
	 * Assigned in a finally block so the final field is set even if the lookup throws, in which
	 * case it stays null.
	 */
	private static final String logTag;
	private String portalUrl;
	private HttpClientHelper httpClient = null;
	private Context context;

	/**
	 * State codes in AuthResult: 0 handled reply, 1 I/O failure, 2 retry with new credentials, 3
	 * SSL failure, 4 the initial value kept on a non-200 status, 5 unexpected exception.
	 */
	private static final int STATE_HTTP_FAILED = 1;
	private static final int STATE_RETRY = 2;
	private static final int STATE_FAILED = 4;

	static {
		String temp = null;
		try{
			try {
				temp = PortalAuthenticator.class.getSimpleName();
			} catch(RuntimeFailureC r) {}

		}finally{
			logTag = temp;
		}
	}

	public PortalAuthenticator(String portalUrl, Context context)
			 throws InitializationException {
		this.portalUrl = portalUrl;
		this.httpClient = new HttpClientHelper(context);
		this.context = context;
	}

	public void release() {
		try {
			this.httpClient.release();
		} catch(RuntimeFailureC r) {}
	}

	/**
	 * ポータル状態を確認します。
	 */
	public boolean checkPortal() {
		// True only when fetchPortalStatus reports access; status errors, malformed replies and
		// any other exception are logged and give false.
		try {
			return fetchPortalStatus();
		} catch (HttpStatusException e) {
			String logMsg = q.subSequence(483, "") + e.getStatusCode();
			DebugLog.warn(logTag, logMsg);
		} catch (InvalidResponseException e) {
			DebugLog.warn(logTag, Result.insert("", 74) + e.getMessage());
		} catch (Exception e) {
			DebugLog.error(logTag, Result.insert("", 5), e);
		}
		return false;
	}

	/**
	 * 認証を実行します。
	 * 
	 * @param user
	 *            ユーザ名
	 * @param password
	 *            パスワード
	 * @return 認証結果
	 */
	public AuthResult authenticate(String user, String password) {
		String logMsg;
		q.subSequence(103, "");
		boolean result = false;
		String message = null;
		AuthStatus status = null;
		int portalState = STATE_FAILED;

		try {
			// When the status page already reports access, no credentials are sent and the result
			// is success with state 0.
			if (!fetchPortalStatus()) {
				Map<String, String> reqParam = new HashMap<String, String>();
				reqParam.put(Result.insert("", 85), user);
				reqParam.put(q.subSequence(407, ""), password);
				reqParam.put(Result.insert("", 4), q.subSequence(5, ""));
				reqParam.put(Result.insert("", 3009), q.subSequence(675, ""));
				logMsg = Result.insert("", 85) + portalUrl;
				HttpResponse resp = httpClient.post(portalUrl, reqParam);
				if (resp != null) {
					int respCode = resp.getStatusCode();
					logMsg = Result.insert("", 130) + respCode;
					logMsg = q.subSequence(45, "") + resp.getBody();
					// Only a 200 reply is parsed. OK means success; INVALID sets state 2; any
					// other parsed status sets state 0. A message resource is looked up whenever
					// the status is not OK.
					if (respCode == 200) {
						status = AuthStatus.parse(resp.getBody());
						result = status.equals(AuthStatus.OK);
						if (!result) {
							message = context.getString(status.getMessageId());
						}
						if (status.equals(AuthStatus.INVALID)) {
							portalState = STATE_RETRY;
						} else {
							portalState = 0;
						}
					} else {
						DebugLog.warn(logTag, q.subSequence(-97, "") + respCode);
						throw new HttpStatusException(respCode);
					}
				} else {
					// A null response is treated as an I/O failure and ends with state 1.
					throw new IOException(Result.insert("", -126));
				}
			} else {
				portalState = 0;
				result = true;
			}
		} catch (SSLException e) {
			// SSLException is a subclass of IOException, so this handler must stay before the
			// IOException one or it would never run.
			message = context.getString(R.string.error_switch_dummy);
			result = false;
			portalState = 3;
		} catch (IOException e) {
			DebugLog.error(logTag, Result.insert("", 63), e);
			message = context.getString(R.string.error_http_failed);
			result = false;
			portalState = STATE_HTTP_FAILED;
		} catch (HttpStatusException e) {
			// The status code is put into the message, and the state keeps its initial value 4.
			message = context.getString(R.string.error_connection_httpresponse,
					e.getStatusCode());
			result = false;
		} catch (InvalidResponseException e) {
			message = context.getString(R.string.error_auth_invalid);
			result = false;
			portalState = STATE_RETRY;
		} catch (Exception e) {
			DebugLog.error(logTag, q.subSequence(2583, ""), e);
			result = false;
			portalState = 5;
		}
		// status stays null unless a 200 reply reached the parse step.
		return new AuthResult(result, message, status, portalState);
	}

	/**
	 * 通知を送信し、応答を処理します。
	 * 
	 * @return 送信結果
	 */
	public AuthResult reportStatus() {
		// Any exception from the post is swallowed, so failure shows only as a null response and
		// success false; otherwise the body goes to ResponseHandler and success is true whatever
		// it contained.
		String logMsg = Result.insert("", 198);
		Map<String, String> reqParam = new HashMap<String, String>();
		reqParam.put(Result.insert("", 8), q.subSequence(5, ""));

		logMsg = Result.insert("", -19) + portalUrl;
		HttpResponse response = null;
		try {
			response = httpClient.post(portalUrl, reqParam);
		} catch (Exception e) {
		}

		AuthResult result = null;
		if (response == null) {
			result = new AuthResult(false, emptyV);
		} else {
			ResponseHandler.handle(response.getBody());
			result = new AuthResult(true, emptyV);
		}
		return result;
	}

	/**
	 * ポータル状態を取得します。
	 */

	private final boolean fetchPortalStatus() throws HttpStatusException,
			InvalidResponseException, IOException, SSLException {
		// Returns true when the third field of the split body matches one pattern, and false when
		// the second field matches another. Otherwise it throws InvalidResponseException. Known
		// exception types are logged and rethrown to the caller.
		boolean result = false;
		Result.insert("", 125);
		try {
			String logMsg = Result.insert("", 22)
					+ context.getString(R.string.url_portal);
			HttpResponse response = httpClient.get(context
					.getString(R.string.url_portal));
			if (response != null) {
				int respCode = response.getStatusCode();
				logMsg = q.subSequence(3, "") + respCode;
				logMsg = q.subSequence(3233, "") + response.getBody();
				if (respCode == 200) {
					String resp = response.getBody();
					if (resp == null) {
						q.subSequence(185, "");
						throw new InvalidResponseException(q.subSequence(194, ""));
					}
					// A limit of 4 keeps the rest of the body unsplit in the fourth part; a body
					// yielding fewer than four parts is rejected.
					String[] resps = resp.split(q.subSequence(6, ""), 4);
					if (resps.length < 4) {
						logMsg = Result.insert("", 62) + resps.length;
						throw new InvalidResponseException(q.subSequence(32, ""));
					}
					if (resps[2].matches(q.subSequence(24, ""))) {
						q.subSequence(1, "");
						result = true;
					} else {
						if (!resps[1].matches(Result.insert("", -33))) {
							DebugLog.warn(logTag, Result.insert("", 112));
							throw new InvalidResponseException(q.subSequence(45, ""));
						} else {
							Result.insert("", -21);
							result = false;
						}
					}
				} else {
					DebugLog.warn(logTag, Result.insert("", 3) + respCode);
					throw new HttpStatusException(respCode);
				}
			} else {
				throw new IOException();
			}
		} catch (HttpStatusException e) {
			DebugLog.error(logTag, Result.insert("", 5), e);
			throw e;
		} catch (InvalidResponseException e) {
			DebugLog.error(logTag, Result.insert("", 50), e);
			throw e;
		} catch (SSLException e) {
			DebugLog.error(logTag, q.subSequence(19, ""), e);
			throw e;
		} catch (IOException e) {
			DebugLog.error(logTag, Result.insert("", 173), e);
			throw e;
		} catch (Exception e) {
			// Any other exception is logged and swallowed, so the method returns false.
			DebugLog.error(logTag, q.subSequence(4, ""), e);
		}
		return result;
	}

	/**
	 * Signals a missing or wrongly shaped status body; private, so only this class throws and
	 * catches it.
	 */
	private static class InvalidResponseException extends Exception {
		private static final long serialVersionUID = 2752467120520312655L;

		InvalidResponseException(String detailMessage) {
			super(detailMessage);
		}
	}

	/**
	 * Carries the non-200 status code so callers can put it into their message.
	 */
	private static class HttpStatusException extends Exception {
		private static final long serialVersionUID = 9173585175365585168L;
		private int statusCode;

		HttpStatusException(int statusCode) {
			this.statusCode = statusCode;
		}

		public int getStatusCode() {
			return statusCode;
		}
	}

	private static final String emptyM = "";

	private static final String emptyH = "";

	private static final String emptyE = "";

	private static final String emptyD = "";

	private static final String emptyG = "";

	private static final String emptyZ = "";

	private static final String emptyV = "";

	private static final String emptyR = "";

	private static final String emptyF = "";

}
