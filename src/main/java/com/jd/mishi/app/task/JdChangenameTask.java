/*
 * Background task that changes the member's nickname by posting to Changename with the loading
 * indicator shown. The key names follow the same order as params.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

public class JdChangenameTask extends JdBaseTask {

	public JdChangenameTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] memid, [2] nickname, [3] device. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.Changename, null, params, JDCosnt.PostParams.token,
				JDCosnt.PostParams.Changename.memid, JDCosnt.PostParams.Changename.nickname,
				JDCosnt.PostParams.Changename.device);
	}
}
