/*
 * Posts the start of a task to the PerformTasks endpoint with the same time computation as
 * JdAddTaskTask. It sends now as the start and an end derived from the configured start and end
 * times, plus those configured times and the location from the shared application instance. No
 * file is sent, and a failed post yields a null result.
 */
package com.jd.mishi.app.task;

import android.content.Context;
import android.util.Log;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;
import com.jd.mishi.app.utils.TourTimeUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class JdPerformTasksTask extends JdBaseTask {

	public JdPerformTasksTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
	}

	@Override
	protected String doInBackground(String... params) {
		String data = null;
		Map<String,String> mParams = new HashMap<String,String>();
		SimpleDateFormat dateformat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String nowtime = dateformat.format(System.currentTimeMillis());
		Log.e("YYYYY",nowtime);
		
		// Today's date joined with the configured start time, passed to AddMunite with 24*60 =
		// 1440; endtime below is built the same way from the configured end time.
		String starttime = TourTimeUtils.AddMunite(TourTimeUtils.GetDateStr(System.currentTimeMillis())+CsAppliction.getInstance().getStartTime(), 24*60);
		String endtime = TourTimeUtils.AddMunite(TourTimeUtils.GetDateStr(System.currentTimeMillis())+CsAppliction.getInstance().getEndTime(), 24*60);


		
		
		// Needs at least four params: token, tid, mid and password.
		mParams.put("token", params[0]);
		mParams.put("tid", params[1]);
		mParams.put("mid", params[2]);
		mParams.put("tpassword", params[3]);
		mParams.put("starttime", nowtime);
		mParams.put("endtime", TourTimeUtils.NewEndTime(nowtime, starttime, endtime));//计算新的结束任务时间
		mParams.put("starttime1", CsAppliction.getInstance().getStartTime());
		mParams.put("endtime1", CsAppliction.getInstance().getEndTime());
		mParams.put("longitude", CsAppliction.getInstance().getLongitude());
		mParams.put("latitude", CsAppliction.getInstance().getLatitude());
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.PerformTasks, mParams, null);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Defers entirely to the base, which hides the dialog and calls back.
		super.onPostExecute(result);
	}

}
