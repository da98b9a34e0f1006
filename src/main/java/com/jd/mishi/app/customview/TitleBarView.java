/*
 * Title bar that inflates common_title_bar into itself and keeps its four parts. Callers choose
 * which parts show through setCommonTitle, then set the title text and the left button's icon,
 * text and click handler. Every id must be found in the constructor, because the setters use the
 * fields without null checks.
 */
package com.jd.mishi.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.mishi.app.R;

/**
 * 标题栏 (common_title_bar): left button, title, the nearby / news switch and right button.
 */
public class TitleBarView extends LinearLayout {

	private Button title_btn_left, title_btn_right;
	private TextView title_txt;
	private LinearLayout common_constact;

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout's views as children of this
		// LinearLayout.
		LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		title_btn_right = (Button) findViewById(R.id.title_btn_right);
		title_txt = (TextView) findViewById(R.id.title_txt);
		common_constact = (LinearLayout) findViewById(R.id.common_constact);
	}

	/**
	 * Visibility of the left button, the title, the nearby / news switch and the right button.
	 */
	public void setCommonTitle(int left, int title, int constact, int right) {
		// Each argument is a View visibility constant. For example, (VISIBLE, VISIBLE, GONE, GONE)
		// shows only the left button and the title.
		title_btn_left.setVisibility(left);
		title_txt.setVisibility(title);
		common_constact.setVisibility(constact);
		title_btn_right.setVisibility(right);
	}

	public void setTitleText(int resid) {
		title_txt.setText(resid);
	}

	public void setBtnLeft(int icon, int resid) {
		// A 0 for a side means no drawable there, so an icon of 0 also clears the left drawable.
		title_btn_left.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		title_btn_left.setText(resid);
	}

	public void setBtnLeftOnclickListener(View.OnClickListener listener) {
		title_btn_left.setOnClickListener(listener);
	}
}
