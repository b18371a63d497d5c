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

	@Test
	public void startInitsThePlugin() {
		Robolectric.buildActivity(MainActivity.class).setup();
		boolean initFinished = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
			initFinished |= item.msg.contains("init code=0");
		}
		assertTrue(initFinished);
	}
}
