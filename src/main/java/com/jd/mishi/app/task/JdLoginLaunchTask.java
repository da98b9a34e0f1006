/*
 * Only the constructor differs: it turns the progress indicator off after JdLoginTask's
 * constructor has run.
 */
package com.jd.mishi.app.task;

import android.content.Context;

/**
 * JdLoginTask with the stored name and password, without the loading dialog.
 */
public class JdLoginLaunchTask extends JdLoginTask {

	public JdLoginLaunchTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
		SetShowProgress(false);
	}
}
