/*
 * Shows the signed-in user's task list, drawn from a local task store that paged network requests
 * fill. On create, page 1 is requested and whatever the store already holds is drawn at once; a
 * page-1 reply with state "4000" clears the store and refills it. Pull-to-refresh resets the page
 * counter to 1 and does the same replacement, while loading more raises the counter, appends the
 * page and rolls the counter back when nothing arrives. Every redraw builds a new adapter over a
 * fresh store query, so the store, not the adapter, holds the list. Tapping a row opens the task
 * content screen with that row's tid.
 */
package com.jd.mishi.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.adapter.MyTaskAdapter;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.beandao.Datas;
import com.jd.mishi.app.customview.CustomSwipeRefreshLayout;
import com.jd.mishi.app.customview.TitleBarView;
import com.jd.mishi.app.task.JdTaskTask;
import com.jd.mishi.app.task.MessageCallBack;
import com.jd.mishi.db.TaskModelHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的任务
 * 
 */
public class MyTask extends BaseActivity implements CustomSwipeRefreshLayout.OnRefreshListener,CustomSwipeRefreshLayout.OnLoadListener{

	private ListView lv_listview;
	private TitleBarView titlebars;
	private CustomSwipeRefreshLayout cs_swipe;
	/** 我的任务适配器 **/
	private MyTaskAdapter mytaskadapter;
	/** 数据操作类 **/
	private TaskModelHelper jddatatask;
	/**页数**/
	private int count=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytask);
		// Must run before the request and the draw below, since both the callback and
		// InitSetAdapter use jddatatask, cs_swipe and lv_listview, which are set here.
		InitView();
		new JdTaskTask(instance, new MessageCallBack() {

			@Override
			public void messageback(String result) {
                cs_swipe.setRefreshing(false);
                cs_swipe.setLoading(false);
				try {
					if (result != null) {
						JSONObject jsonvalue = new JSONObject(result);
						// Only state "4000" counts as success; any other state, a null result or
						// bad JSON leaves the stored rows as they were.
						if (jsonvalue.getString("state").equals("4000")) {
							JSONArray arr = jsonvalue.getJSONArray("data");
							//首次加载 清空原先数据//
							jddatatask.DeleteDataMyTask();
							List<TaskModel> taskmodels = Datas.MyTaskModelContents(arr);
							for (int i = 0; i < taskmodels.size(); i++) {
								jddatatask.AddData(taskmodels.get(i));
							}
							// The list is rebuilt from the store rather than from taskmodels, so
							// it shows exactly what was saved.
							InitSetAdapter();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute("1",CsAppliction.getInstance().getUserToken(),CsAppliction.getInstance().getUserMemid(),count+"");
		// Draws the stored rows now, so the list still shows them even if the request fails or
		// returns no success state.
		InitSetAdapter();
	}

	@Override
	public void InitView(Object... objects) {
		super.InitView(objects);
		// Created before any query or callback can touch it.
		jddatatask=new TaskModelHelper(CsAppliction.getInstance().getUserName());
		titlebars = (TitleBarView) findViewById(R.id.titlebars);
		titlebars.setCommonTitle(TitleBarView.VISIBLE, TitleBarView.VISIBLE,
				TitleBarView.GONE, TitleBarView.GONE);
		titlebars.setTitleText(R.string.account_mytask_hint);
		titlebars.setBtnLeft(R.drawable.jiantou_left, R.string.back);
		titlebars.setBtnLeftOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		lv_listview = (ListView) instance.findViewById(R.id.lv_listview);
		//隐藏分割线//
		lv_listview.setDividerHeight(0);
		lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast holds because the adapter is always built over the TaskModel list from
				// QueryDataMyTask.
				ActionTaskContent(((TaskModel) parent.getItemAtPosition(position)).getTid());
			}
		});
		//下拉刷新加载//
		cs_swipe = (CustomSwipeRefreshLayout) findViewById(R.id.cs_mytaskswipebook);
		cs_swipe.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		cs_swipe.setColorSchemeResourcesBottom(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// The spinner shows from the start; each request callback clears both the refreshing and
		// loading indicators.
		cs_swipe.setRefreshing(true);
		cs_swipe.setOnRefreshListener(this);
		cs_swipe.setOnLoadListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the store each time the screen returns to the front, including right after
		// the first draw in onCreate.
		InitSetAdapter();
	}

	@Override
	public void InitSetAdapter(Object... objects) {
		super.InitSetAdapter(objects);
		// A new adapter resets the scroll position, which is why onLoad sets the selection again
		// after calling this.
		mytaskadapter=new MyTaskAdapter(instance, jddatatask.QueryDataMyTask());
		lv_listview.setAdapter(mytaskadapter);
	}

	/**任务内容页 **/
	public void ActionTaskContent(String tid){
		startActivity(new Intent(instance, TaskContent.class).putExtra("tid", tid));
	}


	@Override
	public void onLoad() {
		// Raised before the request, so the second pull asks for page 2; lowered again where the
		// page brings no rows.
		count+=1;
		new JdTaskTask(instance, new MessageCallBack() {

			@Override
			public void messageback(String result) {
				cs_swipe.setRefreshing(false);
				cs_swipe.setLoading(false);
				try {
					if (result != null) {
						JSONObject jsonvalue = new JSONObject(result);
						if (jsonvalue.getString("state").equals("4000")) {
							JSONArray arr = jsonvalue.getJSONArray("data");
							List<TaskModel> taskmodels = Datas.MyTaskModelContents(arr);
							for (int i = 0; i < taskmodels.size(); i++) {
								jddatatask.AddData(taskmodels.get(i));
							}
							InitSetAdapter();
							// Scrolls to the first new row: with 20 rows stored and 10 arriving,
							// the adapter holds 30 and the selection is 30 - 10 = 20.
							lv_listview.setSelection(mytaskadapter.getCount()-taskmodels.size());
							// An empty page undoes the increment, so the next pull asks for the
							// same page again.
							if(taskmodels.size()<1){
								count-=1;
								ToastContent("没有更多数据");
							}
						}else{
							count-=1;
							ToastContent("没有更多数据");
						}
					}else{
						count-=1;
						ToastContent("没有更多数据");
					}
				} catch (JSONException e) {
					// A parse failure also undoes the increment, but shows no toast.
					count-=1;
					e.printStackTrace();
				}
			}
		}).execute("1",CsAppliction.getInstance().getUserToken(),CsAppliction.getInstance().getUserMemid(),count+"");
	}

	@Override
	public void onRefresh() {
		// Back to page 1, so a later load-more continues from page 2.
		count=1;
		new JdTaskTask(instance, new MessageCallBack() {

			@Override
			public void messageback(String result) {
				cs_swipe.setRefreshing(false);
				cs_swipe.setLoading(false);
				try {
					if (result != null) {
						JSONObject jsonvalue = new JSONObject(result);
						if (jsonvalue.getString("state").equals("4000")) {
							JSONArray arr = jsonvalue.getJSONArray("data");
							//首次加载 清空原先数据//
							jddatatask.DeleteDataMyTask();
							List<TaskModel> taskmodels = Datas.MyTaskModelContents(arr);
							for (int i = 0; i < taskmodels.size(); i++) {
								jddatatask.AddData(taskmodels.get(i));
							}
							InitSetAdapter();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute("1",CsAppliction.getInstance().getUserToken(),CsAppliction.getInstance().getUserMemid(),count+"");
	}

}
