package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.consts.EPlatform;

/**
 * Stand-in for Tencent MSDK (sign-in), which cannot be had here. The sign-in answer is the Intent
 * the sign-in app returns with; handleCallback turns its extras into a LoginRet for the observer.
 */
public class WGPlatform {
	/** What Initialized was given, for tests to read. */
	public static MsdkBaseInfo baseInfo;
	private static WGPlatformObserver observer;
	private static EPlatform loginPlatform = EPlatform.ePlatform_None;

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		baseInfo = info;
	}

	public static void WGSetPermission(int permission) {
	}

	public static void WGSetObserver(WGPlatformObserver platformObserver) {
		observer = platformObserver;
	}

	public static String WGGetVersion() {
		return "msdk-stand-in-1.0";
	}

	public static void WGLogin(EPlatform platform) {
		loginPlatform = platform;
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onDestory(Activity activity) {
	}

	/** An intent without a "flag" extra is no sign-in answer: nothing is notified. */
	public static boolean handleCallback(Intent intent) {
		if (intent == null || !intent.hasExtra("flag") || observer == null) {
			return false;
		}
		LoginRet ret = new LoginRet();
		ret.flag = intent.getIntExtra("flag", -1);
		ret.desc = intent.getStringExtra("desc");
		ret.open_id = intent.getStringExtra("open_id");
		ret.pf = intent.getStringExtra("pf");
		ret.pf_key = intent.getStringExtra("pf_key");
		ret.platform = intent.getIntExtra("platform", loginPlatform.val());
		addToken(ret, intent, 1, "access_token");
		addToken(ret, intent, 2, "pay_token");
		observer.OnLoginNotify(ret);
		return true;
	}

	private static void addToken(LoginRet ret, Intent intent, int type, String name) {
		if (intent.hasExtra(name)) {
			TokenRet token = new TokenRet();
			token.type = type;
			token.value = intent.getStringExtra(name);
			token.expiration = intent.getLongExtra(name + "_expire", 0);
			ret.token.add(token);
		}
	}
}
