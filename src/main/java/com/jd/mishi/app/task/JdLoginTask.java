package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JdLoginTask extends JdBaseTask {

	public JdLoginTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] name, [2] password. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put(JDCosnt.PostParams.token, params[0]);
		mParams.put(JDCosnt.PostParams.login.name, params[1]);
		mParams.put(JDCosnt.PostParams.login.password, params[2]);
		String data = null;
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.login, mParams, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
