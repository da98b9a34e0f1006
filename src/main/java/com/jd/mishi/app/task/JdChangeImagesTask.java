/*
 * Background task that uploads a new avatar image. params[2] is wrapped as a File under the
 * ChangeHeaderImage.images key and passed as the file map, beside the token and memid text keys.
 * The file is not checked to exist here.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;

import java.io.File;
import java.util.Collections;

public class JdChangeImagesTask extends JdBaseTask {

	public JdChangeImagesTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	/**
	 * params: [0] token, [1] memid, [2] image path. Returns null if the post throws.
	 */
	@Override
	protected String doInBackground(String... params) {
		return post(JDCosnt.UrlAddress.ChangeFace,
				Collections.singletonMap(JDCosnt.PostParams.ChangeHeaderImage.images, new File(params[2])),
				params, JDCosnt.PostParams.token, JDCosnt.PostParams.ChangeHeaderImage.memid);
	}
}
