/*
 * Checks MainActivity's tabs and the task lists built from the server's replies: nearby ordered by
 * distance from the device, newest first, and the member's own tasks in MyTask. Tests seed members
 * and tasks on the server, place the device with startAt, then read each list through its adapter
 * as tids and compare it with the TaskModelHelper cache for the same user. Paging is driven by
 * touch drags on the swipe views, and pages hold ten rows. refusedPullUp, pullUpAtEnd and
 * pullDownAtTop need a list that is already shown.
 */
package com.jd.mishi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jd.mishi.app.activity.MyTask;
import com.jd.mishi.app.activity.TaskContent;
import com.jd.mishi.app.bean.TaskModel;
import com.jd.mishi.app.fragment.MainActivity;
import com.jd.mishi.db.TaskModelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The main screen, the nearby, newest and my-tasks lists, the location; paging and the cache by tasktype. */
public class ListsTest extends AppTestCase {

	/**
	 * One far end time shared by every seeded task.
	 */
	static final String END = "2099-12-31 00:00:00";

	@Test
	public void mainScreenSwitchesTabsAndTitleButtons() throws Exception {
		member("lt_main", "LtMain");
		MainActivity main = (MainActivity) startLoggedIn("lt_main");
		View nearby = main.findViewById(R.id.constact_nearby), news = main.findViewById(R.id.constact_news);
		TextView title = (TextView) main.findViewById(R.id.title_txt);
		// Fragment indices are not tab indices: the app opens on fragment 1, tab 2 shows fragment
		// 2, and the home tab shows fragment 0 or 3 through its nearby/news switch.
		assertShown(main, 1);
		checkTab(main, 2);
		assertShown(main, 2);
		assertEquals(main.getString(R.string.account_hint), title.getText().toString());
		checkTab(main, 0);
		assertShown(main, 0);
		// On the home tab the title text hides and the nearby/news switch shows; the active side
		// is disabled so it cannot be tapped again.
		assertEquals(View.GONE, title.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.common_constact).getVisibility());
		assertFalse(nearby.isEnabled());
		assertTrue(news.isEnabled());
		news.performClick();
		assertShown(main, 3);
		assertTrue(nearby.isEnabled());
		assertFalse(news.isEnabled());
		nearby.performClick();
		assertShown(main, 0);
		assertFalse(nearby.isEnabled());
		// The options menu is filled through onCreatePanelMenu on a RoboMenu, since no real panel
		// exists.
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals(main.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
	}

	@Test
	public void nearbyListsTasksNearestTheDeviceFirst() throws Exception {
		JSONObject a = member("lt_near_a", "LtNearA"), b = member("lt_near_b", "LtNearB");
		// Three tasks on one latitude at 1, 0.5 and 0 degrees of longitude from the device; the
		// owners are mixed so that the order can only come from distance.
		String far = task(a, "p1", END, "-151.0", "-60.0");
		String mid = task(b, "p2", END, "-150.5", "-60.0");
		String near = task(a, "p3", END, "-150.0", "-60.0");
		startAt(-150.0, -60.0);
		MainActivity main = (MainActivity) startLoggedIn("lt_near_a");
		checkTab(main, 0);
		idle();
		ListView list = (ListView) main.findViewById(R.id.lv_listview);
		// The shared server may hold more tasks, so only the head of the list is compared.
		assertEquals(Arrays.asList(near, mid, far), tids(list).subList(0, 3));
		// The shown list matches the rows cached for this user as nearby.
		assertEquals(tids(list), tids(new TaskModelHelper("lt_near_a").QueryDataNearby()));
		View row = row(list, 1);
		assertEquals("LtNearB", text(row, R.id.tv_nearbyname));
		assertOpensTask(main, row, mid);
		report(row);
		assertEquals("你已经成功举报该用户！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsListsNewestTasksFirst() throws Exception {
		JSONObject a = member("lt_news_a", "LtNewsA"), b = member("lt_news_b", "LtNewsB");
		String older = task(a, "p1", END, "-20.0", "-80.0");
		String newer = task(b, "p2", END, "-20.0", "-80.0");
		MainActivity main = (MainActivity) startLoggedIn("lt_news_a");
		checkTab(main, 0);
		main.findViewById(R.id.constact_news).performClick();
		idle();
		ListView list = (ListView) main.findViewById(R.id.lv_listviewnews);
		List<String> tids = tids(list);
		// newer was added later, so it must come before older; other rows may sit between them.
		assertTrue(tids.indexOf(newer) >= 0 && tids.indexOf(newer) < tids.indexOf(older));
		assertEquals(tids, tids(new TaskModelHelper("lt_news_a").QueryDataNewTask()));
		View row = row(list, tids.indexOf(older));
		assertOpensTask(main, row, older);
		// Both the row's own click and the list's item click open the same task.
		assertItemOpensTask(main, list, tids.indexOf(older));
		report(row);
		assertEquals("你已经成功举报该用户！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myTasksPageRefreshAndOpen() throws Exception {
		JSONObject a = member("lt_mine", "LtMine");
		List<String> mine = new ArrayList<String>();
		// Each new tid goes to the front, so mine is newest first: 12 tasks make one page of 10
		// and a second of 2.
		for (int i = 0; i < 12; i++) {
			mine.add(0, task(a, "p" + i, END, "-40.0", "-70.0"));
		}
		MyTask mytask = openMyTasks((MainActivity) startLoggedIn("lt_mine"));
		ListView list = (ListView) mytask.findViewById(R.id.lv_listview);
		View swipe = mytask.findViewById(R.id.cs_mytaskswipebook);
		assertEquals(mine.subList(0, 10), tids(list));
		// A refused pull leaves the 10 rows as they were; the next pull asks for page 2 again and
		// brings the list to all 12.
		refusedPullUp(list, swipe);
		pullUpAtEnd(list, swipe);
		assertEquals(mine, tids(list));
		// A thirteenth task appears only after a pull down, which reloads page 1: its 10 newest
		// rows replace the 12 shown.
		mine.add(0, task(a, "p12", END, "-40.0", "-70.0"));
		pullDownAtTop(list, swipe);
		assertEquals(mine.subList(0, 10), tids(list));
		assertEquals(tids(list), tids(new TaskModelHelper("lt_mine").QueryDataMyTask()));
		assertOpensTask(mytask, row(list, 1), mine.get(1));
		assertItemOpensTask(mytask, list, 1);
	}

	/** Load more adds page 2 after page 1; a pull down fetches page 1 again and replaces the cache. */
	@Test
	public void nearbyAndNewsLoadNextPageAndRefresh() throws Exception {
		JSONObject a = member("lt_page_a", "LtPageA"), b = member("lt_page_b", "LtPageB");
		List<String> nearest = new ArrayList<String>(), newest = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			// Longitudes step 0.1 degree east of the device at 60.0, so nearest keeps insertion
			// order while newest is its reverse.
			nearest.add(task(a, "p" + i, END, String.valueOf(60.0 + i * 0.1), "-75.0"));
			newest.add(0, nearest.get(i));
		}
		startAt(60.0, -75.0);
		MainActivity main = (MainActivity) startLoggedIn("lt_page_a");
		checkTab(main, 0);
		idle();
		ListView list = (ListView) main.findViewById(R.id.lv_listview);
		View swipe = main.findViewById(R.id.cs_nearbyswipebook);
		refusedPullUp(list, swipe);
		pullUpAtEnd(list, swipe);
		assertEquals(nearest, tids(list).subList(0, 12));
		String added = task(b, "p", END, "60.0", "-75.0");
		pullDownAtTop(list, swipe);
		// The added task sits at the device itself, so it is both nearest and newest; the
		// refreshed first page is the first 10 of each list.
		nearest.add(0, added);
		newest.add(0, added);
		assertEquals(nearest.subList(0, 10), tids(list));
		assertEquals(tids(list), tids(new TaskModelHelper("lt_page_a").QueryDataNearby()));

		main.findViewById(R.id.constact_news).performClick();
		idle();
		list = (ListView) main.findViewById(R.id.lv_listviewnews);
		swipe = main.findViewById(R.id.cs_newsswipebook);
		refusedPullUp(list, swipe);
		pullUpAtEnd(list, swipe);
		// newest now holds 13 tids, and after page 2 they lead the news list.
		assertEquals(newest, tids(list).subList(0, 13));
		pullDownAtTop(list, swipe);
		assertEquals(newest.subList(0, 10), tids(list));
		assertEquals(tids(list), tids(new TaskModelHelper("lt_page_a").QueryDataNewTask()));
	}

	/**
	 * Nearby (0), my tasks (1) and newest (2) rows share one table and stay apart; each row shows
	 * its owner's sex (a is 男, "0"; b is 女, "1").
	 */
	@Test
	public void cacheKeepsListsApartByTasktype() throws Exception {
		JSONObject a = member("lt_cache_a", "LtCacheA"), b = member("lt_cache_b", "LtCacheB");
		// Sets a's sex to "0" on the server before any task exists, so a's rows show the boys icon
		// and b's the girls icon.
		post("Changesex", params("token", a.getString("token"), "memid", a.getString("memid"), "sex", "0",
				"device", "Android"), null);
		String own = task(a, "p1", END, "100.0", "-85.0");
		String other = task(b, "p2", END, "100.0", "-85.0");
		startAt(100.0, -85.0);
		MainActivity main = (MainActivity) startLoggedIn("lt_cache_a");
		checkTab(main, 0);
		idle();
		ListView nearbyList = (ListView) main.findViewById(R.id.lv_listview);
		List<String> nearby = tids(nearbyList);
		assertSex(row(nearbyList, nearby.indexOf(own)), R.drawable.check_boys_normal);
		assertSex(row(nearbyList, nearby.indexOf(other)), R.drawable.check_grils_normal);
		main.findViewById(R.id.constact_news).performClick();
		idle();
		ListView newsList = (ListView) main.findViewById(R.id.lv_listviewnews);
		List<String> news = tids(newsList);
		// other appears in both lists, yet each list keeps its own order and its own cached rows.
		assertTrue(nearby.contains(other) && news.contains(other));
		assertSex(row(newsList, news.indexOf(own)), R.drawable.check_boys_normal);
		assertSex(row(newsList, news.indexOf(other)), R.drawable.check_grils_normal);
		MyTask mytask = openMyTasks(main);
		ListView mine = (ListView) mytask.findViewById(R.id.lv_listview);
		// MyTask shows only a's own task, though the same table also holds b's task for the other
		// lists.
		assertEquals(Arrays.asList(own), tids(mine));
		assertSex(row(mine, 0), R.drawable.check_boys_normal);
		TaskModelHelper cache = new TaskModelHelper("lt_cache_a");
		assertEquals(nearby, tids(cache.QueryDataNearby()));
		assertEquals(news, tids(cache.QueryDataNewTask()));
	}

	/** The device is at lon, lat when the app starts: the application is created again. */
	static void startAt(double lon, double lat) {
		// A GPS fix stamped now is fed to the LocationManager, then onCreate runs again so that
		// the application reads it.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(lon);
		here.setLatitude(lat);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) CsAppliction.getInstance().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(here);
		CsAppliction.getInstance().onCreate();
	}

	/** Checks the tab at index (0 home, 1 time, 2 account) as a tap does. */
	static void checkTab(MainActivity main, int index) {
		((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(index)).setChecked(true);
	}

	static MyTask openMyTasks(MainActivity main) {
		// Tab 2 is the account tab, whose rl_mytask row starts MyTask; idle() lets its first page
		// load.
		checkTab(main, 2);
		main.findViewById(R.id.rl_mytask).performClick();
		MyTask mytask = (MyTask) next(main);
		idle();
		return mytask;
	}

	static void assertShown(MainActivity main, int index) {
		// Exactly the fragment at index must be visible, and every other fragment hidden.
		for (int i = 0; i < main.fragments.size(); i++) {
			Fragment fragment = main.fragments.get(i);
			assertEquals("fragment " + i, i == index, fragment.isVisible());
		}
	}

	static void assertOpensTask(Activity activity, View row, String tid) {
		row.performClick();
		// Reading the next started intent consumes it, so each click is checked once.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TaskContent.class.getName(), intent.getComponent().getClassName());
		assertEquals(tid, intent.getStringExtra("tid"));
	}

	/** The row at position chosen as a key press does (the list's item click) opens its task. */
	static void assertItemOpensTask(Activity activity, ListView list, int position) {
		// The id argument 0 is passed as it stands; the expected tid comes from the adapter's item
		// at position.
		list.performItemClick(row(list, position), position, 0);
		assertEquals(((TaskModel) list.getItemAtPosition(position)).getTid(),
				shadowOf(activity).getNextStartedActivity().getStringExtra("tid"));
	}

	static List<String> tids(ListView list) {
		List<TaskModel> models = new ArrayList<TaskModel>();
		// Reads every item of the adapter, not just the rows on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			models.add((TaskModel) list.getAdapter().getItem(i));
		}
		return tids(models);
	}

	static List<String> tids(List<TaskModel> models) {
		List<String> tids = new ArrayList<String>();
		for (TaskModel model : models) {
			tids.add(model.getTid());
		}
		return tids;
	}

	/** Scrolls the list to row i and returns it as shown. */
	static View row(ListView list, int i) {
		// setSelection scrolls only at the next layout, which idle() runs; the child index is then
		// offset, so i 12 with first visible 8 returns child 4.
		list.setSelection(i);
		idle();
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** Taps the row's report button (its id is the row's position: the last of the likes bar). */
	static void report(View row) {
		// The report button has no fixed id, so it is found as the last child of ck_likes's
		// parent.
		ViewGroup bar = (ViewGroup) row.findViewById(R.id.ck_likes).getParent();
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		idle();
	}

	static void pullUpAtEnd(ListView list, View swipe) {
		// Selecting the last row and scrolling far down puts the list at its end, which the assert
		// confirms, before a 200-pixel drag up on the swipe view.
		list.setSelection(list.getCount() - 1);
		idle();
		list.scrollListBy(10000);
		idle();
		assertFalse(list.canScrollVertically(1));
		drag(swipe, 300, 100);
	}

	/** A pull up that the server refuses (a token it did not issue): the next asks for the same page. */
	static void refusedPullUp(ListView list, View swipe) {
		// The real token is put back after the pull, so the next request for the same page
		// succeeds.
		String token = CsAppliction.getInstance().getUserToken();
		CsAppliction.Token = "refused";
		List<String> shown = tids(list);
		pullUpAtEnd(list, swipe);
		assertEquals(shown, tids(list));
		CsAppliction.Token = token;
	}

	static void pullDownAtTop(ListView list, View swipe) {
		// From the top, a 200-pixel drag down on the swipe view triggers the refresh.
		list.setSelection(0);
		idle();
		assertFalse(list.canScrollVertically(-1));
		drag(swipe, 100, 300);
	}
}
