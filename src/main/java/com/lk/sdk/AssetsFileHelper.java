package com.lk.sdk;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsFileHelper {
	
	private static Properties properties = new Properties();
	
	/**
	 * Every call loads into one shared Properties object. Keys from earlier files stay, equal keys
	 * are overwritten, and on IOException the previous contents are returned.
	 */
	public static Properties getAssetsProperties(Activity mActivity, String fileName)
	{
		try {
			
			AssetManager mAssetManager = mActivity.getAssets();
			
			InputStream inputSteam = mAssetManager.open(fileName);

			try {
				properties.load(inputSteam);
			} finally {
				inputSteam.close();
			}
			

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return properties;
	}
	
}
