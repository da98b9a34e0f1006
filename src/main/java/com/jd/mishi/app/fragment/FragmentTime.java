/*
 * Shows the user's current timed task and its countdown. On each resume it fetches the task list,
 * takes the first task, and runs a one-second countdown to that task's end time, with the day
 * streak and the task image. Submitting a password through the button performs the task for the
 * day; a successful reply carries a new end time and tid, which restart the countdown and
 * reschedule the local notification. The network callbacks write tasktid, TaskEndTime, days and
 * countdown, and the click handler reads them. Each path that builds a new timer cancels the old
 * one first.
 */
package com.jd.mishi.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.activity.CreateTask;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.beandao.Datas;
import com.jd.mishi.app.task.JdPerformTasksTask;
import com.jd.mishi.app.task.JdTaskTask;
import com.jd.mishi.app.task.JdTimesTask;
import com.jd.mishi.app.task.JdcancelTasksTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.app.utils.ImageLoadUtil;
import com.jd.mishi.app.utils.TextUtils;
import com.jd.mishi.app.utils.TourTimeUtils;
import com.jd.mishi.db.CommentModelHelper;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTime extends BaseFragment implements View.OnClickListener {
	
	private TextView tv_countdowntime, tv_createnews, tv_days;
	private Button btn_task;
	private EditText ed_taskpassword;
	private CountDownTimer countdown;
	private ImageView iv_image;
	private CommentModelHelper jdcomments;
	/**
	 * Red hex colour spliced into the HTML font tags for the day count and the zeroed countdown.
	 */
	private String color = "#FF0000";
	/**
	 * Milliseconds left for the current countdown, recomputed by ShowTimeTask each time a timer is
	 * built and never negative.
	 */
	private long millisInFuture = 0;
	/**
	 * Tid the password is submitted against; it stays "0" until ShowTask or a successful ZxRenWu
	 * stores a server tid.
	 */
	private String tasktid = "0";
	/**
	 * Null until ShowTask gets a "4000" reply, which is why ZxRenWu checks for null and empty
	 * before reading it.
	 */
	private List<TaskModel> taskmodels;
	/**
	 * End time the click handler tests; it is derived from the current time through TourTimeUtils
	 * at construction and later replaced by the server end time in ShowTask and ZxRenWu.
	 */
	private String TaskEndTime = TourTimeUtils.AddMunite(TourTimeUtils.formatDateToYear(System.currentTimeMillis()), 30);
	/**
	 * Day streak as text; it must stay a decimal number because ZxRenWu passes it to
	 * Integer.parseInt.
	 */
	private String days = "1";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_createtime, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		jdcomments = new CommentModelHelper(CsAppliction.getInstance().getUserName());
		// Views are looked up before listeners are attached, so InitListener must run after
		// InitView.
		InitView();
		InitSetAdapter();
		InitListener();
		registerMessageReceiver();
  
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void InitView(Object... objects) {
		super.InitView(objects);
		tv_countdowntime = (TextView) instance.findViewById(R.id.tv_countdowntime);
		iv_image = (ImageView) instance.findViewById(R.id.iv_image);
		ed_taskpassword = (EditText) instance.findViewById(R.id.ed_taskpassword);
		btn_task = (Button) instance.findViewById(R.id.btn_task);
		tv_createnews = (TextView) instance.findViewById(R.id.tv_createnews);
		tv_days = (TextView) instance.findViewById(R.id.tv_days);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so returning from CreateTask or any other screen refetches
		// the task and rebuilds the countdown.
		if (isNetWork()) {
			ShowTask();
			// Its callback sets the app-wide start and end times that the empty-password branch of
			// onClick reads.
			SavePauseTime();
		} else {
			ToastContent("亲,你断网了");
		}
		
	}
	
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mMessageReceiver);
		// The timer stops with the screen; its end would open CreateTask from a detached fragment.
		if (countdown != null) {
			countdown.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void InitListener(Object... objects) {
		super.InitListener(objects);
		tv_createnews.setOnClickListener(this);
		btn_task.setOnClickListener(this);

	}

	@Override
	public void InitSetAdapter(Object... objects) {

		super.InitSetAdapter(objects);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_task:
			// The text is trimmed first, so a password of only spaces counts as empty.
			String password = ed_taskpassword.getText().toString().trim();
			// An empty password only shows a toast and logs times computed from the app-wide start
			// and end times; nothing is sent.
			if (TextUtils.isNull(password)) {
				ToastContent("密码不能为空!");
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String nowtime = dateformat.format(System.currentTimeMillis());
				Log.e("nowtime------", nowtime);
				String starttime = TourTimeUtils.AddMunite(TourTimeUtils.GetDateStr(System.currentTimeMillis())+CsAppliction.getInstance().getStartTime(), 60 * 24);
				String endtime = TourTimeUtils.AddMunite(TourTimeUtils.GetDateStr(System.currentTimeMillis())+CsAppliction.getInstance().getEndTime(), 60 * 24);
				Log.e("starttime-----", starttime);
				Log.e("endtime----", endtime);
				Log.e("newendtime----", TourTimeUtils.NewEndTime(nowtime, starttime, endtime));
				Log.e("TESTTIME==", TourTimeUtils.TestNewsTime());
			} else {

				// Checks run in order: length, network, task not yet ended, then the final-window
				// test, and the password is sent only when all pass. For example, a 16-character
				// password is refused before the network is checked.
				if (password.length() > 15) {
					ToastContent("密码不能超过15个字!");
				} else {
					if (isNetWork()) {
						if (!TourTimeUtils.IsEnd(TaskEndTime)) {
							// input is only accepted in the last 30 minutes before the task ends
							if (TourTimeUtils.Is10Print(TaskEndTime)) {
								ZxRenWu(password);
							} else {
								ToastContent("亲,最后30分钟才可以输入哟！再等等吧！");
							}
						} else {
							ToastContent("很遗憾,任务时间已经过了！");
						}
					} else {
						ToastContent("亲,你断网了");
					}
				}
			}

			break;
		case R.id.tv_createnews:
			IntentCreateTask();
			break;
		default:
			break;
		}
	}

	public void IntentCreateTask() {
		startActivity(new Intent(instance, CreateTask.class));
	}

	public void ShowTask() {
		// Fetches the task list; the callback gets the raw reply text and reads only the first
		// task.
		new JdTaskTask(instance, new MessageCallBack() {
			@Override
			public void messageback(String result) {
				// The timer is cancelled on every reply, even a null or non-"4000" one, so such a
				// reply leaves no timer running; otherwise an old timer would keep updating the
				// text and could still fire its onFinish.
				if(countdown!=null){
					countdown.cancel();
				}
				try {
					if (result!=null) {
						JSONObject jsonvalue = new JSONObject(result);
						if (jsonvalue.getString("state").equals("4000")) {
							JSONArray arr = jsonvalue.getJSONArray("data");
							taskmodels = Datas.MyTaskModelContents(arr);
							if (!taskmodels.isEmpty()) {
								Log.e("Tid--？", taskmodels.get(0).getTid());
								tasktid = taskmodels.get(0).getTid();
								// The timer starts from the server end time before TaskEndTime is
								// updated; both take the same value.
								ShowTimeTask(taskmodels.get(0).getEndtime());
								TaskEndTime = taskmodels.get(0).getEndtime();
								days = taskmodels.get(0).getTday();
								tv_days.setText(Html.fromHtml("你已经坚持<font color=" + color + ">" + days + "</font>天了"));
								try {
									// A failed image load is only logged, so the notification and
									// the end check below still run.
									ImageLoadUtil.Load(taskmodels.get(0).getTimages(), iv_image, ImageLoadUtil.SetOptions(0));
								} catch (FileNotFoundException fileException) {
									fileException.printStackTrace();
								}
								NotiFi(TaskEndTime);
								// A task already past its end is cancelled on the server;
								// ShowTimeTask has already started a zero-length timer for it.
								if (TourTimeUtils.IsEnd(taskmodels.get(0).getEndtime())) {
									CancelRenWu(tasktid);
								}
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}).execute("1", CsAppliction.getInstance().getUserToken(), CsAppliction.getInstance().getUserMemid(), "1");

	}
	
	
	public void SavePauseTime() {
		new JdTimesTask(instance, new MessageCallBack() {
			@Override
			public void messageback(String result) {
				Log.e("result---?", result + "");
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateformat.format(System.currentTimeMillis());
				// The reply is only logged and the formatted date is discarded. These fixed clock
				// strings begin with a space because onClick appends them straight to a date
				// string.
				CsAppliction.getInstance().setStartTime(" 00:00:00");
				CsAppliction.getInstance().setEndTime(" 09:00:00");
			}
		}).execute();
	}


	public void ShowTimeTask(String endtime) {
		SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Remaining time is end minus now, clamped to 0, so an expired task starts a
			// zero-length timer that goes straight to onFinish. An end that does not parse counts
			// as 0 too.
			millisInFuture = simpleformat.parse(endtime).getTime() - System.currentTimeMillis();
			millisInFuture = (millisInFuture >= 0) ? millisInFuture : 0;
			System.out.println("时间：" + TourTimeUtils.formatToHour(millisInFuture));
		} catch (ParseException e) {
			e.printStackTrace();
			millisInFuture = 0;
		}

		// The timer ticks every 1000 ms; each tick formats the remaining milliseconds with
		// TourTimeUtils.formatToHour and keeps the create link hidden.
		countdown = new CountDownTimer(millisInFuture, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv_countdowntime.setText(TourTimeUtils.formatToHour(millisUntilFinished));
				tv_createnews.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				tv_createnews.setVisibility(View.VISIBLE);
				tv_countdowntime.setText(Html.fromHtml("<font color=" + color + ">00:00:00</font>"));
				// CreateTask opens by itself only while the app-wide getUserEndTime flag is false.
				if (!CsAppliction.getInstance().getUserEndTime()) {
					IntentCreateTask();
				}
			}
		};
		countdown.start();

	}

	/**
	 * Sends the token, the current tasktid, the member id and the password; the reply decides
	 * whether the streak advances.
	 */
	public void ZxRenWu(String password) {
		new JdPerformTasksTask(instance, new MessageCallBack() {
			@Override
			public void messageback(String result) {
				Log.v("ZxRenWu", result + "");
				if (!TextUtils.isNull(result)) {
					JSONObject jsonvalue;
					try {
						jsonvalue = new JSONObject(result);
						// Only state "4000" counts as success; any other state shows the failure
						// toast and leaves the timer and the streak as they were.
						if (jsonvalue.getString("state").equals("4000")) {
							ed_taskpassword.setText("");
							ToastContent("加油！你又坚持一天了！");
							// The day count of ShowTask's first task, else the one shown. For
							// example, a stored day count of "5" is shown as "6".
							if (taskmodels != null && !taskmodels.isEmpty()) {
								days = taskmodels.get(0).getTday();
							}
							days = (Integer.parseInt(days) + 1) + "";
							tv_days.setText(Html.fromHtml("你已经坚持<font color=" + color + ">" + days + "</font>天了"));
							// The running timer is cancelled before the new end time starts
							// another, so only one timer updates the view.
							if (countdown != null) {
								countdown.cancel();
							}
							// The success reply must carry data.endtime and data.tid; if either is
							// missing, the catch shows the raw reply as a toast after the streak
							// text has already changed.
							JSONObject jsondata = jsonvalue.getJSONObject("data");
							String endtime = jsondata.getString("endtime");
							tasktid = jsondata.getString("tid");
							TaskEndTime = endtime;
							ShowTimeTask(endtime);
							NotiFi(endtime);

						} else {
							ToastContent("很遗憾,你被自己打败了!");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastContent(result);
					}
				}
			}
		}).execute(CsAppliction.getInstance().getUserToken(), tasktid, CsAppliction.getInstance().getUserMemid(), password);

	}

	/**
	 * Asks the server to cancel the given task; the reply is ignored.
	 */
	public void CancelRenWu(String tid) {
		new JdcancelTasksTask(instance, new MessageCallBack() {
			@Override
			public void messageback(String result) {

			}
		}).execute(CsAppliction.getInstance().getUserToken(), CsAppliction.getInstance().getUserMemid(), tid);
	}

	/**
	 * Schedules one local notification at the time TourTimeUtils.NotifiTime derives from the end
	 * time. Both branches use notification id 1 and builder 0 and differ only in the text, chosen
	 * by whether the end has passed.
	 */
	public void NotiFi(String dates) {
		JPushLocalNotification localnotifi = new JPushLocalNotification();
		if (!TourTimeUtils.IsEnd(dates)) {
			localnotifi.setNotificationId(1);
			localnotifi.setContent("你的梦想将在30分钟后后结束");
			localnotifi.setBuilderId(0);
			localnotifi.setTitle(getResources().getString(R.string.app_name));
		    localnotifi.setBroadcastTime(TourTimeUtils.NotifiTime(dates));

		} else {
			localnotifi.setNotificationId(1);
            localnotifi.setContent("很遗憾,你被自己打败了!");
            localnotifi.setBuilderId(0);
            localnotifi.setTitle(getResources().getString(R.string.app_name));
            localnotifi.setBroadcastTime(TourTimeUtils.NotifiTime(dates));
		}
		JPushInterface.addLocalNotification(instance, localnotifi);

	}

	
	
	//for receive 

	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private MessageReceiver mMessageReceiver;
	/**
	 * Registers on the hosting activity with high priority for MESSAGE_RECEIVED_ACTION; onDestroy
	 * unregisters through getActivity() too, so both calls must reach the same activity.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		getActivity().registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again although the filter admits only this one; the message is
			// only logged, and the extras value is read and discarded.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				Log.e("message", "" + showMsg.toString());
			}
		}
	}

}
