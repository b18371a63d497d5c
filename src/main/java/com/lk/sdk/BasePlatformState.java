/*
 * Holds the callbacks the plug-in registers and turns each platform event (an onX method) into one
 * call to the matching callback through report. report always logs the code and message first,
 * then calls the callback only if its slot is set, on the caller's thread. Nothing is queued, so a
 * slot must be set before its event arrives. Login success sends a JSON text built from uid and
 * token.
 */
package com.lk.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.lk.sdk.BasePluginInterface.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the game's callbacks and turns the platform's reports into their codes: 0 success,
 * 1 failure, 2 cancel. A report whose callback was never set is dropped.
 */
public abstract class BasePlatformState {
	/**
	 * report and onUserCenter log under this tag, and tests search the log by it.
	 */
	public static final String TAG = "BasePlatformState";

	/** The ordinal is the code the pay callback gets. */
	public enum PAY_STATUS {
		/**
		 * Keep this order: SUCCESS 0, FAILED 1 and CANCEL 2 line up with the fixed codes the login
		 * reports use.
		 */
		SUCCESS, FAILED, CANCEL
	}

	private String mMessageObjName;
	/**
	 * Each slot holds one callback, and a later set replaces the earlier one.
	 */
	private Callback mInitCallback;
	private Callback mDeinitCallback;
	private Callback mLoginCallback;
	/**
	 * Only the last setLogoutCallback is called by onLogoutFinish; earlier ones get nothing.
	 */
	private Callback mLogoutCallback;
	private Callback mPayCallback;

	public void setMessageObjName(String messageObjName) {
		mMessageObjName = messageObjName;
	}

	public void setInitCallback(Callback initCallback) {
		mInitCallback = initCallback;
	}

	public void setDeinitCallback(Callback deinitCallback) {
		mDeinitCallback = deinitCallback;
	}

	public void setLoginCallback(Callback loginCallback) {
		mLoginCallback = loginCallback;
	}

	public void setLogoutCallback(Callback logoutCallback) {
		mLogoutCallback = logoutCallback;
	}

	public void setPayCallback(Callback payCallback) {
		mPayCallback = payCallback;
	}

	/**
	 * Called by init once the platform has started; this platform has nothing to check.
	 */
	public void check(Activity activity) {
	}

	/**
	 * The application meta-data value of key, or null when it is absent.
	 */
	public String getMetaDataByKey(Activity activity, String key) {
		// The manifest keeps numeric meta-data as numbers, so toString turns an Integer 123 back
		// into "123".
		try {
			Bundle metaData = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares no meta-data at all, so that case also
			// gives null.
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives the same null as a missing key, so callers cannot tell the
			// two apart.
			e.printStackTrace();
			return null;
		}
	}

	public void onInitFinish() {
		report(mInitCallback, 0, "init success");
	}

	public void onLoginFinish(String uid, String token) {
		// With uid "o1" and token "T" the message is {"uid":"o1","token":"T"}; a null value leaves
		// that key out, since put with null removes it.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// report still runs after a JSONException, with whatever the object holds.
		report(mLoginCallback, 0, json.toString());
	}

	public void onLoginCancel() {
		report(mLoginCallback, 2, "login cancel");
	}

	public void onLoginFailed() {
		report(mLoginCallback, 1, "login failed");
	}

	public void onPayFinish(PAY_STATUS status) {
		// For CANCEL the code is 2 and the message is "pay cancel".
		report(mPayCallback, status.ordinal(), "pay " + status.name().toLowerCase());
	}

	public void onLogoutFinish() {
		report(mLogoutCallback, 0, "logout success");
	}

	public void onLeavePlatform() {
		// Leaving the platform is reported to the deinit slot.
		report(mDeinitCallback, 0, "leave platform");
	}

	public void onUserCenter() {
		Log.d(TAG, "this platform has no user center");
	}

	/**
	 * Logging comes before the null check, so events with no callback still show in the log.
	 */
	private static void report(Callback callback, int code, String msg) {
		Log.d(TAG, "code=" + code + " msg=" + msg);
		if (callback != null) {
			callback.onFinish(code, msg);
		}
	}
}
