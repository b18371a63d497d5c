/*
 * Starts the app: onCreate inits the plug-in singleton with a message object name and a callback
 * that only logs the result. Every lifecycle step, new intent and activity result is then
 * forwarded to the same singleton. Each forward comes after the super call.
 */
package com.taldatec.szrad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lk.sdk.BasePluginInterface;
import com.lk.sdk.PluginInterface;

/**
 * The app's start, standing in for the game's own activity: it inits the plug-in and forwards
 * its lifecycle. The game calls login, pay and the rest itself.
 */
public class MainActivity extends Activity {
	public static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before the forwards below reach the plug-in; the test looks for this "init
		// code=0" line in the log.
		PluginInterface.getInstance().init(this, "GameMessageObject", new BasePluginInterface.Callback() {
			@Override
			public void onFinish(int code, String msg) {
				Log.d(TAG, "init code=" + code + " msg=" + msg);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The pay test expects orders to be answered once onStart has run, and the first order
		// after onStop to fail.
		PluginInterface.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginInterface.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginInterface.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PluginInterface.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PluginInterface.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Sign-in answers arrive as new intents, so this forward is what makes a pending login
		// callback fire.
		PluginInterface.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities the plug-in starts reach it only through this forward.
		PluginInterface.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
