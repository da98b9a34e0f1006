/*
 * Base activity that gives subclasses the empty InitView and InitListener hooks to override.
 */
package com.jd.mishi.app.fragment;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
	public void InitView(Object... data) {

	}
	public void InitListener(Object... data) {
	}
}
