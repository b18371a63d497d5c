/*
 * Binds the base plugin API to the PlatformState singleton: each override logs a marker and
 * forwards to the matching PlatformState method. PlatformState is also the type argument that the
 * base init resolves by reflection. Logout, user center and deinit only call the state object's
 * report methods; no MSDK call is made here.
 */
package com.lk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PluginInterface extends BasePluginInterface<PlatformState> {

	private static PluginInterface mInterface;

	/**
	 * Lazily created single instance for the game to call.
	 */
	public static PluginInterface getInstance() {
		if (mInterface == null) {
			mInterface = new PluginInterface();
		}

		return mInterface;
	}

	@Override
	protected void init(Activity context) {
		Log.d(PlatformState.TAG, "-----init");
		PlatformState.getInstance().init(context);

	}

	@Override
	protected void login(Activity context, String extra) {
		Log.d(PlatformState.TAG, "-----login");
		// The extra string is not passed on, and login always goes to QQ.
		PlatformState.getInstance().login();
	}

	@Override
	public void onStart() {
		Log.d(PlatformState.TAG, "-----onStart");
		// Must run after init, because PlatformState.onStart builds the Unipay object from the
		// stored activity.
		PlatformState.getInstance().onStart();
	}

	@Override
	public void onResume() {
		Log.d(PlatformState.TAG, "-------onResume");
		PlatformState.getInstance().onResume();
	}

	@Override
	public void onPause() {
		Log.d(PlatformState.TAG, "-------onPause");
		PlatformState.getInstance().onPause();
	}

	@Override
	public void onStop() {
		Log.d(PlatformState.TAG, "-----onStop");
		PlatformState.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		Log.d(PlatformState.TAG, "-----onDestroy");
		PlatformState.getInstance().onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d(PlatformState.TAG, "-----onNewIntent");
		PlatformState.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(PlatformState.TAG, "-----onActivityResult");
		PlatformState.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void pay(String billNumber, String amount, String customInfo,
			String productName, String productDesc, String productId,
			String roleId, String extInfo, String notifyURL) {
		Log.d(PlatformState.TAG, "-----pay");
		Log.d(PlatformState.TAG, "customInfo=" + customInfo);
		Log.d(PlatformState.TAG, "amount=" + amount);
		// Only customInfo and amount reach PlatformState; the other order fields are not passed
		// on.
		PlatformState.getInstance().pay(customInfo, amount);
	}

	@Override
	protected void logout(String extraData) {
		Log.d(PlatformState.TAG, "-----logout");
		PlatformState.getInstance().onLogoutFinish();
	}

	@Override
	public void userCenter(String extraData) {
		Log.d(PlatformState.TAG, "-----userCenter");
		PlatformState.getInstance().onUserCenter();
	}

	@Override
	public void enterBBS(String extraData) {
		Log.d(PlatformState.TAG, "-----enterBBS");
		PlatformState.getInstance().enterBBS();
	}

	@Override
	protected void deinit() {
		Log.d(PlatformState.TAG, "-----deinit");
		PlatformState.getInstance().onLeavePlatform();
	}
}
