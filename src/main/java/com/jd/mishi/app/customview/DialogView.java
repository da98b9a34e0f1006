/*
 * Dialog whose content comes from a layout id and whose window is sized by the caller and anchored
 * to the bottom edge. The four-argument form spans the full width, takes its content's height and
 * sets whether the dialog can be cancelled.
 */
package com.jd.mishi.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Dialog of a layout, shown at the bottom of the screen.
 */
public class DialogView extends Dialog {

	public DialogView(Context context, int theme, int view, int width, int height) {
		super(context, theme);
		setContentView(view);
		// setAttributes must be called after the edits for the new size and gravity to take
		// effect.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		params.height = height;
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
	}

	public DialogView(Context context, int theme, int view, boolean cancelable) {
		this(context, theme, view, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		setCancelable(cancelable);
	}
}
