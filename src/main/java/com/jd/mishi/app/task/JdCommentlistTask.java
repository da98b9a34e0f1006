package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JdCommentlistTask extends JdBaseTask {

	public JdCommentlistTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
		SetShowProgress(false);
	}

	/**
	 * params: [0] token, [1] mid, [2] tid, [3] PB_page. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put(JDCosnt.PostParams.token, params[0]);
		mParams.put(JDCosnt.PostParams.Commentlist.mid, params[1]);
		mParams.put(JDCosnt.PostParams.Commentlist.tid, params[2]);
		mParams.put(JDCosnt.PostParams.Commentlist.PB_page, params[3]);
		String data = null;
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.commentlist, mParams, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
