/*
 * Base class for the app's activities. onCreate registers the activity with the ExitAppUtils list
 * and onDestroy removes it, so ExitAppUtils.exit can finish every live one. The empty Init hooks
 * are there for subclasses to override. The helpers all go through instance, which is set only in
 * onCreate, so they must not be called before it.
 */
package com.jd.mishi.app.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jd.mishi.app.utils.ExitAppUtils;
import com.jd.mishi.app.utils.NetWorkUtil;

/**
 * Activity基类, as BaseFragment is for the fragments: instance is this activity, registered with
 * ExitAppUtils while it lives.
 */
public class BaseActivity extends Activity {

	public Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance must be set before addActivity, because delActivity later removes the activity
		// by this same reference.
		instance = this;
		ExitAppUtils.getInstance().addActivity(instance);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitAppUtils.getInstance().delActivity(instance);
	}

	public void InitView(Object... data) {
	}

	public void InitListener(Object... data) {
	}

	public void InitSetAdapter(Object... data) {
	}

	public void ToastContent(String content) {
		Toast.makeText(instance, content, Toast.LENGTH_SHORT).show();
	}

	public boolean isNetWork() {
		return NetWorkUtil.isNetConnected(instance);
	}

	/**
	 * 从相册得到的url转换为SD卡中图片路径; null where uri has no row (the image is gone)
	 */
	public String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle, and the DATA column holds the
		// file path of the image row.
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if (cursor == null || !cursor.moveToFirst()) {
			return null;
		}
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		return cursor.getString(column_index);
	}
}
