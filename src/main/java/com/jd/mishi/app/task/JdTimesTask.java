package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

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
		Map<String, String> mParams = new HashMap<String, String>();
		String data = null;
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.times, mParams, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
