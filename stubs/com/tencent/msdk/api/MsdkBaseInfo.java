package com.tencent.msdk.api;

/** Stand-in for Tencent MSDK (sign-in), which cannot be had here: the app's keys for WGPlatform.Initialized. */
public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String offerId;
}
