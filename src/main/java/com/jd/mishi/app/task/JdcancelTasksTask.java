/*
 * Background task that cancels a member's task by posting token, mid and tid to cancelTasks
 * without the loading indicator. The keys follow the params order.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

public class JdcancelTasksTask extends JdBaseTask {

	public JdcancelTasksTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
		SetShowProgress(false);
	}

	/**
	 * params: [0] token, [1] mid, [2] tid. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.cancelTasks, null, params, JDCosnt.PostParams.token,
				JDCosnt.PostParams.cancelTasks.mid, JDCosnt.PostParams.cancelTasks.tid);
	}
}
