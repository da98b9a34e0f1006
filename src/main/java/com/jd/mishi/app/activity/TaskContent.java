/*
 * Shows one task's detail screen: the task is read from a local store by the "tid" intent extra,
 * then likes, comments, a report action and a countdown to the task's end time are laid over it.
 * onCreate builds the two store helpers, then InitView reads the task, fills the views, wires the
 * like box and report link, starts the timer and fetches comment page 1. Each background task
 * answers through MessageCallBack with a JSON string whose "state" must be "4000" to count as
 * success; on success the model, the views and the local store are updated together. The page
 * counter count is shared between the first comment load and the scroll-to-bottom loads driven by
 * onTouch.
 */
package com.jd.mishi.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.bean.CommentModel;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.beandao.Datas;
import com.jd.mishi.app.customview.CustomLinerScrollView;
import com.jd.mishi.app.customview.CustomerScrollView;
import com.jd.mishi.app.customview.TitleBarView;
import com.jd.mishi.app.task.JdAddCommentTask;
import com.jd.mishi.app.task.JdCancelPraiseTask;
import com.jd.mishi.app.task.JdCommentlistTask;
import com.jd.mishi.app.task.JdReportTask;
import com.jd.mishi.app.task.JdpraiseTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.app.utils.ImageLoadUtil;
import com.jd.mishi.app.utils.TextUtils;
import com.jd.mishi.app.utils.TourTimeUtils;
import com.jd.mishi.db.CommentModelHelper;
import com.jd.mishi.db.TaskModelHelper;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * G任务详情
 * 
 */
public class TaskContent extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	private Button btn_submit;
	private TitleBarView titlebars;
	private ImageView iv_header, iv_imagecontent;
	/**
	 * Task row read in InitView; the like and comment handlers rewrite its praise and comment
	 * counts as strings, so those must stay decimal numbers for parseInt.
	 */
	private TaskModel model;
	/**
	 * Both helpers are built in onCreate with the current user's name, before InitView queries
	 * them.
	 */
	private TaskModelHelper jdtaskmodel;
	private CommentModelHelper jdcomments;

	private String tid;
	private TextView tv_nearbyname;

	private EditText et_message;// 评论内容
	private LinearLayout ll_comment;// 评论容器
	private CheckBox ck_likes; // 点赞
	private TextView tv_likescount, tv_commentcount;
	private LinearLayout ll_report; // 举报容器

	/**
	 * Red, used only for the 00:00:00 shown once the countdown finishes.
	 */
	private String color = "#FF0000";

	public CustomerScrollView srollview;
	/**
	 * Counts ACTION_MOVE events since the last ACTION_UP, so a nonzero value on lift means the
	 * touch was a drag rather than a tap.
	 */
	private int index = 0;// 首次进来时为0,滑动中会大于0

	/**
	 * Comment page number: CommentList asks for page 1, and onTouch raises it before each bottom
	 * load and lowers it back when that load fails or comes back empty.
	 */
	private int count = 1;

	private CustomLinerScrollView cs_linerview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskcontent);
		// Order matters: InitView queries the helpers, and InitListener uses btn_submit, which
		// InitView assigns.
		jdtaskmodel = new TaskModelHelper(CsAppliction.getInstance()
				.getUserName());
		jdcomments = new CommentModelHelper(CsAppliction.getInstance()
				.getUserName());
		InitView();
		InitListener();
		InitSetAdapter();
	}

	@Override
	public void InitView(Object... view) {
		super.InitView(view);
		Intent intentdatavalue = getIntent();
		if (intentdatavalue != null) {
			// This id keys the store query below and is sent with every like, comment, report and
			// list request.
			tid = intentdatavalue.getStringExtra("tid");
			Log.e("tid---comment", tid);
			// model is used below with no null check, so a task row must exist for this tid.
			model = jdtaskmodel.QueryDataForTaskTid(tid);
			Log.e("model---comment", model.toString());

		}
		titlebars = (TitleBarView) findViewById(R.id.titlebars);
		titlebars.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
		titlebars.setTitleText(R.string.home_taskcontent);
		titlebars.setBtnLeft(R.drawable.jiantou_left, R.string.back);
		titlebars.setBtnLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		iv_header = (ImageView) findViewById(R.id.iv_header);
		iv_imagecontent = (ImageView) findViewById(R.id.iv_imagecontent);
		tv_nearbyname = (TextView) findViewById(R.id.tv_nearbyname);
		tv_days = (TextView) findViewById(R.id.tv_days);
		tv_password = (TextView) findViewById(R.id.tv_password);
		tv_timecutdown = (TextView) findViewById(R.id.tv_timecutdown);
		tv_likescount = (TextView) findViewById(R.id.tv_likescount);
		tv_commentcount = (TextView) findViewById(R.id.tv_commentcount);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		et_message = (EditText) findViewById(R.id.et_message);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ck_likes = (CheckBox) findViewById(R.id.ck_likes);
		ll_report = (LinearLayout) findViewById(R.id.ll_report);
		// The box is set before its listener is attached, so showing the stored like state sends
		// no request.
		if (model.getWhether_praise().equals("1")) {
			// 点过赞
			ck_likes.setChecked(true);
		} else {
			// 未点过赞
			ck_likes.setChecked(false);
		}
		ck_likes
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Kept so SetLikes can detach and reattach this same listener when a
						// failed request rolls the box back.
						final CompoundButton.OnCheckedChangeListener listener = this;
						if (isChecked) {
							new JdpraiseTask(instance, new MessageCallBack() {

								@Override
								public void messageback(String resultvalue) {
									if (!TextUtils.isNull(resultvalue)) {
										try {
											JSONObject jsonvalue = new JSONObject(
													resultvalue);
											// Only state "4000" counts as success; any other state,
											// an empty or unreadable reply puts the box back to
											// unchecked, without a request.
											if (jsonvalue.getString("state")
													.equals("4000")) {
												// The box is already checked here, so this call does
												// not fire the listener again.
												ck_likes.setChecked(true);
												// The praise count goes up by one, e.g. "12" becomes
												// 13, and the same number goes to the model, the
												// store and the label.
												int numstr = Integer
														.parseInt(model
																.getPraise()) + 1;
												model.setPraise(String
														.valueOf(numstr));
												// 更新数据
												System.out
														.println("change"
																+ jdtaskmodel
																		.UpdatePraise(
																				tid,
																				numstr));
												ToastContent("点赞成功");
												tv_likescount.setText(String
														.format("喜欢%s",
																model.getPraise()));

											} else {
												// The server refused the like, so the box returns to
												// unchecked.
												SetLikes(false, listener);

											}
										} catch (JSONException e) {
											e.printStackTrace();
											SetLikes(false, listener);
										}
									} else {
										SetLikes(false, listener);
									}
								}
							}).execute(
									CsAppliction.getInstance().getUserToken(),
									CsAppliction.getInstance().getUserMemid(),
									tid);

						} else {
							// 取消点赞
							new JdCancelPraiseTask(instance,
									new MessageCallBack() {

										@Override
										public void messageback(
												String resultvalue) {
											if (!TextUtils.isNull(resultvalue)) {
												try {
													JSONObject jsonvalue = new JSONObject(
															resultvalue);
													if (jsonvalue
															.getString("state")
															.equals("4000")) {
														ck_likes.setChecked(false);
														// numstr stays 0 when praise is already "0", so the
														// count never goes below zero: "5" becomes 4, "0"
														// stays 0.
														int numstr = 0;
														if (!model.getPraise()
																.equals("0")) {
															numstr = Integer
																	.parseInt(model
																			.getPraise()) - 1;
															model.setPraise(String
																	.valueOf(numstr));
														}
														// 更新
														System.out
																.println("change"
																		+ jdtaskmodel
																				.UpdateNoPraise(
																						tid,
																						numstr));
														ToastContent("取消点赞");
														tv_likescount
																.setText(String
																		.format("喜欢%s",
																				model.getPraise()));
													} else {
														// The unlike was refused, so the box returns to
														// checked.
														SetLikes(true, listener);
													}
												} catch (JSONException e) {
													e.printStackTrace();
													SetLikes(true, listener);
												}
											} else {
												SetLikes(true, listener);
											}
										}
									})
									.execute(
											CsAppliction.getInstance()
													.getUserToken(),
											CsAppliction.getInstance()
													.getUserMemid(), tid);
						}
					}
				});
		ll_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 举报
				ReportMethod(tid);
			}
		});
		try {
			// The header image comes from getImages and the content image from getTimages; a
			// missing file only prints its trace and leaves that view as it was.
			ImageLoadUtil.Load(model.getImages(), iv_header,
					ImageLoadUtil.SetOptions(5));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			ImageLoadUtil.Load(model.getTimages(), iv_imagecontent,
					ImageLoadUtil.SetOptions(5));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		tv_nearbyname.setText(model.getNickname());
		// The raw end time shows only until the countdown's first tick replaces it.
		tv_timecutdown.setText(model.getEndtime());

		tv_password.setText(model.getPassword());
		tv_days.setText(String.format("%s天", model.getTday()));
		tv_likescount.setText(String.format("喜欢%s", model.getPraise()));
		tv_commentcount.setText(String.format("评论%s", model.getComment()));

		cs_linerview = (CustomLinerScrollView) findViewById(R.id.cs_linerview);
		srollview = (CustomerScrollView) findViewById(R.id.srollview);
		// Touches on the scroll view go to onTouch, which loads more comments when a drag ends at
		// the bottom.
		srollview.setOnTouchListener(this);
		ShowTimeTask(model.getEndtime());
		// Comments load last, since their callback fills cs_linerview, which must already be
		// found.
		CommentList();
	}

	/**
	 * Puts the like box back to checked (or not) without sending a like or unlike request: the
	 * listener is attached again after.
	 */
	private void SetLikes(boolean checked, CompoundButton.OnCheckedChangeListener listener) {
		ck_likes.setOnCheckedChangeListener(null);
		ck_likes.setChecked(checked);
		ck_likes.setOnCheckedChangeListener(listener);
	}

	@Override
	public void InitListener(Object... listener) {
		super.InitListener(listener);
		btn_submit.setOnClickListener(this);// 评论

	}

	/**
	 * Adds nothing beyond the base class; the comment list is filled by CommentList instead.
	 */
	public void InitSetAdapter(Object... object) {
		super.InitSetAdapter(object);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// 评论
			String message = et_message.getText().toString().trim();// 评论内容
			if (TextUtils.isNull(message)) {
				ToastContent("发送消息不能为空！");
				return;
			}
			// 执行任务
			new JdAddCommentTask(instance, new MessageCallBack() {

				@Override
				public void messageback(String resultvalue) {
					try {
						if (!TextUtils.isNull(resultvalue)) {
							// 获取到了内容
							Log.e("comment------:", resultvalue);
							JSONObject jsonvalue = new JSONObject(resultvalue);
							if (jsonvalue.getString("state").equals("4000")) {
								// The reply nests the new comment under data.commentlist, and its
								// first entry is appended to the list on screen.
								List<CommentModel> models = Datas
										.CommentModelContents(jsonvalue
												.getJSONObject("data")
												.getJSONArray("commentlist"));
								et_message.setText("");
								Log.e("CommentModel------:", models.get(0)
										.toString());
								cs_linerview.addData(models.get(0));// 添加一个评论
								// 更改任务的评论数
								int num = Integer
										.parseInt(model.getComment() == null ? "0"
												: model.getComment());
								num++;
								model.setComment(String.valueOf(num));// 更改信息模型中的添加一个评论成功
								tv_commentcount.setText(String.format("评论%s",
										model.getComment()));
								// The store is written after the model and label, so all three end
								// with the same count.
								jdtaskmodel.UpdateComment(tid, num);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			})
					.execute(
							CsAppliction.getInstance().getUserToken(),
							CsAppliction.getInstance().getUserMemid(), tid,
							message);
			break;

		default:
			break;
		}
	}

	/**
	 * 评论列表
	 * 
	 * */
	public void CommentList() {

		// 执行任务
		new JdCommentlistTask(instance, new MessageCallBack() {

			@Override
			public void messageback(String resultvalue) {
				try {
					if (!TextUtils.isNull(resultvalue)) {
						// 获取到了内容
						Log.e("comment------:", resultvalue);
						JSONObject jsonvalue = new JSONObject(resultvalue);
						if (jsonvalue.getString("state").equals("4000")) {
							List<CommentModel> models = Datas
									.CommentModelContents(jsonvalue
											.getJSONArray("data"));
							// Page 1 replaces this task's stored comments: old rows are deleted,
							// the new ones inserted, and the list is reset from what the store
							// then holds.
							jdcomments.DeleteDataForTid(tid);
							for (int i = 0; i < models.size(); i++) {
								jdcomments.AddData(models.get(i));
							}
							cs_linerview.SetDatas(jdcomments
									.QueryDataForTid(tid));
							if (models.size() < 1) {
								ToastContent("没有更多数据");
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).execute(CsAppliction.getInstance().getUserToken(),
				CsAppliction.getInstance().getUserMemid(), tid,
				String.valueOf(count));
	}

	/**
	 * Sends the token, the task id and a fixed "1"; an empty reply is shown as a lost connection,
	 * while a refused or unreadable reply is shown as a failed report.
	 */
	public void ReportMethod(String tid) {
		new JdReportTask(instance, new MessageCallBack() {

			@Override
			public void messageback(String resultvalue) {
				if (!TextUtils.isNull(resultvalue)) {
					try {
						JSONObject object = new JSONObject(resultvalue);
						if (object.getString("state").equals("4000")) {
							ToastContent("你已经成功举报该用户！");
						} else {
							ToastContent("举报该用户失败！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastContent("举报该用户失败！");
					}
				} else {
					ToastContent("服务器连接失败！");
				}

			}
		}).execute(CsAppliction.getInstance().getUserToken(), tid, "1");

	}

	TextView tv_days;

	TextView tv_password;

	TextView tv_timecutdown;
	private CountDownTimer countdown;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:

			index++;
			break;
		}

		// Only a lift that ends a drag is checked, and index is reset so the next gesture counts
		// from zero.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (index > 0) {
				index = 0;
				View contentView = ((CustomerScrollView) v).getChildAt(0);
				// Bottom test: content height at most scroll offset plus visible height, e.g.
				// content 2000, visible 800, scrolled 1200 gives 2000 <= 2000, so the next page is
				// requested.
				if (contentView.getMeasuredHeight() <= v.getScrollY()
						+ v.getHeight()) {
					Log.e("底部了", index + "");
					// The page number is raised before the request, so the first scroll-triggered
					// load asks for page 2; a page that brings no comments is asked for again.
					count++;
					new JdCommentlistTask(instance, new MessageCallBack() {

						@Override
						public void messageback(String resultvalue) {
							try {
								if (!TextUtils.isNull(resultvalue)) {
									// 获取到了内容
									Log.e("comment------:", resultvalue);
									JSONObject jsonvalue = new JSONObject(
											resultvalue);
									if (jsonvalue.getString("state").equals(
											"4000")) {
										List<CommentModel> models = Datas
												.CommentModelContents(jsonvalue
														.getJSONArray("data"));
										// Each later page also clears this task's stored comments
										// and stores only itself, so addDatas appends just that
										// page's rows to the list already shown.
										jdcomments.DeleteDataForTid(tid);
										for (int i = 0; i < models.size(); i++) {
											jdcomments.AddData(models.get(i));
										}
										cs_linerview.addDatas(jdcomments
												.QueryDataForTid(tid));
										if (models.size() < 1) {
											count--;
											ToastContent("没有更多数据");

										}
									} else {
										// A refused, empty or unreadable reply also undoes the
										// increment, so the next bottom reach asks for the same
										// page.
										count--;
									}
								} else {
									count--;
								}
							} catch (JSONException e) {
								count--;
								e.printStackTrace();
							}

						}
					}).execute(CsAppliction.getInstance().getUserToken(),
							CsAppliction.getInstance().getUserMemid(), tid,
							String.valueOf(count));
				}
			}
		}
		// Returning false lets the scroll view still handle the touch and keep scrolling.
		return false;
	}

	/**
	 * 显示多久倒计时
	 * */
	private long millisInFuture = 0;

	public void ShowTimeTask(String timemillis) {
		SimpleDateFormat simpleformat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");// 格式化
		try {
			// Remaining time is end time minus now; an end time already past is clamped to 0, so
			// the timer finishes at once and shows the red 00:00:00.
			millisInFuture = simpleformat.parse(timemillis).getTime()
					- System.currentTimeMillis();
			millisInFuture = millisInFuture >= 0 ? millisInFuture : 0;
			System.out.println("时间："
					+ TourTimeUtils.formatToHour(millisInFuture));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Ticks every 1000 ms, e.g. 90000 ms left gives about ninety label updates through
		// formatToHour before onFinish.
		countdown = new CountDownTimer(millisInFuture, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				tv_timecutdown.setText(TourTimeUtils
						.formatToHour(millisUntilFinished));

			}

			@Override
			public void onFinish() {
				// The color field is placed into a font tag that Html.fromHtml turns into red
				// text.
				tv_timecutdown.setText(Html.fromHtml("<font color=" + color
						+ ">00:00:00</font>"));

			}
		};
		countdown.start();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The timer is null if ShowTimeTask never ran.
		if (countdown != null) {
			countdown.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// However the screen goes, its timer stops with it.
		if (countdown != null) {
			countdown.cancel();
		}
	}

}
