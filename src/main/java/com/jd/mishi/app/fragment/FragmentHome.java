/*
 * Shows a pull-to-refresh list of nearby task rows. Rows are fetched with the user's token, the
 * stored longitude and latitude, the member id and a page number, cached through jddatatask, and
 * re-read into a new NearbyAdapter. onActivityCreated wires the views, starts the first fetch and
 * binds whatever is already cached. Refresh asks for page 1 and replaces the cached nearby rows,
 * while load-more raises count and appends the returned rows. Every reply callback clears both the
 * refreshing and loading indicators before parsing, so the spinners stop even on a null or
 * unparsable reply.
 */
package com.jd.mishi.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jd.mishi.app.CsAppliction;
import com.jd.mishi.app.R;
import com.jd.mishi.app.activity.TaskContent;
import com.jd.mishi.app.adapter.NearbyAdapter;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.beandao.Datas;
import com.jd.mishi.app.customview.CustomSwipeRefreshLayout;
import com.jd.mishi.app.task.JdNearbyTaskTask;
import com.jd.mishi.app.task.MessageCallBack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends BaseFragment implements CustomSwipeRefreshLayout.OnRefreshListener,
		CustomSwipeRefreshLayout.OnLoadListener {



	private ListView lv_listview;//秘事listview
	
	private NearbyAdapter mNearadapter;//秘事适配器
	
	private CustomSwipeRefreshLayout cs_swipe;//秘事下拉刷新控件

	private boolean isnews = false;
	
	/**
	 * Page number sent as the last request argument. Pull-to-refresh resets it to 1 and load-more
	 * raises it before sending, so the third load after a refresh asks for page 4; a load that
	 * brings no rows lowers it again.
	 */
	private int count = 1;//设置请求数据的次数
	
	/**
	 * Replaced in onActivityCreated by the application's stored coordinates before any request is
	 * sent.
	 */
	private String longitude = "121.111111";
	
	private String latitude = "22.222222";
	
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home_nearbys, container, false);
	}
	
	
	/**
	 * <p>
	 * 初始化联网秘事
	 * </P>.
	 * @param savedInstanceState
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read before InitView registers the refresh and load listeners, so no gesture can send a
		// request with the defaults.
		longitude = CsAppliction.getInstance().getLongitude();
		latitude = CsAppliction.getInstance().getLatitude();
		// Must run before the request branch: both branches and the callback use cs_swipe, and
		// InitSetAdapter uses lv_listview, which are null until InitView assigns them.
		InitView();
		// When offline, the indicator that InitView switched on is switched off here and only the
		// cached rows are shown.
		if (isNetWork()) {
			new JdNearbyTaskTask(instance, new MessageCallBack() {
				
				@Override
				public void messageback(String result) {
					cs_swipe.setRefreshing(false);
					cs_swipe.setLoading(false);
					try {
						if(result!=null){
							JSONObject jsonvalue = new JSONObject(result);
							if(jsonvalue.getString("state").equals("4000")){
								JSONArray arr = jsonvalue.getJSONArray("data");
								// Cached nearby rows are deleted only after the reply parses with
								// state "4000", so a rejected or unparsable first load keeps the
								// previous rows.
								jddatatask.DeleteDataNearby();
								// The list is not filled from taskmodels directly; the rows go
								// into the cache and InitSetAdapter re-reads them with
								// QueryDataNearby.
								List<TaskModel> taskmodels = Datas.NearbyTaskModelContents(arr);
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
			}).execute(CsAppliction.getInstance().getUserToken(), longitude, latitude,
					CsAppliction.getInstance().getUserMemid(),count+"");
		} else {
			cs_swipe.setRefreshing(false);
			cs_swipe.setLoading(false);
			ToastContent("亲,你断网了");
		}
		// Binds what the cache holds now; the callback binds again once the reply's rows are
		// stored.
		InitSetAdapter();	

	
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the adapter from the cache whenever the fragment returns to the foreground.
		InitSetAdapter();
	}


	@Override
	public void InitView(Object... objects) {
		super.InitView(objects);
		lv_listview = (ListView) instance.findViewById(R.id.lv_listview);
		lv_listview.setDividerHeight(0);
		
		cs_swipe = (CustomSwipeRefreshLayout) instance.findViewById(R.id.cs_nearbyswipebook);

		cs_swipe.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		cs_swipe.setColorSchemeResourcesBottom(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		// Shows the indicator for the first fetch started in onActivityCreated; that callback or
		// the offline branch turns it off.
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
		// A new adapter is built on each call instead of updating the old one, so mNearadapter
		// always refers to the one now in the list; onLoad reads its count right after this call.
		mNearadapter = new NearbyAdapter(instance,jddatatask.QueryDataNearby());
		lv_listview.setAdapter(mNearadapter);
		lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ToastContent("item");
			}
		});
		
		/**
		 * <p>
		 * listview滚动控制加载图片
		 * </P>.
		 * 
         */
		lv_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e("Scroll---onScrollStateChanged", scrollState+"");
				// A state above 0 means the list is touched or flinging, so the adapter gets
				// SetScroll(false); state 0 (idle) gets SetScroll(true).
				if(scrollState>0){
					mNearadapter.SetScroll(false);

				}else{
					mNearadapter.SetScroll(true);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.e("Scroll---onScroll", "firstVisibleItem"+firstVisibleItem+"\n"
                                            +"visibleItemCount"+visibleItemCount+"\n"
                                             + "totalItemCount"+totalItemCount+"\n"
                                             + "item"+view.getId());
				
			}
		});
	}
	
	public void ActionTaskContent()
	{
		startActivity(new Intent(instance, TaskContent.class));
	}


	/**
	 * <p>
	 * 上拉加载
	 * </P>.
	 */
	@Override
	public void onLoad() {
		// Raised before sending; each failure path below lowers it again, so the next load retries
		// the same page.
		count++;
		new JdNearbyTaskTask(instance, new MessageCallBack() {
			
			@Override
			public void messageback(String result) {
				cs_swipe.setRefreshing(false);
				cs_swipe.setLoading(false);
				if(result!=null){
					try {
						JSONObject jsonvalue = new JSONObject(result);
						if(jsonvalue.getString("state").equals("4000")){
							JSONArray arr = jsonvalue.getJSONArray("data");
							List<TaskModel> taskmodels = Datas.NearbyTaskModelContents(arr);
							for (int i = 0; i < taskmodels.size(); i++) {
								jddatatask.AddData(taskmodels.get(i));
							}
							InitSetAdapter();	
							// Selects the position just past the rows that were there before: with
							// 30 rows in the adapter after 10 new ones, it selects 30 - 10 = 20.
							lv_listview.setSelection(mNearadapter.getCount() - taskmodels.size());
							// An empty page undoes the increment: if page 3 brings nothing, count
							// goes back to 2 and the next load asks for page 3 again.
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
					// Only a reply that parses, has state "4000" and holds at least one row keeps
					// the raised page number.
					count--;
				}
			}
				
		}).execute(CsAppliction.getInstance().getUserToken(), longitude, latitude,CsAppliction.getInstance().getUserMemid(),count+"");

	}
	
	
	/**
	 * <p>
	 * 下拉刷新
	 * </P>.
	 * 
	 */
	@Override
	public void onRefresh() {
		// Reset before sending, so this reply replaces the cache from page 1 and the next
		// load-more asks for page 2.
		count = 1;

		new JdNearbyTaskTask(instance, new MessageCallBack() {
			
			@Override
			public void messageback(String result) {
				cs_swipe.setRefreshing(false);
				cs_swipe.setLoading(false);
				try {
					if(result!=null){
						JSONObject jsonvalue = new JSONObject(result);
						if(jsonvalue.getString("state").equals("4000")){
							JSONArray arr = jsonvalue.getJSONArray("data");
							// As on the first load, old rows go only after state "4000" is seen,
							// so a failed refresh leaves the list unchanged.
							jddatatask.DeleteDataNearby();
							List<TaskModel> taskmodels = Datas.NearbyTaskModelContents(arr);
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
		}).execute(CsAppliction.getInstance().getUserToken(), longitude, latitude,CsAppliction.getInstance().getUserMemid(),count+"");
	
	}
	
	
	

}
