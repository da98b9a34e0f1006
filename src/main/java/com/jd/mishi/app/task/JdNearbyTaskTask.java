/*
 * Fetches a page of nearby tasks for a location without showing the loading dialog and posts no
 * files. It returns the response text, or null if the post throws.
 */
package com.jd.mishi.app.task;

import android.content.Context;

import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class JdNearbyTaskTask extends JdBaseTask{

	public JdNearbyTaskTask(Context mconn, MessageCallBack callback) {
		super(mconn, callback);
		SetShowProgress(false);
	}

	@Override
	protected String doInBackground(String... params) {
		// Needs five params: token, longitude, latitude, memid and page number.
		Map<String,String> mParams = new HashMap<String,String>();
		mParams.put("token", params[0]);
		mParams.put("longitude", params[1]);
		mParams.put("latitude", params[2]);
		mParams.put("memid", params[3]);
		mParams.put("PB_page", params[4]);
		String data = null;
		try {
			data = HttpClientService.httpPost(JDCosnt.UrlAddress.nearbyTaskList, mParams, null);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		return data;
		
		
	}
	
	

}
