/*
 * Opens the system Wi-Fi settings screen from the given context; no result comes back.
 */
package com.jd.mishi.app.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class ToolPhone {

	/**
	 * 打开WIFI设置
	 */
	public static void toWIFISettingActivity(Context context) {
		context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
