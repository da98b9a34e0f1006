/*
 * Small string helpers: a blank test that trims first, so "  " counts as null, and a copy that
 * replaces the primary clip with plain text. The class shares its simple name with
 * android.text.TextUtils, so imports must choose the right one.
 */
package com.jd.mishi.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class TextUtils {

	/**
	 * null or blank
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 复制到剪贴板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
	}
}
