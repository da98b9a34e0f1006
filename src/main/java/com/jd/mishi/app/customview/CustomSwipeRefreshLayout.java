/*
 * Frame layout around one scrollable child that turns a vertical swipe into refresh or load
 * callbacks. dispatchTouchEvent records the down position and, on release, measures the drag and
 * checks whether the child can still scroll that way. A recognised swipe sets the matching flag,
 * which dispatchDraw paints as a strip. The flag stays on until the owner calls
 * setRefreshing(false) or setLoading(false), and no new swipe fires while either flag is on. Every
 * touch is still passed on to the children.
 */
package com.jd.mishi.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新, 上拉加载: a pull down while the list is at its top calls onRefresh, a pull up while
 * it is at its end calls onLoad; a strip in the scheme's colours shows at the top while
 * refreshing and at the bottom while loading.
 */
public class CustomSwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private boolean refreshing, loading;
	/**
	 * Both arrays start empty, so a strip with no scheme set draws nothing.
	 */
	private int[] topColors = {}, bottomColors = {};
	private float downY;
	private final int touchSlop;
	private final Paint paint = new Paint();

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// touchSlop is the smallest drag, in pixels, that counts as a swipe.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void setColorScheme(int... colorResIds) {
		topColors = getColors(colorResIds);
	}

	public void setColorSchemeResourcesBottom(int... colorResIds) {
		bottomColors = getColors(colorResIds);
	}

	private int[] getColors(int[] colorResIds) {
		int[] colors = new int[colorResIds.length];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = getResources().getColor(colorResIds[i]);
		}
		return colors;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		invalidate();
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && !loading) {
			// A positive dy means the finger moved down. With touchSlop 24, for example, a release
			// 30 pixels below the down point refreshes if the child is at its top, and one 30
			// pixels above loads if it is at its end.
			float dy = ev.getY() - downY;
			// The first child is taken as the scrollable list; the layout expects exactly that
			// child.
			View list = getChildAt(0);
			if (dy > touchSlop && !list.canScrollVertically(-1) && refreshListener != null) {
				// The flag is set before the callback, so a callback that finishes at once and
				// calls setRefreshing(false) is not overwritten afterwards.
				setRefreshing(true);
				refreshListener.onRefresh();
			} else if (dy < -touchSlop && !list.canScrollVertically(1) && loadListener != null) {
				setLoading(true);
				loadListener.onLoad();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The strip grows by one pixel per 100 pixels of height: a layout 1280 tall gives 12 + 4 =
		// 16.
		int strip = getHeight() / 100 + 4;
		if (refreshing) {
			drawStrip(canvas, topColors, 0, strip);
		}
		if (loading) {
			drawStrip(canvas, bottomColors, getHeight() - strip, getHeight());
		}
	}

	private void drawStrip(Canvas canvas, int[] colors, int top, int bottom) {
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			// The colours share the width evenly. With width 720 and 3 colours the bands are
			// 0-240, 240-480 and 480-720, and multiplying before dividing makes the last band end
			// exactly at the width.
			canvas.drawRect(getWidth() * i / colors.length, top,
					getWidth() * (i + 1) / colors.length, bottom, paint);
		}
	}
}
