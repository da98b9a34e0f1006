/*
 * Background task that logs in by posting token, name and password to the login URL with the
 * loading indicator shown. JdLoginLaunchTask reuses this body.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

public class JdLoginTask extends JdBaseTask {

	public JdLoginTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] name, [2] password. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.login, null, params, JDCosnt.PostParams.token,
				JDCosnt.PostParams.login.name, JDCosnt.PostParams.login.password);
	}
}
