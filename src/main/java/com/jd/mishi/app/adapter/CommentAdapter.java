/*
 * Fills a list view with a fixed set of comment rows. getView inflates a row once and caches its
 * three text views in a ViewHolder kept as the view's tag. Every call refills the row from two
 * parallel arrays, so a recycled row shows the data for its new position.
 */
package com.jd.mishi.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.mishi.app.R;

public class CommentAdapter extends BaseAdapter {
	private Context mContext;
	private String[] nicks = new String[] { "阿毛阿狗都是他舅", "风吹屁屁凉", "大傻屌",
			"哥哥不坏,那又人爱" };
	/**
	 * Runs parallel to nicks: entry i of each array belongs to the same row. getCount reads only
	 * nicks, so both arrays must keep the same length.
	 */
	private String[] comments = new String[] { "楼上都是大傻逼", "楼上都是大傻逼",
			"楼上都是大傻逼", "楼上都是大傻逼" };

	public CommentAdapter(Context context) {
		this.mContext = context;
	}
	
	
	public void AddData(){
		
	}

	@Override
	public int getCount() {
		return nicks.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			holder.v = LayoutInflater.from(mContext).inflate(R.layout.view_comment_item, null);
			holder.tv_nicktime = (TextView) holder.v.findViewById(R.id.tv_nicktime);
			holder.tv_commentcontent = (TextView) holder.v.findViewById(R.id.tv_commentcontent);
			holder.tv_index = (TextView) holder.v.findViewById(R.id.tv_index);
			holder.v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_nicktime.setText(nicks[position]);
		holder.tv_commentcontent.setText(comments[position]);
		// Floors count from 1, so position 0 shows "1楼" and position 3 shows "4楼".
		holder.tv_index.setText((position+1)+"楼");
		return holder.v;
	}

	class ViewHolder {
		TextView tv_nicktime,tv_commentcontent, tv_index;
		View v;
	}

}
