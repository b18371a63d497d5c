/*
 * Drives Tencent MSDK login and Unipay payment, and reports results through BasePlatformState's
 * finish methods. A lazily created singleton holds the activity from init and the app id and key
 * read from manifest meta-data. It also holds the login identity and tokens that OnLoginNotify
 * stores and that pay later sends to Unipay. MSDK setup, login and the forum link run on the UI
 * thread, while pay posts to the main looper. onStart replaces the Unipay object with one wired to
 * unipayStubCallBack and binds its service, so pay results arrive through that stub once onStart
 * has run.
 */
package com.lk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;
import java.util.Properties;

public class PlatformState extends BasePlatformState{
	public static final String TAG = "LK_Platform";
	private static final String FILE_NAME = "lk_config.properties";
	/**
	 * Set by init and used by nearly every other method here, so init must be called first.
	 */
	private Activity mActivity = null;
	
	private static PlatformState _instance;
	/**
	 * Login platform value from the last successful login; it starts as MSDK's none value.
	 */
	private static int platform = EPlatform.ePlatform_None.val();
	
	public static PlatformState getInstance() {
		if (_instance == null) {
			_instance = new PlatformState();
		}
		return _instance;
	}
	
	private String 				appId 			= "";		// 应用宝ID
	private	String 				appKey 			= "";
	/**
	 * openId, pf and pfKey start empty and are filled by a successful login; pay sends them
	 * unchanged.
	 */
	private 	String 				openId 			= "";	
	private String 				pf 						= "";
	private String 				pfKey 				= "";
	// 支付
	private UnipayPlugAPI unipayAPI 		= null;
	private String qqAccessToken 		= "";
	/**
	 * Each token keeps its previous value if a login result lacks that token type.
	 */
	private String qqPayToken             = "";

	public void init(Activity context) {
		Log.i(TAG, "---init");
		mActivity = context;
		// runOnUiThread runs the task at once when already on the UI thread and queues it
		// otherwise, so init may return before MSDK is set up and before onInitFinish fires.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Drops the first character of the APPID meta-data value. The trimmed id also
				// serves as the Unipay offer id.
				appId = getMetaDataByKey(mActivity, "APPID").substring(1);
				appKey = getMetaDataByKey(mActivity, "APPKEY");
				Log.d(TAG, "appid=" + appId);
				MsdkBaseInfo baseInfo = new MsdkBaseInfo();
				baseInfo.qqAppId = appId;
				baseInfo.qqAppKey = appKey;
				baseInfo.offerId = appId;
				WGPlatform.Initialized(mActivity, baseInfo);
				WGPlatform.WGSetPermission(16777215);  // 配置登录方式
				WGPlatform.WGSetObserver(new WGPlatformCallback());
				// Hands the launching intent to MSDK; intents delivered later go through
				// onNewIntent.
				WGPlatform.handleCallback(mActivity.getIntent());
				// This Unipay object has no callback set; onStart replaces it with one that does.
				unipayAPI = new UnipayPlugAPI(mActivity);
				
				WGPlatform.WGGetVersion();
				onInitFinish();
			}
			
		});
	}
	
	public String getSdkVersion() {
		return WGPlatform.WGGetVersion();
	}
	
	public void login () {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
			}
			
		});
	}
	
	
	public void pay(String customInfo, String amount) {
		// Always posted, even from the main thread, so pay returns before Unipay is called.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Reloaded on each call; PAY_ENV comes from the assets config file.
				Properties properties = AssetsFileHelper.getAssetsProperties(mActivity, FILE_NAME);
				String PAY_ENV = properties.getProperty("PAY_ENV");
				Log.d(TAG, "env=" + PAY_ENV);
				unipayAPI.setOfferId(appId);
				unipayAPI.setEnv(PAY_ENV);
				unipayAPI.setLogEnable(true);
				// The server id is the text before the first colon: "s1:role9" gives "s1". Without
				// a colon the whole string is used.
				String serverId = customInfo.split(":")[0];
				Log.d(TAG, "serverId=" + serverId);
				// The icon is the lk_currency drawable, encoded as PNG bytes for Unipay.
				int resId = getResourceId("lk_currency", "drawable");
				Bitmap bmp = BitmapFactory.decodeResource(mActivity.getResources(), resId);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] appResData = baos.toByteArray();
				try {
					Log.d(TAG, "openId=" + openId + "   serverId=" + serverId + "   pf=" + pf);
					// A literal "0" is appended to the amount string, so "6" is sent as "60".
					unipayAPI.SaveGameCoinsWithNum(openId, qqPayToken,
							"openid", "kp_actoken", serverId, pf, pfKey, "common", amount + "0",
							false, appResData);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void enterBBS() {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Opens BBS_URL from the assets config in an external viewer. Any failure,
					// such as no activity able to handle the intent, is only printed.
					Properties properties = AssetsFileHelper.getAssetsProperties(mActivity, FILE_NAME);
					String BBS_URL = properties.getProperty("BBS_URL");
					Log.d(TAG, "BBS_URL=" + BBS_URL);
					// 创建Intent，使用隐式Intent，
					Intent intent=new Intent();
					// 设置Action属性
					intent.setAction(Intent.ACTION_VIEW);
					// 设置Data属性
					Uri content_url = Uri.parse(BBS_URL);
					intent.setData(content_url);
					// 启动Activity
					mActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	protected void onResume() {
		WGPlatform.onResume();
	}
	
	protected void onPause() {
		WGPlatform.onPause();
	}
	
	protected void onDestroy() {
		WGPlatform.onDestory(mActivity);
	}
	
	/**
	 * Builds a new Unipay object on each start so the result callback is attached before binding;
	 * onStop unbinds it.
	 */
	public void onStart() {
		unipayAPI = new UnipayPlugAPI(mActivity);
		unipayAPI.setCallBack(unipayStubCallBack);
		unipayAPI.bindUnipayService();
	}
	
	public void onStop() {
		unipayAPI.unbindUnipayService();
	}
	
	public void onNewIntent(Intent intent) {
		Log.d(TAG, "intent=" + intent);
		WGPlatform.handleCallback(intent);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	class WGPlatformCallback implements WGPlatformObserver {

		@Override
		public void OnLoginNotify(LoginRet ret) {
			// Flag 0 means success, 1001 cancel, and 1000 or 1002 to 1005 failure. Any other flag
			// is ignored, with no callback.
			switch (ret.flag) {
			case 0: // success
				openId = ret.open_id;
				pf = ret.pf;
				pfKey = ret.pf_key;
				platform = ret.platform;
				Log.d(TAG, "platform=" + platform);
				for( TokenRet tr : ret.token ){
					switch( tr.type ){
					case 1: // access token
						qqAccessToken = tr.value;
						Log.d(TAG, "openId=" + openId + "   qqAccessTokenExpire=" + tr.expiration);
						break;
					case 2: // pay token
						qqPayToken = tr.value;
						Log.d(TAG, "openId=" + openId + "   qqPayTokenExpire=" + tr.expiration);
						break;
					}
				}
				// Packs the tokens and pf values into one string, for example
				// "A<paytoken>P<pf>F<pfkey>K".
				onLoginFinish(openId, qqAccessToken + "<paytoken>" + qqPayToken + "<pf>" + pf + "<pfkey>" + pfKey);
				break;
			case 1001: // user cancelled
				onLoginCancel();
				break;
			case 1000:
			case 1002:
			case 1003:
			case 1004:
			case 1005:
				Log.d(TAG, ret.desc);
				onLoginFailed();
				break;
			default:
				break;
			}	
		}
		
		@Override
		public void OnShareNotify(ShareRet ret) {
			
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			Log.d(TAG, "OnWakeupNotify called");
			Log.d(TAG, "ret=" + ret.toString());
		}

		@Override
		public String OnCrashExtMessageNotify() {
			return null;
		}

		@Override
		public void OnFeedbackNotify(int flag, String desc) {
			Log.d(TAG, "OnFeedbackNotify   flag=" + flag + "     desc=" + desc);
		}

		@Override
		public void OnLocationNotify(RelationRet relationRet) {
			Log.d(TAG, "OnLocationNotify    relationRet=" + relationRet);
		}

		@Override
		public void OnRelationNotify(RelationRet relationRet) {
			Log.d(TAG, "OnRelationNotify    relationRet=" + relationRet);
		}

	}

	// 支付结果回调
	IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub() {
		@Override
		public void UnipayNeedLogin() throws RemoteException {
			Log.d(TAG, "UnipayPlugAPI *********** UnipayNeedLogin");
		}
		@Override
		public void UnipayCallBack(int resultCode,
				int payChannel, int payState, int providerState, int saveNum,
				String resultMsg, String extendInfo) throws RemoteException {
			String msg = "UnipayCallBack \n\nresultCode = " + resultCode
					+ "\npayChannel = " + payChannel + "\npayState = "
					+ payState + "\nproviderState = " + providerState;
			Log.i("UnipayPlugAPI", msg);
			// Codes -1, -2 and 3 report failure, and -2 also rebinds the service. 0 is success and
			// 2 is cancel. Any other code produces no pay result.
			switch (resultCode) {
			case -2:
				Log.d(TAG, "bindUnipayService fail !");
				unipayAPI.bindUnipayService();
				onPayFinish(PAY_STATUS.FAILED);
				break;
			case -1:
				Log.d(TAG, "pay fail !");
				onPayFinish(PAY_STATUS.FAILED);
				break;
			case 0:
				Log.d(TAG, "pay success !");
				onPayFinish(PAY_STATUS.SUCCESS);
				break;
			case 2:
				Log.d(TAG, "pay cancel !");
				onPayFinish(PAY_STATUS.CANCEL);
				break;
			case 3:
				Log.d(TAG, "pay params error !");
				onPayFinish(PAY_STATUS.FAILED);
				break;
			}
		}
	};
	
	// 获取res下的资源id
	public int getResourceId(String name, String type){
		// Looks up a resource by name in the app's own package; getIdentifier returns 0 when
		// nothing matches.
		return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
	}
	
}
