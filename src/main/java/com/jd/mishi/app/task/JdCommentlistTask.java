/*
 * Background task that fetches comments for a task from commentlist, with each call selecting a
 * page through PB_page. It runs without the loading indicator, so paging shows no dialog.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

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
		return post(JDCosnt.UrlAddress.commentlist, null, params, JDCosnt.PostParams.token,
				JDCosnt.PostParams.Commentlist.mid, JDCosnt.PostParams.Commentlist.tid,
				JDCosnt.PostParams.Commentlist.PB_page);
	}
}
