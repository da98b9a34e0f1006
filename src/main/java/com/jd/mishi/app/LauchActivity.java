/*
 * Launch screen that decides, on every resume, whether to show the login page or log in
 * automatically. With network available, it first fetches and saves a token. If no user name is
 * stored it opens Login; otherwise it sends the token, name and password to an automatic-login
 * task. A reply with state "4000" saves the returned profile and opens MainActivity, and any other
 * reply or parse error falls back to Login. Every navigation finishes this activity; without
 * network it shows a toast and opens Wi-Fi settings.
 */
package com.jd.mishi.app;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.jd.mishi.app.activity.BaseActivity;
import com.jd.mishi.app.activity.Login;
import com.jd.mishi.app.fragment.MainActivity;
import com.jd.mishi.app.task.JdLoginLaunchTask;
import com.jd.mishi.app.task.JdTokenTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.app.utils.TextUtils;
import com.jd.mishi.app.utils.ToolPhone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动执行类
 * 执行登录后的所有操作
 *
 */
public class LauchActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lauch);
		// Runs on every creation and overwrites any saved business hours with these fixed values
		// before anything reads them.
		CsAppliction.getInstance().setStartTime(" 00:00:00");
		CsAppliction.getInstance().setEndTime(" 09:00:00");
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(instance);
		if(isNetWork()){
			// 获取Token后根据是否保存过登录名决定进入登录页或自动登录
			new JdTokenTask(instance, new MessageCallBack() {

				@Override
				public void messageback(String result) {
					// An empty reply starts no navigation, so the launch screen stays visible.
					if (!TextUtils.isNull(result)) {
						JSONObject obj;
						try {
							obj = new JSONObject(result);
							// getString throws when "token" is missing, which the catch below
							// turns into a trip to the login screen.
							String token = obj.getString("token")+"";
							CsAppliction.getInstance().setUserToken(token);
							// The token is saved before LoginMain runs, because LoginMain reads it
							// back as its first argument.
							if(TextUtils.isNull(CsAppliction.getInstance().getUserName())){
								ActionLogin();
							}else{
								LoginMain();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							ActionLogin();
						}
					}
				}

			}).execute();
		}else{
			ToastContent("亲,你断网了,检查一下连接吧！");
			ToolPhone.toWIFISettingActivity(instance);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(instance);
	}
	/**
	 * 进入登录
	 */
	public void ActionLogin(){
	
		startActivity(new Intent(instance, Login.class));
		instance.finish();
	}
	
	/**
	 * 快速登录
	 */
	public void LoginMain() {
		// Arguments are passed in the order token, user name, password, all read from CsAppliction
		// when this call is made.
		new JdLoginLaunchTask(instance, new MessageCallBack() {

			@Override
			public void messageback(String result) {
				// no reply is a failed one too
				if (TextUtils.isNull(result)) {
					ActionLogin();
					return;
				}
				try {
					JSONObject obj = new JSONObject(result);
					// "data" is read before the state check, so a reply without it throws and
					// lands in the catch, which opens Login.
					JSONObject objdata = obj.getJSONObject("data");
					if(obj.getString("state").equals("4000")){
						ToastContent("登陆成功！");
						String memid = objdata.getString("memid");
						objdata.getString("name");
						String images = objdata.getString("images");
						String nick = objdata.getString("nickname");
						String sex = objdata.getString("sex");
						String token = objdata.getString("token");
						// The token from this reply replaces the one saved from JdTokenTask.
						CsAppliction.getInstance().setUserToken(token);//保存token

						CsAppliction.getInstance().setUserMemid(memid);// 保存用户的memid
						CsAppliction.getInstance().setUserNick(nick);// 保存用户的昵称
						CsAppliction.getInstance().setUserImg(images);// 保存用户的图像
						CsAppliction.getInstance().setUserSex(sex);// 保存性别
						ActionMain();
					} else {
						ActionLogin();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ActionLogin();
				}
			}

		}).execute(CsAppliction.getInstance().getUserToken(),CsAppliction.getInstance().getUserName(),CsAppliction.getInstance().getUserPwd());
	}
	/**
	 * 执行登录成功后的操作
	 */
	public void ActionMain(){
		// Finishing removes the launch screen from the back stack, so Back from MainActivity does
		// not return here.
		startActivity(new Intent(instance, MainActivity.class));
		finish();
	}
}
