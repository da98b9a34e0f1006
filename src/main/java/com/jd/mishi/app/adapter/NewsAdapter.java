/*
 * Binds TaskModel items to view_home_item rows and keeps each row's like checkbox state by list
 * position. The constructor's init fills isflags from whether_praise and puts one MyCountDownTimer
 * per index into the static mapcounts. getView reuses rows through ViewHolder and attaches
 * listeners. Row clicks open TaskContent, report clicks call ReportMethod, and checkbox changes
 * write back into isflags, so recycled rows show the right state.
 */
package com.jd.mishi.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.activity.TaskContent;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.utils.ImageLoadUtil;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsAdapter extends JdBaseAdapter {

	/**
	 * Static, so every instance shares it; init overwrites indices 0 to size-1 and leaves any
	 * higher indices from a longer earlier list in place.
	 */
	public static Map<Integer, MyCountDownTimer> mapcounts = new HashMap<Integer, MyCountDownTimer>();// 倒数时间
	private List<TaskModel> taskmodels;// 数据
	private Context mContext;// 上下文
	/**
	 * Like state is kept per list position, not per task, so it matches only while taskmodels
	 * keeps the order it had when init ran.
	 */
	private HashMap<Integer, Boolean> isflags = new HashMap<Integer, Boolean>();

	public NewsAdapter(Context mContext, List<TaskModel> taskmodels) {
		super(mContext);
		this.mContext = mContext;
		this.taskmodels = taskmodels;
		init();
	}

	/**
	 * whether_praise must be non-null, and only the exact string "1" counts as liked. Example:
	 * values "1","0" give {0=true, 1=false}.
	 */
	public void init() {
		for (int i = 0; i < taskmodels.size(); i++) {
			TaskModel taskmodel = taskmodels.get(i);
			if (taskmodel.getWhether_praise().equals("1")) {
				isflags.put(i, true);
			} else {
				isflags.put(i, false);
			}
			mapcounts.put(i, new MyCountDownTimer());
		}
	}

	@Override
	public int getCount() {
		return taskmodels.size();
	}

	@Override
	public Object getItem(int position) {
		return taskmodels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;

		TaskModel model = taskmodels.get(position);
		// Child views are looked up once, when the row is inflated, and cached in the tag;
		// recycled rows take the holder back from the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			vh.v = LayoutInflater.from(mContext).inflate(
					R.layout.view_home_item, null);
			vh.iv_imagecontent = (ImageView) vh.v
					.findViewById(R.id.iv_imagecontent);
			vh.tv_nearbyname = (TextView) vh.v.findViewById(R.id.tv_nearbyname);
			vh.iv_header = (ImageView) vh.v.findViewById(R.id.iv_header);
			vh.tv_timecutdown = (TextView) vh.v
					.findViewById(R.id.tv_timecutdown);
			vh.tv_likescount = (TextView) vh.v.findViewById(R.id.tv_likescount);
			vh.tv_commentcount = (TextView) vh.v
					.findViewById(R.id.tv_commentcount);
			vh.ck_likes = (CheckBox) vh.v.findViewById(R.id.ck_likes);
			vh.iv_comment = (ImageView) vh.v.findViewById(R.id.iv_comment);
			vh.ll_report = (LinearLayout) vh.v.findViewById(R.id.ll_report);
			vh.iv_sex = (ImageView) vh.v.findViewById(R.id.iv_sex);
			vh.tv_nearby = (TextView) vh.v.findViewById(R.id.tv_nearby);
			vh.tv_password = (TextView) vh.v.findViewById(R.id.tv_password);
			vh.tv_days = (TextView) vh.v.findViewById(R.id.tv_days);
			vh.v.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		try {
			// 用户头像
			ImageLoadUtil.Load(model.getImages(), vh.iv_header,
					ImageLoadUtil.SetOptions(5));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			// 内容图片
			ImageLoadUtil.Load(model.getTimages(), vh.iv_imagecontent,
					ImageLoadUtil.SetOptions(5));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The tag is set before setChecked because the listener from the row's previous binding is
		// still attached and may fire. That listener reads this tag, so it rewrites the current
		// position's own value instead of the old position's.
		vh.ck_likes.setTag(position);
		// Needs an entry from init for every position, because the Boolean is unboxed here.
		vh.ck_likes.setChecked(isflags.get(position));
		vh.tv_timecutdown.setText(model.getEndtime());
		vh.tv_password.setText(model.getPassword());
		vh.tv_days.setText(String.format("%s天", model.getTday()));
		vh.tv_likescount.setText(String.format("喜欢%s", model.getPraise()));
		vh.tv_commentcount.setText(String.format("评论%s", model.getComment()));
		vh.tv_nearbyname.setText(Html.fromHtml(model.getNickname()));
		vh.tv_nearby.setText(Html.fromHtml("(<font color='red'>NEW</font>)"));
		// Sex must be non-null; "0" shows the boy icon and any other value shows the girl icon.
		if (model.getSex().equals("0")) {
			vh.iv_sex.setImageResource(R.drawable.check_boys_normal);
		} else {
			vh.iv_sex.setImageResource(R.drawable.check_grils_normal);
		}

		// The row and report views carry their position as their view id, so the click listeners
		// can fetch the item with getItem.
		vh.v.setId(position);
		vh.v.setOnClickListener(new MyOnClick());
		// 点赞
		vh.ck_likes.setOnCheckedChangeListener(new MyCheckOnclick(model));

		vh.ll_report.setId(position);
		vh.ll_report.setOnClickListener(new MyReportOnClick());
		return vh.v;
	}

	/**
	 * Uses only the checkbox tag, not the stored model. The new state is saved under that
	 * position, and the whole map is printed to standard error.
	 */
	class MyCheckOnclick implements CompoundButton.OnCheckedChangeListener {
		private TaskModel model;

		public MyCheckOnclick(TaskModel model) {
			this.model = model;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
			if (isCheck) {
				isflags.put((Integer) buttonView.getTag(), isCheck);
			} else {// 取消赞
				isflags.put((Integer) buttonView.getTag(), isCheck);
			}
			System.err.println("list" + isflags.toString());
		}
	}

	// 点击item
	class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the item bound at the clicked position and passes its task id as the "tid"
			// extra.
			TaskModel task = (TaskModel) getItem(v.getId());
			Intent intent = new Intent(mContext, TaskContent.class);
			intent.putExtra("tid", task.getTid());
			mContext.startActivity(intent);
		}
	}

	class MyReportOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Sends the task id, with the signed-in user's memid from the application singleton,
			// to the inherited ReportMethod.
			TaskModel task = (TaskModel) getItem(v.getId());
			ReportMethod(task.getTid(), CsAppliction.getInstance()
					.getUserMemid());
		}

	}

	class ViewHolder {
		View v;
		TextView tv_nearbyname, tv_commentcount, tv_likescount,
				tv_timecutdown, tv_password, tv_days, tv_nearby;
		ImageView iv_imagecontent, iv_header, iv_comment, iv_sex;
		LinearLayout ll_report;
		CheckBox ck_likes;
	}

}
