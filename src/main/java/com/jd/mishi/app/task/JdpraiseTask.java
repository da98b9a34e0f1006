/*
 * Background task that praises a task by posting token, mid and tid to praise without the loading
 * indicator. JdCancelPraiseTask undoes it with the same params.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

public class JdpraiseTask extends JdBaseTask {

	public JdpraiseTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
		SetShowProgress(false);
	}

	/**
	 * params: [0] token, [1] mid, [2] tid. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.praise, null, params, JDCosnt.PostParams.token,
				JDCosnt.PostParams.praise.mid, JDCosnt.PostParams.praise.tid);
	}
}
