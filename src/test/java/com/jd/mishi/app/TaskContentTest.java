package com.jd.mishi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jd.mishi.app.activity.TaskContent;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.utils.TourTimeUtils;
import com.jd.mishi.db.TaskModelHelper;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The detail of another member's task, opened from a row of the newest list. */
public class TaskContentTest extends AppTestCase {

	private static final long END = System.currentTimeMillis() / 1000 * 1000 + 5 * 3600 * 1000;

	private JSONObject owner, viewer;
	private String tid;
	private Activity main;

	/** An owner's task at lon 170 lat 70, and a viewer to see it. */
	private void members(String name) throws Exception {
		owner = member("tcto" + name, "Owner" + name);
		tid = task(owner, "pw" + name, TourTimeUtils.formatDateToYear(END), "170", "70");
		viewer = member("tctv" + name, "Viewer");
	}

	/** Another device's request for tid. */
	private static JSONObject as(JSONObject member, String name, String tid, String... more) throws Exception {
		Map<String, String> params = params(more);
		params.put("token", member.getString("token"));
		params.put("mid", member.getString("memid"));
		params.put("tid", tid);
		return post(name, params, null);
	}

	/** The viewer starts the app and shows the home tab's newest list. */
	private void showList() throws Exception {
		main = startLoggedIn(viewer.getString("name"));
		((RadioButton) main.findViewById(R.id.tab_rb_b)).setChecked(true);
		main.findViewById(R.id.constact_news).performClick();
		idle();
	}

	private View row(String tid) {
		ListView list = (ListView) main.findViewById(R.id.lv_listviewnews);
		for (int i = 0; i < list.getCount(); i++) {
			if (((TaskModel) list.getItemAtPosition(i)).getTid().equals(tid)) {
				list.setSelection(i);
				idle();
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no row of task " + tid);
	}

	/** Taps tid's row; Android pauses the list under the detail. */
	private TaskContent open(String tid) {
		row(tid).performClick();
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		TaskContent detail = (TaskContent) next(main);
		idle();
		return detail;
	}

	/** The title's back button; Android resumes the list. */
	private void back(TaskContent detail) {
		detail.findViewById(R.id.title_btn_left).performClick();
		assertTrue(detail.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		idle();
	}

	/** The rows of cs_linerview, the detail's comments. */
	private static ViewGroup comments(TaskContent detail) {
		return (ViewGroup) detail.findViewById(R.id.cs_linerview).findViewById(R.id.ll_comment);
	}

	@Test
	public void showsTheTask() throws Exception {
		members("s1");
		as(owner, "praise", tid);
		as(viewer, "praise", tid);
		for (int i = 0; i < 3; i++) {
			as(owner, "comment", tid, "content", "c" + i);
		}
		showList();
		long before = System.currentTimeMillis();
		TaskContent detail = open(tid);
		long after = System.currentTimeMillis();
		assertEquals("Owners1", text(detail, R.id.tv_nearbyname));
		assertEquals("pws1", text(detail, R.id.tv_password));
		assertEquals("0天", text(detail, R.id.tv_days));
		assertEquals("喜欢2", text(detail, R.id.tv_likescount));
		assertEquals("评论3", text(detail, R.id.tv_commentcount));
		assertTrue(((CheckBox) detail.findViewById(R.id.ck_likes)).isChecked());
		// the countdown's first tick: END less the time the detail opened
		String countdown = text(detail, R.id.tv_timecutdown);
		assertTrue(countdown, countdown.compareTo(TourTimeUtils.formatToHour(END - after)) >= 0
				&& countdown.compareTo(TourTimeUtils.formatToHour(END - before)) <= 0);
		assertImage(detail.findViewById(R.id.iv_header));
		assertImage(detail.findViewById(R.id.iv_imagecontent));
		// destroyed other than by back: the countdown stops
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(detail);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(countdown, text(detail, R.id.tv_timecutdown));
	}

	@Test
	public void likeAndCommentShowInTheDetailAndBackInTheList() throws Exception {
		members("j1");
		showList();
		TaskContent detail = open(tid);
		// like
		((CheckBox) detail.findViewById(R.id.ck_likes)).setChecked(true);
		idle();
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals("喜欢1", text(detail, R.id.tv_likescount));
		// comment
		EditText message = (EditText) detail.findViewById(R.id.et_message);
		message.setText("well done");
		detail.findViewById(R.id.btn_submit).performClick();
		idle();
		ViewGroup comments = comments(detail);
		assertEquals(1, comments.getChildCount());
		assertEquals("well done", text(comments.getChildAt(0), R.id.tv_commentcontent));
		assertSex(comments.getChildAt(0), R.drawable.check_grils_normal);
		assertEquals("评论1", text(detail, R.id.tv_commentcount));
		assertEquals("", message.getText().toString());

		// the list, rebuilt from the cache
		back(detail);
		View row = row(tid);
		assertEquals("喜欢1", text(row, R.id.tv_likescount));
		assertEquals("评论1", text(row, R.id.tv_commentcount));
		assertTrue(((CheckBox) row.findViewById(R.id.ck_likes)).isChecked());
	}

	@Test
	public void unlikeLowersTheCount() throws Exception {
		members("u1");
		as(viewer, "praise", tid);
		showList();
		TaskContent detail = open(tid);
		((CheckBox) detail.findViewById(R.id.ck_likes)).setChecked(false);
		idle();
		assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
		assertEquals("喜欢0", text(detail, R.id.tv_likescount));
		TaskModel cached = new TaskModelHelper(viewer.getString("name")).QueryDataForTaskTid(tid);
		assertEquals("0", cached.getWhether_praise());
		assertEquals("0", cached.getPraise());
		assertEquals("4013", as(viewer, "CancelPraise", tid).getString("state"));
	}

	@Test
	public void refusedLikeAndUnlikePutTheBoxBackAndAnEmptyCommentIsRefused() throws Exception {
		members("r1");
		String liked = task(owner, "pwr1", TourTimeUtils.formatDateToYear(END), "170", "70");
		as(viewer, "praise", liked);
		showList();
		// liked meanwhile on another device: praise.php refuses (4012)
		TaskContent detail = open(tid);
		as(viewer, "praise", tid);
		CheckBox likes = (CheckBox) detail.findViewById(R.id.ck_likes);
		likes.setChecked(true);
		idle();
		assertFalse(likes.isChecked());
		assertEquals("喜欢0", text(detail, R.id.tv_likescount));
		assertEquals("no unlike followed", "4012", as(viewer, "praise", tid).getString("state"));
		back(detail);
		// unliked meanwhile on another device: CancelPraise.php refuses (4013)
		detail = open(liked);
		as(viewer, "CancelPraise", liked);
		likes = (CheckBox) detail.findViewById(R.id.ck_likes);
		likes.setChecked(false);
		idle();
		assertTrue(likes.isChecked());
		assertEquals("no like followed", "4013", as(viewer, "CancelPraise", liked).getString("state"));
		// an empty comment
		((EditText) detail.findViewById(R.id.et_message)).setText("  ");
		detail.findViewById(R.id.btn_submit).performClick();
		idle();
		assertEquals("发送消息不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, comments(detail).getChildCount());
	}

	@Test
	public void fifteenCommentsShowAsTenThenAllAfterADragToTheBottom() throws Exception {
		members("c1");
		for (int i = 1; i <= 15; i++) {
			as(owner, "comment", tid, "content", "c" + i);
		}
		showList();
		TaskContent detail = open(tid);
		ViewGroup comments = comments(detail);
		assertEquals(10, comments.getChildCount());
		View scroll = detail.findViewById(R.id.srollview);
		drag(scroll, 300, 260); // ends above the bottom
		assertEquals(10, comments.getChildCount());
		String token = CsAppliction.getInstance().getUserToken();
		CsAppliction.Token = "refused"; // a token the server did not issue
		drag(scroll, 300, -4700);
		CsAppliction.Token = token;
		assertEquals(10, comments.getChildCount());
		drag(scroll, 300, -4700); // ends at the bottom: page 2 again
		assertEquals(15, comments.getChildCount());
		assertEquals("c15", text(comments.getChildAt(14), R.id.tv_commentcontent));
	}

	@Test
	public void reportIsSentAndConfirmed() throws Exception {
		members("p1");
		showList();
		open(tid).findViewById(R.id.ll_report).performClick();
		idle();
		assertEquals("你已经成功举报该用户！", ShadowToast.getTextOfLatestToast());
	}
}
