/*
 * Base for the app's fragments. In onActivityCreated it stores the host activity in instance,
 * builds a TaskModelHelper for the current user name and registers the activity with ExitAppUtils.
 * onDestroy unregisters that same activity. The toast, network check and media-path helpers all go
 * through instance, so they are only usable after onActivityCreated has run. The Init methods are
 * empty hooks for subclasses.
 */
package com.jd.mishi.app.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.utils.ExitAppUtils;
import com.jd.mishi.app.utils.NetWorkUtil;
import com.jd.mishi.db.TaskModelHelper;

public class BaseFragment extends Fragment {

	public FragmentActivity instance;
	public TaskModelHelper jddatatask;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The user name is read once, when the activity is created. A later change of user does
		// not rebuild this helper.
		jddatatask  = new TaskModelHelper(CsAppliction.getInstance().getUserName());
		instance = getActivity();//获得到上下文
		ExitAppUtils.getInstance().addActivity(instance);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ExitAppUtils.getInstance().delActivity(instance);
	}

	/**
	 * Empty hooks that subclasses override, so calling super here does nothing.
	 */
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
	 * 从相册得到的url转换为SD卡中图片路径
	 */
	public String getAbsoluteImagePath(Uri uri) {
		// Only the DATA column, which holds the file path, is requested.
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the activity's lifecycle. Only the DATA column of the
		// first row is read; null where uri has no row (the image is gone).
		Cursor cursor = instance.managedQuery(uri, proj, null, null, null);
		if (cursor == null || !cursor.moveToFirst()) {
			return null;
		}
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		return cursor.getString(column_index);
	}
}
