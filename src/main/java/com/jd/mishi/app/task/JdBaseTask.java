/*
 * Base for the app's network calls. Subclasses build the request in doInBackground on a worker
 * thread, while this class shows a loading dialog before the call and passes the response string
 * to a MessageCallBack after it, both on the main thread. The dialog is built in the constructor,
 * so the Context given must be able to create one. SetShowProgress only takes effect if called
 * before execute.
 */
package com.jd.mishi.app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jd.mishi.app.R;
import com.jd.mishi.app.customview.CustomLoadingView;
import com.jd.mishi.app.customview.GifView;
import com.jd.mishi.app.network.HttpClientService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JdBaseTask extends AsyncTask<String, Integer, String>{

	
	private MessageCallBack callback;
	private Context mconn;
	private CustomLoadingView loadingview;
	private GifView gifview;
	/**
	 * Gates both showing and dismissing the loading dialog; defaults to showing.
	 */
	private boolean isshow = true;
	
	public JdBaseTask(Context mconn, MessageCallBack callback) {
		super();
		this.mconn = mconn;
		this.callback = callback;
		initprogress();
	}

	@Override
	protected String doInBackground(String... params) {
		// A subclass that does not override this delivers null to the callback.
		return null;
	}

	/**
	 * Posts params[i] under keys[i], for the params given, and files to url. Returns the response
	 * body, or null if the post throws.
	 */
	protected String post(String url, Map<String, File> files, String[] params, String... keys) {
		Map<String, String> mParams = new HashMap<String, String>();
		// Pairing stops at the shorter array, so extra keys or extra params are dropped; for
		// example three keys and two params send two fields.
		for (int i = 0; i < keys.length && i < params.length; i++) {
			mParams.put(keys[i], params[i]);
		}
		try {
			return HttpClientService.httpPost(url, mParams, files);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(isshow){
			StartProgress();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(isshow){
		   StopProgress();
		}
		// Called even when result is null, so callbacks must handle a failed request; a null
		// callback would throw here.
		callback.messageback(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		System.out.println("===经度==:"+values);
	}
	
	//初始化加载动画
	public void initprogress(){
		loadingview = new CustomLoadingView(mconn, R.style.MyDialogStyleBottom,
				R.layout.view_loading);
		gifview = (GifView) loadingview.findViewById(R.id.gifview);
	}
	
	public void StartProgress() {
		if (loadingview != null) {
			loadingview.show();
			gifview.setMovieResource(R.raw.customloading);
			gifview.setMovieTimeForever(true);
		}
	}
	
	public void StopProgress() {
		// Only dismisses a dialog that is showing, so a second call does nothing.
		if (loadingview != null && loadingview.isShowing()) {
			gifview.setPaused(false);
			loadingview.dismiss();
		}

	}
	
	//设置是否显示动画，默认显示
	public void SetShowProgress(boolean value){
		this.isshow = value;
	}
}
