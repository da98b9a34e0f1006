package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JdChangeImagesTask extends JdBaseTask {

	public JdChangeImagesTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] memid, [2] image path. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put(JDCosnt.PostParams.token, params[0]);
		mParams.put(JDCosnt.PostParams.ChangeHeaderImage.memid, params[1]);
		Map<String, File> mFile = new HashMap<String, File>();
		mFile.put(JDCosnt.PostParams.ChangeHeaderImage.images, new File(params[2]));
		String data = null;
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.ChangeFace, mParams, mFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
