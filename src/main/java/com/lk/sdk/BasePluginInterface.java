/*
 * Defines the game-facing plugin API. Final methods check that initialization succeeded, store the
 * caller's callback on the platform state object, and then delegate to hooks that a subclass
 * implements. init must run first: it finds the state singleton by reflection from the subclass's
 * type argument and sets mInitSuccessful, and until that flag is true every guarded method does
 * nothing. Callbacks are kept on the state object, not here, so the subclass's platform code
 * reports results through it. Lifecycle and optional feature hooks have empty default bodies.
 */
package com.lk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lk.sdk.exception.CrashHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BasePluginInterface< T extends BasePlatformState > {
	public final static String TAG = "BasePluginInterface";
	
	public static interface Callback {
		public void onFinish(int code, String msg);
	}
	
	/**
	 * Singleton returned by T.getInstance(); it stays null until init finds it.
	 */
	private BasePlatformState	mPlatformState;
	
	/**
	 * Set only once the state object is found; deinit, login, logout, quit and the callback
	 * setters all check it.
	 */
	private boolean mInitSuccessful = false;
	
	/**
	 * Prevents the crash handler from being set up twice if init is called again on this instance.
	 */
	private boolean mCrashHandlerInit = false;
	
	public BasePluginInterface() {}
	
	public final void init(Activity activity, String gameid, Callback initCallback) {
		// Reads T from the generic superclass. This works only when the runtime class directly
		// extends BasePluginInterface with a concrete type argument, as PluginInterface does with
		// PlatformState; otherwise the cast fails.
		@SuppressWarnings("unchecked")
		Class<T> platformClass = ((Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0]);
		try {
			Method method = platformClass.getMethod("getInstance");
			// getInstance is static, so the invoke target is null.
			mPlatformState = (BasePlatformState) method.invoke(null);
			
			if (mPlatformState != null) {
				mPlatformState.setMessageObjName(gameid);
				mPlatformState.setInitCallback(initCallback);
				mInitSuccessful = true;
				Log.d(TAG,"-----call our init before");
				init(activity);
				mPlatformState.check(activity);
			}
		} catch (NoSuchMethodException e) {
			// Reflection failures are only printed. mInitSuccessful stays false, and the crash
			// handler below is still set up.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// Stays null if the state object is missing or has no public getSdkVersion; the crash
		// handler gets whatever value results.
		String sdkVersion = null;
		if (mPlatformState != null) {
			try {
				Method method = platformClass.getMethod("getSdkVersion");
				sdkVersion = (String) method.invoke(mPlatformState);
			} catch (Exception e) {
			}
		}

		if (!mCrashHandlerInit) {
			CrashHandler.getInstance()
					.init(activity.getApplicationContext(), sdkVersion);

			mCrashHandlerInit = true;
		}
	}

	public final void deinit(Callback deinitCallback) {
		if (mInitSuccessful) {
			mPlatformState.setDeinitCallback(deinitCallback);
			deinit();
		}
	}

	public void setSid(String sid) { }

	public final void login(Activity activity, String ext, Callback loginCallback) {
		Log.d(TAG,"login check init  mInitSuccessful=" + mInitSuccessful);
		if (mInitSuccessful) {
			mPlatformState.setLoginCallback(loginCallback);
			login(activity, ext);
		}
	}

	public final void logout(String extraData, Callback logoutCallback) {
		if (mInitSuccessful) {
			mPlatformState.setLogoutCallback(logoutCallback);
			logout(extraData);
		}
	}
	
	@Deprecated
	public final void quit(String extraData, Callback quitCallback) {
		if (mInitSuccessful) {
			// Quit uses the logout callback slot, and so does the switch-account setter, so
			// whichever was set last is the one called.
			mPlatformState.setLogoutCallback(quitCallback);
			quit(extraData);
		}
	}

	@Deprecated
	protected void quit(String extraData) {
		
	}
	
	public final void setPayCallback(Callback payCallback) {
		if (mInitSuccessful) {
			mPlatformState.setPayCallback(payCallback);
		}
	}

	public final void setLoginCallback(Callback loginCallback) {
		if (mInitSuccessful) {
			mPlatformState.setLoginCallback(loginCallback);
		}
	}

	public final void setSwitchAccountCallBack(Callback switchAccountCallBack) {
		if (mInitSuccessful) {
			mPlatformState.setLogoutCallback(switchAccountCallBack);
		}
	}

	/**
	 * Optional hooks from here on do nothing unless a subclass overrides them, and they run
	 * without the init check.
	 */
	public void feedback(String extraData) {
	}

	public void enterBBS(String extraData) {
	}

	public void createRole(String roleId, String extraData) {
	}

	public void enterGame(String roleId, String extraData) {
	}

	@Deprecated
	public void setAuth(String authData, String accountId) {
	}
	
	public void realNameRegister() {
		
	}

	public void queryUserInfo() {
	}
	
	public void openBar(String json) {
		
	}
	
	public void onResume() {
		
	}
	
	public void onStop() {
		
	}
	
	public void enterService(String jsonString, String callback) {
		
	}
	
	public void share(String customInfo, ShareInfo shareInfo, String callback) {
		
	}
	public void inviteFriend(String callback) {
		
	}
	
	public void onCreate() {
		
	}
	
	public void onNewIntent(Intent intent) {
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	public void onPause() {
		
	}
	
	public void onStart() {
	}
	
	public void onDestroy() {
	}

	/**
	 * Called by the final init after the callbacks are stored and before check runs.
	 */
	protected abstract void init(Activity activity);
	
	protected abstract void deinit();
	
	protected abstract void login(Activity activity, String extra);

	protected abstract void logout(String extraData);

	/**
	 * userCenter and pay are public, so callers reach them directly, without the init check the
	 * wrappers apply.
	 */
	public abstract void userCenter(String extraData);

	public abstract void pay(String billNumber, String amount, String customInfo,
			String productName, String productDesc, String productId, 
			String roleId, String extInfo, String notifyURL);

	/**
	 * Encapsulation share info
	 */
	public static final class ShareInfo {
		/**
		 * Plain data holder passed to share; nothing checks its fields.
		 */
		private String title;
		private String content;
		private String shareUrl;
		private String subTitle;
		private String imageUrl;
		private int imageId;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}
	}
}
