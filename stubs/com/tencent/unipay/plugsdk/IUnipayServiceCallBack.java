package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

/** Stand-in for the Unipay client (billing), which cannot be had here: how a payment's result comes back. */
public interface IUnipayServiceCallBack {
	void UnipayNeedLogin() throws RemoteException;

	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
			String resultMsg, String extendInfo) throws RemoteException;

	abstract class Stub implements IUnipayServiceCallBack {
	}
}
