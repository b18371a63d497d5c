package com.lk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lk.sdk.exception.CrashHandler;
import com.taldatec.szrad.MainActivity;
import com.taldatec.szrad.wxapi.WXEntryActivity;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PluginInterfaceTest {

	/**
	 * code is an Integer so that null means the callback was never called.
	 */
	static class Rec implements BasePluginInterface.Callback {
		Integer code;
		String msg;

		@Override
		public void onFinish(int code, String msg) {
			this.code = code;
			this.msg = msg;
		}
	}

	/**
	 * The singleton that MainActivity inits, so tests using it need no init of their own.
	 */
	private final PluginInterface plugin = PluginInterface.getInstance();
	private Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * flag chooses the outcome; the other extras become open_id, the access and pay tokens, pf and
	 * pf_key of the sign-in answer.
	 */
	private static Intent answer(int flag) {
		return new Intent().putExtra("flag", flag).putExtra("open_id", "o1").putExtra("access_token", "A")
				.putExtra("pay_token", "B").putExtra("pf", "P").putExtra("pf_key", "K");
	}

	private boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startInitsThePlugin() {
		assertTrue(logged(MainActivity.TAG, "init code=0"));
		assertEquals("1100000000", WGPlatform.baseInfo.qqAppId);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	@Test
	public void callsBeforeInitAreDropped() {
		// A new instance that has never had init called; none of the calls below may reach rec.
		PluginInterface fresh = new PluginInterface();
		Rec rec = new Rec();
		fresh.login(activity, "", rec);
		fresh.logout("", rec);
		fresh.setPayCallback(rec);
		fresh.deinit(rec);
		// A pay report sent straight to the state must not reach a callback handed to the
		// un-inited instance.
		PlatformState.getInstance().onPayFinish(BasePlatformState.PAY_STATUS.SUCCESS);
		assertNull(rec.code);
	}

	@Test
	public void qqSignIn() throws Exception {
		Rec rec = new Rec();
		plugin.login(activity, "", rec);
		plugin.onNewIntent(answer(0));
		assertEquals(Integer.valueOf(0), rec.code);
		JSONObject json = new JSONObject(rec.msg);
		assertEquals("o1", json.getString("uid"));
		// The token joins the access token, pay token, pf and pf_key behind the markers shown:
		// extras A, B, P and K give this exact text.
		assertEquals("A<paytoken>B<pf>P<pfkey>K", json.getString("token"));

		plugin.onNewIntent(answer(1001));
		// The test expects flag 1001 to give cancel (2) and flag 1003 to give failure (1).
		assertEquals(Integer.valueOf(2), rec.code);
		plugin.onNewIntent(answer(1003));
		assertEquals(Integer.valueOf(1), rec.code);
		rec.code = null;
		// An unknown flag must leave the callback alone; code was reset to null so a call would
		// show.
		plugin.onNewIntent(answer(42));
		assertNull(rec.code);
	}

	@Test
	public void weChatSignInAnswer() {
		Rec rec = new Rec();
		plugin.login(activity, "", rec);
		// The answer goes to the app's WXEntryActivity rather than to onNewIntent; creating that
		// activity must still complete the login.
		Intent intent = answer(0).setClass(activity, WXEntryActivity.class);
		Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
		assertEquals(Integer.valueOf(0), rec.code);
	}

	private int pay(Rec rec) {
		rec.code = null;
		plugin.pay("bill-1", "6", "s1:order-1", "coins", "", "p1", "r1", "", "");
		// Runs what was posted to the main looper, so a result delivered there reaches rec first;
		// if none came, unboxing the null code throws and the test fails.
		shadowOf(Looper.getMainLooper()).idle();
		return rec.code;
	}

	@Test
	public void pay() {
		// Signs in first so the order has an open_id and tokens to pay with.
		plugin.login(activity, "", new Rec());
		plugin.onNewIntent(answer(0));
		plugin.onStart();
		Rec rec = new Rec();
		plugin.setPayCallback(rec);

		assertEquals(1, pay(rec));
		assertEquals("s1", UnipayPlugAPI.lastZoneId);
		assertEquals("60", UnipayPlugAPI.lastSaveValue);
		assertEquals("test", UnipayPlugAPI.lastEnv);
		assertTrue(UnipayPlugAPI.lastResDataLength > 0);
		UnipayPlugAPI.setNextAnswer(0);
		assertEquals(0, pay(rec));
		UnipayPlugAPI.setNextAnswer(2);
		assertEquals(2, pay(rec));

		plugin.onStop();
		UnipayPlugAPI.setNextAnswer(0);
		assertEquals(1, pay(rec));
		assertEquals(0, pay(rec));
	}

	@Test
	public void logoutUsesTheSlotSetLast() {
		Rec rec = new Rec();
		plugin.logout("", rec);
		// logout reports success at once.
		assertEquals(Integer.valueOf(0), rec.code);

		Rec quit = new Rec();
		Rec switchAccount = new Rec();
		plugin.quit("", quit);
		plugin.setSwitchAccountCallBack(switchAccount);
		// quit and the switch-account callback share the logout slot, so only the one set last
		// hears onLogoutFinish.
		PlatformState.getInstance().onLogoutFinish();
		assertNull(quit.code);
		assertEquals(Integer.valueOf(0), switchAccount.code);
	}

	@Test
	public void deinit() {
		Rec rec = new Rec();
		plugin.deinit(rec);
		assertEquals(Integer.valueOf(0), rec.code);
	}

	@Test
	public void enterBBSOpensTheForum() {
		plugin.enterBBS("");
		// The plug-in must start a view intent for the forum address from the activity it was
		// inited with.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/bbs"), intent.getData());
	}

	@Test
	public void userCenterIsLogged() {
		plugin.userCenter("");
		assertTrue(logged(BasePlatformState.TAG, "no user center"));
	}

	@Test
	public void crashIsReportedAndHandedOn() throws Exception {
		// The default handler is swapped and restored in finally, so the CrashHandler installed
		// here does not outlive the test.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				handedOn[0] = ex;
			}
		});
		try {
			// A second init here makes CrashHandler take the test's recording handler as the
			// previous default.
			new PluginInterface().init(activity, "GameMessageObject", new Rec());
			RuntimeException boom = new RuntimeException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
			assertEquals(boom, handedOn[0]);
			File[] reports = activity.getFilesDir().listFiles();
			// Exactly one file is expected, so the files directory must hold nothing but this
			// report.
			assertEquals(1, reports.length);
			String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
			// The sdkVersion line must carry WGPlatform's version.
			assertTrue(report.contains(WGPlatform.WGGetVersion()));
			assertTrue(report.contains("java.lang.RuntimeException: boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
