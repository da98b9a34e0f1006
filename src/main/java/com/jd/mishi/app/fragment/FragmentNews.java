/*
 * Shows the headline task list in a pull-to-refresh view. Requests go through JdTaskTask with the
 * fixed first argument "2", the user's token, the member id and a page number. Returned rows are
 * stored through jddatatask, and a new NewsAdapter is built from the cached news rows after each
 * change. The first load and refresh replace the cached rows only when state is "4000", and
 * load-more appends rows and lowers count again when nothing usable arrives. Tapping a row opens
 * TaskContent with that row's tid as an extra.
 */
package com.jd.mishi.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.activity.TaskContent;
import com.jd.mishi.app.adapter.NewsAdapter;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.beandao.Datas;
import com.jd.mishi.app.customview.CustomSwipeRefreshLayout;
import com.jd.mishi.app.task.JdTaskTask;
import com.jd.mishi.app.task.MessageCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 头条
 * </P>
 */
public class FragmentNews extends BaseFragment implements CustomSwipeRefreshLayout.OnRefreshListener,
		CustomSwipeRefreshLayout.OnLoadListener {




	
	private CustomSwipeRefreshLayout cs_swipe;
	
	private ListView lv_listviewnews;
	
	private NewsAdapter mNearadapter;//新闻adapter
	
	/**
	 * Page number sent as the last request argument: refresh sets it to 1, and load-more raises it
	 * before sending and lowers it on an empty, rejected, unparsable or null reply.
	 */
	private int count = 1;//设置请求一次次数
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home_news, container, false);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come first: the callback and the offline branch both use cs_swipe, which InitView
		// assigns.
		InitView();
		if (isNetWork()) {
			new JdTaskTask(instance, new MessageCallBack() {
				
				@Override
				public void messageback(String result) {
					cs_swipe.setRefreshing(false);
					cs_swipe.setLoading(false);
					try {
						if(result!=null){
							JSONObject jsonvalue = new JSONObject(result);
							if(jsonvalue.getString("state").equals("4000")){
								JSONArray arr = jsonvalue.getJSONArray("data");
								// Old news rows are cleared only once the reply parses with state
								// "4000", so a failed first load keeps what was cached.
								jddatatask.DeleteDataNewTask();
								List<TaskModel> taskmodels = Datas.NewsTaskModelContents(arr);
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
			}).execute("2",CsAppliction.getInstance().getUserToken(),CsAppliction.getInstance().getUserMemid(),count+"");
		}else{
			cs_swipe.setRefreshing(false);
			cs_swipe.setLoading(false);
			ToastContent("亲,你断网了");
		}
		// Binds the cached rows at once; the callback rebinds after storing the reply's rows.
		InitSetAdapter();	
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the foreground rebuilds the adapter from the cache.
		InitSetAdapter();
	}


	@Override
	public void InitView(Object... objects) {
		super.InitView(objects);
		lv_listviewnews = (ListView) instance.findViewById(R.id.lv_listviewnews);
		lv_listviewnews.setDividerHeight(0);
		// The item listener is set once on the ListView, so it keeps working when InitSetAdapter
		// swaps in new adapters.
		lv_listviewnews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens TaskContent with the row's task.
				ActionTaskContent(((TaskModel) parent.getItemAtPosition(position)).getTid());
			}
		});
		cs_swipe = (CustomSwipeRefreshLayout) instance.findViewById(R.id.cs_newsswipebook);

		cs_swipe.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		cs_swipe.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		// Shows the indicator for the first fetch; the callback or the offline branch clears it.
		cs_swipe.setRefreshing(true);
		
		cs_swipe.setOnRefreshListener(this);
		cs_swipe.setOnLoadListener(this);

		
	}


	
	
	/**
	 * <p>
	 * 绑定适配器
	 * </P>.
	 * 
	 */
	@Override
	public void InitSetAdapter(Object... objects) {
		// The base class step runs before the new adapter is built from QueryDataNewTask.
		super.InitSetAdapter(objects);
		mNearadapter = new NewsAdapter(instance,jddatatask.QueryDataNewTask());
		lv_listviewnews.setAdapter(mNearadapter);
	}
	
	public void ActionTaskContent(String tid)
	{
		// The row's tid travels to TaskContent under the extra key "tid".
		startActivity(new Intent(instance, TaskContent.class).putExtra("tid", tid));
	}

	/**
	 * <p>
	 * 上拉加载
	 * </P>.
	 * 
	 */
	@Override
	public void onLoad() {
		// Raised before sending so the request asks for the next page; each failure path below
		// undoes it.
		count++;
		new JdTaskTask(instance, new MessageCallBack() {
			
			@Override
			public void messageback(String result) {
				cs_swipe.setRefreshing(false);
				cs_swipe.setLoading(false);
				if(result!=null){
					try {
						JSONObject jsonvalue = new JSONObject(result);
						if(jsonvalue.getString("state").equals("4000")){
							JSONArray arr = jsonvalue.getJSONArray("data");
							List<TaskModel> taskmodels = Datas.NewsTaskModelContents(arr);
							for (int i = 0; i < taskmodels.size(); i++) {
								jddatatask.AddData(taskmodels.get(i));
							}
							InitSetAdapter();	
							// Selects the position just past the earlier rows: 25 rows after 5 new
							// ones gives 25 - 5 = 20.
							lv_listviewnews.setSelection(mNearadapter.getCount() - taskmodels.size());
							// An empty page lowers count again, so the next load repeats the same
							// page number.
							if(taskmodels.size()<1){
								count--;
								ToastContent("没有更多数据");
							}
						}else{
							count--;
							ToastContent("没有更多数据");
						}

					} catch (JSONException e) {
						count--;
						e.printStackTrace();
					}
				}else{
					// A null reply also lowers count, so only a usable page with rows advances it.
					count--;
				}
			}
				
		}).execute("2",CsAppliction.getInstance().getUserToken(),CsAppliction.getInstance().getUserMemid(),count+"");
	}

	/**
	 * <p>
	 * 下拉刷新
	 * </P>.
	 * 
	 */
	@Override
	public void onRefresh() {
		// Reset before sending so the reply replaces the cache and later loads continue from page
		// 2.
		count = 1;
		new JdTaskTask(instance, new MessageCallBack() {
			
			@Override
			public void messageback(String result) {
				cs_swipe.setRefreshing(false);
				cs_swipe.setLoading(false);
				try {
					if(result!=null){
						JSONObject jsonvalue = new JSONObject(result);
						if(jsonvalue.getString("state").equals("4000")){
							JSONArray arr = jsonvalue.getJSONArray("data");
							// Deletion waits for state "4000", so a failed refresh leaves the
							// cached rows in place.
							jddatatask.DeleteDataNewTask();
							List<TaskModel> taskmodels = Datas.NewsTaskModelContents(arr);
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
		}).execute("2",CsAppliction.getInstance().getUserToken(),CsAppliction.getInstance().getUserMemid(),count+"");
	}
}
