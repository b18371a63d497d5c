/*
 * Loads a properties file from the activity's assets into one shared static Properties object and
 * returns it.
 */
package com.lk.sdk;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsFileHelper {
	
	/**
	 * Shared by every call, so keys from earlier loads stay unless a later file overwrites them.
	 */
	private static Properties properties = new Properties();
	
	public static Properties getAssetsProperties(Activity activity, String fileName)
	{
		try {
			
			InputStream inputStream = activity.getAssets().open(fileName);

			try {
				properties.load(inputStream);
			} finally {
				inputStream.close();
			}
			

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return properties;
	}
	
}
