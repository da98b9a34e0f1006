/*
 * Registers a member by posting profile fields and an optional image as a multipart request. It
 * returns the response text, or null if the post throws.
 */
package com.jd.mishi.app.task;

import android.content.Context;
import android.text.TextUtils;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class JdRegisterTask extends JdBaseTask {

	public JdRegisterTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	@Override
	protected String doInBackground(String... params) {
		Map<String, String> mParams = new HashMap<String, String>();
		// Needs six params: token, name, nickname, sex, password and image path; an empty path
		// sends no file.
		mParams.put("token", params[0]);
		mParams.put("name", params[1]);
		mParams.put("nickname", params[2]);
		mParams.put("sex",String.valueOf(params[3]));
		mParams.put("password", params[4]);
		String data = null;
		Map<String, File> mFile = new HashMap<String, File>();
		if (!TextUtils.isEmpty(params[5])) {
			mFile.put("images", new File(params[5]));
		}
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.register, mParams,mFile);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not gated by isshow, so the dialog starts here even after SetShowProgress(false); with
		// the default true, StartProgress runs both in the base call and here.
		StartProgress();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
