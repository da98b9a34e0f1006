package com.jd.mishi.app;

import static com.jd.mishi.app.utils.TourTimeUtils.formatDateToYear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jd.mishi.app.activity.CreateTask;
import com.jd.mishi.app.fragment.FragmentTime;
import com.jd.mishi.app.utils.TourTimeUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Today's task, creating a task, the push message and the time rules they rest on. */
public class TimeTaskTest extends AppTestCase {

	private static final long MINUTE = 60 * 1000;

	@Test
	public void createdTaskCountsDownOnTimeTab() throws Exception {
		JSONObject member = member("ttt_create", "Cre");
		Activity main = startLoggedIn("ttt_create");
		idle();
		main.findViewById(R.id.tv_createnews).performClick();
		Activity create = next(main);
		assertEquals(CreateTask.class, create.getClass());
		Instrumentation host = ShadowInstrumentation.getInstrumentation();
		host.callActivityOnPause(main);
		create.findViewById(R.id.iv_image).performClick();
		pickImage(create, IMAGE);
		((TextView) create.findViewById(R.id.ed_taskpassword)).setText(" fifteen-chars-1 ");
		long before = System.currentTimeMillis();
		create.findViewById(R.id.btn_task).performClick();
		idle();
		assertTrue(CsAppliction.getInstance().getUserEndTime());
		assertTrue(create.isFinishing());
		JSONObject task = myTasks(member).getJSONObject(0);
		assertEquals("fifteen-chars-1", task.getString("password"));
		String end = task.getString("endtime");
		assertNewEnd(end, before);
		host.callActivityOnResume(main);
		idle();
		assertCountdown(main, end);
	}

	@Test
	public void createTaskRefusesInOrder() throws Exception {
		JSONObject member = member("ttt_refuse", "Ref");
		Activity main = startLoggedIn("ttt_refuse");
		main.findViewById(R.id.tv_createnews).performClick();
		Activity create = next(main);
		create.findViewById(R.id.btn_task).performClick();
		assertEquals("任务名密码不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) create.findViewById(R.id.ed_taskpassword)).setText("sixteen-chars-12");
		create.findViewById(R.id.btn_task).performClick();
		assertEquals("图片不能为空！", ShadowToast.getTextOfLatestToast());
		create.findViewById(R.id.iv_image).performClick();
		pickImage(create, IMAGE);
		create.findViewById(R.id.btn_task).performClick();
		idle();
		assertEquals("密码不能超过15个字!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, myTasks(member).length());
		assertFalse(create.isFinishing());
	}

	@Test
	public void rightPasswordInLastHalfHourAddsADay() throws Exception {
		JSONObject member = member("ttt_today", "Tod");
		String end = formatDateToYear(System.currentTimeMillis() + 10 * MINUTE);
		task(member, "secret", end, "106.5", "29.5");
		Activity main = startLoggedIn("ttt_today");
		idle();
		assertCountdown(main, end);
		assertEquals("你已经坚持0天了", text(main, R.id.tv_days));
		assertAlarmAt(main, end);
		assertTrue(ShadowLog.getLogsForTag("result---?").get(0).msg.contains("09:00:00"));
		assertImage(main.findViewById(R.id.iv_image));
		long before = System.currentTimeMillis();
		enterPassword(main, "secret");
		assertEquals("加油！你又坚持一天了！", ShadowToast.getTextOfLatestToast());
		assertEquals("你已经坚持1天了", text(main, R.id.tv_days));
		String next = myTasks(member).getJSONObject(0).getString("endtime");
		assertNewEnd(next, before);
		assertCountdown(main, next);
		assertAlarmAt(main, next);
	}

	@Test
	public void passwordAnswersByTime() throws Exception {
		task(member("ttt_early", "Ear"), "secret", formatDateToYear(System.currentTimeMillis() + 24 * 60 * MINUTE),
				"106.5", "29.5");
		enterPassword(startLoggedIn("ttt_early"), "secret");
		assertEquals("亲,最后30分钟才可以输入哟！再等等吧！", ShadowToast.getTextOfLatestToast());

		JSONObject ended = member("ttt_ended", "End");
		task(ended, "secret", formatDateToYear(System.currentTimeMillis() - MINUTE), "106.5", "29.5");
		Activity main = startLoggedIn("ttt_ended");
		enterPassword(main, "secret");
		assertEquals("很遗憾,任务时间已经过了！", ShadowToast.getTextOfLatestToast());
		assertEquals("2", myTasks(ended).getJSONObject(0).getString("state"));
		assertEquals(CreateTask.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		JSONObject wrong = member("ttt_wrong", "Wro");
		task(wrong, "secret", formatDateToYear(System.currentTimeMillis() + 10 * MINUTE), "106.5", "29.5");
		main = startLoggedIn("ttt_wrong");
		enterPassword(main, "guess");
		assertEquals("很遗憾,你被自己打败了!", ShadowToast.getTextOfLatestToast());
		assertEquals("你已经坚持0天了", text(main, R.id.tv_days));
		assertEquals("0", myTasks(wrong).getJSONObject(0).getString("tday"));
		// the screen goes before the countdown ends: the end opens nothing
		TextView countdown = (TextView) main.findViewById(R.id.tv_countdowntime);
		String shown = countdown.getText().toString();
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
		assertEquals(shown, countdown.getText().toString());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void timeRules() {
		assertEquals("2026-06-11 09:00:00",
				TourTimeUtils.NewEndTime("2026-06-10 05:30:00", "2026-06-11 00:00:00", "2026-06-11 09:00:00"));
		assertEquals("2026-06-11 09:00:00",
				TourTimeUtils.NewEndTime("2026-06-10 00:00:00", "2026-06-11 00:00:00", "2026-06-11 09:00:00"));
		assertEquals("2026-06-10 23:59:59",
				TourTimeUtils.NewEndTime("2026-06-09 23:59:59", "2026-06-11 00:00:00", "2026-06-11 09:00:00"));
		assertEquals("2026-06-11 12:30:00",
				TourTimeUtils.NewEndTime("2026-06-10 12:30:00", "2026-06-11 00:00:00", "2026-06-11 09:00:00"));
		long now = System.currentTimeMillis();
		assertTrue(TourTimeUtils.Is10Print(formatDateToYear(now + 30 * MINUTE)));
		assertFalse(TourTimeUtils.Is10Print(formatDateToYear(now + 30 * MINUTE + 2000)));
		assertTrue(TourTimeUtils.Is10Print(formatDateToYear(now + 2000)));
		assertFalse(TourTimeUtils.Is10Print(formatDateToYear(now)));
		assertTrue(TourTimeUtils.IsEnd(formatDateToYear(now)));
		assertFalse(TourTimeUtils.IsEnd(formatDateToYear(now + 2000)));
		assertEquals("25:01:01", TourTimeUtils.formatToHour((25 * 3600 + 61) * 1000 + 999));
	}

	@Test
	public void pushMessageIsLogged() throws Exception {
		member("ttt_push", "Pus");
		Activity main = startLoggedIn("ttt_push");
		main.sendBroadcast(new Intent(FragmentTime.MESSAGE_RECEIVED_ACTION).putExtra("message", "hello"));
		idle();
		assertEquals("message : hello\n", ShadowLog.getLogsForTag("message").get(0).msg);
	}

	private static JSONArray myTasks(JSONObject member) throws Exception {
		return post("TaskList", params("token", member.getString("token"), "memid", member.getString("memid"),
				"PB_page", "1"), null).getJSONArray("data");
	}

	/** end is NewEndTime with tomorrow's pause, taken at a moment from since till now. */
	private static void assertNewEnd(String end, long since) {
		assertTrue(end, end.equals(newEnd(since)) || end.equals(newEnd(System.currentTimeMillis())));
	}

	private static String newEnd(long ms) {
		String day = TourTimeUtils.GetDateStr(ms);
		return TourTimeUtils.NewEndTime(formatDateToYear(ms), TourTimeUtils.AddMunite(day + " 00:00:00", 24 * 60),
				TourTimeUtils.AddMunite(day + " 09:00:00", 24 * 60));
	}

	private static long time(String time) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
	}

	private static void assertCountdown(Activity main, String end) throws Exception {
		String shown = text(main, R.id.tv_countdowntime);
		String[] hms = shown.split(":");
		long seconds = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
		assertTrue(shown, Math.abs(seconds * 1000 - (time(end) - System.currentTimeMillis())) < 3000);
	}

	private static void assertAlarmAt(Activity main, String end) throws Exception {
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		assertEquals(time(end) - 30 * MINUTE, shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime);
	}

	private static void enterPassword(Activity main, String password) {
		idle();
		((TextView) main.findViewById(R.id.ed_taskpassword)).setText(password);
		main.findViewById(R.id.btn_task).performClick();
		idle();
	}
}
