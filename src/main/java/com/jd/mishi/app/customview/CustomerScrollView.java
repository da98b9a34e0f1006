/*
 * Adds no behaviour to ScrollView. It has only the two-argument constructor, so it is created by
 * inflating layout XML.
 */
package com.jd.mishi.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The task detail's ScrollView; TaskContent's touch listener loads more comments at its bottom.
 */
public class CustomerScrollView extends ScrollView {

	public CustomerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
