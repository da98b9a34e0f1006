/*
 * Background task that asks the token URL for a token, sending no fields. The other tasks pass a
 * token as their first param.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

public class JdTokenTask extends JdBaseTask {

	public JdTokenTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * No params. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.token, null, params);
	}
}
