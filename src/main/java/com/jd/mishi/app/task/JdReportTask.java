/*
 * Background task that files a report against a task at the report URL with the loading indicator
 * shown. The key list, in the order token, tid, report, memid, must match params.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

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
		return post(JDCosnt.UrlAddress.report, null, params, JDCosnt.PostParams.token,
				JDCosnt.PostParams.Report.tid, JDCosnt.PostParams.Report.report,
				JDCosnt.PostParams.Report.memid);
	}
}
