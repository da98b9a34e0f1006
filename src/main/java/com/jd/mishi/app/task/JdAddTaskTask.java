/*
 * Posts a new task to the AddTask endpoint as a multipart request with an optional image.
 * JdBaseTask's onPostExecute then hands the response text to the callback. The task starts now and
 * gets an end time derived from the app-wide configured start and end times; location also comes
 * from the shared application instance.
 */
package com.jd.mishi.app.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;
import com.jd.mishi.app.utils.TourTimeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class JdAddTaskTask extends JdBaseTask {

	public JdAddTaskTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	@Override
	protected String doInBackground(String... params) {
		// Stays null when the post throws, so the callback then receives null.
		String data = null;
		Map<String, String> mParams = new HashMap<String, String>();
		SimpleDateFormat dateformat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String nowtime = dateformat.format(System.currentTimeMillis());
		Log.e("nowtime", nowtime);
		
		
		// Joins today's date string with the configured start time and passes it to AddMunite with
		// 24*60, that is 1440 minutes; the next line builds endtime the same way from the
		// configured end time.
		String starttime = TourTimeUtils.AddMunite(TourTimeUtils.GetDateStr(System.currentTimeMillis())+CsAppliction.getInstance().getStartTime(), 24*60);
		String endtime = TourTimeUtils.AddMunite(TourTimeUtils.GetDateStr(System.currentTimeMillis())+CsAppliction.getInstance().getEndTime(), 24*60);
		Log.e("starttime", starttime);
		Log.e("endtime", endtime);

		// Expects at least four params in the order token, memid, image path, password; index 2 is
		// not a form field but the file handled below.
		mParams.put("token", params[0]);
		mParams.put("memid", params[1]);
		mParams.put("tpassword", params[3]);
		mParams.put("starttime", nowtime);
		mParams.put("endtime", TourTimeUtils.NewEndTime(nowtime, starttime, endtime));//计算新的结束任务时间
		mParams.put("starttime1", CsAppliction.getInstance().getStartTime());
		mParams.put("endtime1", CsAppliction.getInstance().getEndTime());
		mParams.put("longitude", CsAppliction.getInstance().getLongitude());
		mParams.put("latitude", CsAppliction.getInstance().getLatitude());


		Map<String, File> mFile = new HashMap<String, File>();
		// A null or empty path sends the form with no file part.
		if (!TextUtils.isEmpty(params[2])) {
			mFile.put("timages", new File(params[2]));
		}

		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.AddTask, mParams, mFile);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

}
