package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.os.RemoteException;

/**
 * Stand-in for the Unipay client (billing), which cannot be had here. It answers each order through
 * the callback: -2 while the service is not bound, otherwise unpaid (-1), unless a test's own
 * setNextAnswer made the next answer paid (0) or cancelled (2). It keeps the last order's fields.
 */
public class UnipayPlugAPI {
	public static String lastZoneId;
	public static String lastSaveValue;
	public static String lastEnv;
	public static int lastResDataLength;
	private static int nextAnswer = -1;

	private IUnipayServiceCallBack callBack;
	private String env;
	private boolean bound;

	public UnipayPlugAPI(Activity activity) {
	}

	/** For tests only: the answer to the next order while bound. */
	public static void setNextAnswer(int resultCode) {
		nextAnswer = resultCode;
	}

	public void setOfferId(String offerId) {
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public void setLogEnable(boolean enable) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		this.callBack = callBack;
	}

	public void bindUnipayService() {
		bound = true;
	}

	public void unbindUnipayService() {
		bound = false;
	}

	public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
			byte[] resData) throws RemoteException {
		lastZoneId = zoneId;
		lastSaveValue = saveValue;
		lastEnv = env;
		lastResDataLength = resData == null ? 0 : resData.length;
		if (callBack == null) {
			return;
		}
		if (!bound) {
			callBack.UnipayCallBack(-2, 0, 0, 0, 0, "service not bound", "");
			return;
		}
		int resultCode = nextAnswer;
		nextAnswer = -1;
		int saveNum = resultCode == 0 ? Integer.parseInt(saveValue) : 0;
		callBack.UnipayCallBack(resultCode, 0, 0, 0, saveNum, "", "");
	}
}
