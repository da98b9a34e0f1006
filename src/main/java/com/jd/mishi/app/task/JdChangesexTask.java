/*
 * Background task that changes the member's sex by posting to Changesex with the loading indicator
 * shown. The key names follow the same order as params.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

public class JdChangesexTask extends JdBaseTask {

	public JdChangesexTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] memid, [2] sex, [3] device. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.Changesex, null, params, JDCosnt.PostParams.token,
				JDCosnt.PostParams.Changesex.memid, JDCosnt.PostParams.Changesex.sex,
				JDCosnt.PostParams.Changesex.device);
	}
}
