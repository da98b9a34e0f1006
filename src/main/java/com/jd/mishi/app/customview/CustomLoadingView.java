/*
 * A Dialog that shows the given layout with the given theme, with its window stretched to the
 * display's full pixel width and height and centred.
 */
package com.jd.mishi.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CustomLoadingView extends Dialog{
	public CustomLoadingView(Context context, int theme,int view) {
		super(context, theme);
		setContentView(view);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The size is read once here from the context's display metrics, so the window keeps the
		// dimensions reported at construction.
		DisplayMetrics desity = getDensityMe(context);
		params.width = desity.widthPixels;
		params.height = desity.heightPixels;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
	
	@SuppressWarnings("deprecation")
	private DisplayMetrics getDensityMe(Context context)
	{
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm;
	}

	
}
