/*
 * Loads one page of a member's task list without the loading dialog, picking one of two endpoints
 * from the first param.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class JdTaskTask extends JdBaseTask{

	public JdTaskTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
		SetShowProgress(false);
	}

	@Override
	protected String doInBackground(String... params) {
		String data = null;
		Map<String,String> mParams = new HashMap<String,String>();
		// params[0] picks the list: "2" posts to NowTaskList, any other value to TaskList, and a
		// null params[0] would throw. Both branches send token, memid and page from params 1 to 3.
		try {
			 //获取任务列表
				if(params[0].equals("2")){
					mParams.put("token", params[1]);
					mParams.put("memid", params[2]);
					mParams.put("PB_page", params[3]);
					data = HttpClientService.httpPost(JDCosnt.UrlAddress.NowTaskList, mParams, null);
					
				}
				else {
					mParams.put("token", params[1]);
					mParams.put("memid", params[2]);
					mParams.put("PB_page", params[3]);
					data = HttpClientService.httpPost(JDCosnt.UrlAddress.TaskList, mParams, null);
				}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
