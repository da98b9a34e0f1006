/*
 * Background task that fetches the daily pause window from the times URL. It sends no form fields
 * and shows no loading indicator.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

public class JdTimesTask extends JdBaseTask {

	public JdTimesTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
		SetShowProgress(false);
	}

	/**
	 * No params; the reply holds the daily pause. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.times, null, params);
	}
}
