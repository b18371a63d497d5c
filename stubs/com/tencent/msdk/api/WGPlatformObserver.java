package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

/** Stand-in for Tencent MSDK (sign-in), which cannot be had here: what the platform reports to the app. */
public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);

	void OnShareNotify(ShareRet ret);

	void OnWakeupNotify(WakeupRet ret);

	String OnCrashExtMessageNotify();

	void OnFeedbackNotify(int flag, String desc);

	void OnLocationNotify(RelationRet relationRet);

	void OnRelationNotify(RelationRet relationRet);
}
