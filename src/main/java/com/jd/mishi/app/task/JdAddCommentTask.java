/*
 * Background task that posts a new comment on a task to the comment URL. The key names after
 * params are listed in the same order as the params array, so the two must change together.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

public class JdAddCommentTask extends JdBaseTask {

	public JdAddCommentTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] mid, [2] tid, [3] content. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.comment, null, params, JDCosnt.PostParams.token,
				JDCosnt.PostParams.AddshowTaskComment.mid, JDCosnt.PostParams.AddshowTaskComment.tid,
				JDCosnt.PostParams.AddshowTaskComment.content);
	}
}
