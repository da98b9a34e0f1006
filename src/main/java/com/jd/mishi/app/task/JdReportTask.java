package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JdReportTask extends JdBaseTask {

	public JdReportTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] tid, [2] report, and [3] memid where given. Returns null if the post
	 * throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put(JDCosnt.PostParams.token, params[0]);
		mParams.put(JDCosnt.PostParams.Report.tid, params[1]);
		mParams.put(JDCosnt.PostParams.Report.report, params[2]);
		if (params.length > 3) {
			mParams.put(JDCosnt.PostParams.Report.memid, params[3]);
		}
		String data = null;
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.report, mParams, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
