package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JdChangesexTask extends JdBaseTask {

	public JdChangesexTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] memid, [2] sex, [3] device. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put(JDCosnt.PostParams.token, params[0]);
		mParams.put(JDCosnt.PostParams.Changesex.memid, params[1]);
		mParams.put(JDCosnt.PostParams.Changesex.sex, params[2]);
		mParams.put(JDCosnt.PostParams.Changesex.device, params[3]);
		String data = null;
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.Changesex, mParams, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
