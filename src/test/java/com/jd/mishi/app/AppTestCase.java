/*
 * Shared base for the app's Robolectric tests. It starts the local API server from stubs/server
 * once per JVM, resets the app's static user state before each test, and offers helpers that post
 * to the server, seed members and tasks, start the app logged in and answer the system activities
 * the app starts for results. Work the app posts to the main looper runs only when idle() is
 * called, so helpers call it after each action whose effect the caller reads. Every seeded member
 * has the password pw1234, which startLoggedIn and the tests rely on.
 */
package com.jd.mishi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.mishi.app.adapter.NearbyAdapter;
import com.jd.mishi.app.adapter.NewsAdapter;
import com.jd.mishi.app.constant.JDCosnt;
import com.jd.mishi.app.network.HttpClientService;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app under Robolectric against the API stand-in (stubs/server), started once per JVM
 * on a free port of 127.0.0.1; JDCosnt.Host reads it from the mishi.host property.
 */
@RunWith(MishiTestRunner.class)
public abstract class AppTestCase {

	/**
	 * The launcher icon from the app's own resources is used for avatars, task pictures and picks.
	 */
	public static final File IMAGE = new File("src/main/res/drawable/ic_launcher.png");

	@Before
	public void startApp() throws Exception {
		// The property also serves as the once-per-JVM flag: only the first test starts the
		// server.
		if (System.getProperty("mishi.host") == null) {
			// Port 0 lets the server choose a free port; its first stdout line holds the address,
			// and the part from "http" on becomes the host.
			Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"stubs/server/ApiServer.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			System.setProperty("mishi.host", line.substring(line.indexOf("http")));
		}
		// the app's statics outlive the application that Robolectric makes for each test
		CsAppliction.UserName = CsAppliction.UserPwd = CsAppliction.UserImg = CsAppliction.UserNick = null;
		CsAppliction.UserMemid = CsAppliction.UserSex = CsAppliction.Token = null;
		CsAppliction.StartTime = CsAppliction.EndTime = CsAppliction.Longitude = CsAppliction.Latitude = null;
		// The adapters' static maps are cleared for the same reason.
		NearbyAdapter.mapcounts.clear();
		NewsAdapter.mapcounts.clear();
		// AsyncTasks run in line; their onPostExecute waits for idle()
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Runs all work queued on the main looper, such as AsyncTask results and posted UI updates,
	 * until the queue is empty.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts to the stand-in as the app does. */
	public static JSONObject post(String name, Map<String, String> params, Map<String, File> files)
			throws Exception {
		// Builds the same /lost/api/<name>.php address the app uses on JDCosnt.Host and parses the
		// reply as JSON; files may be null.
		return new JSONObject(HttpClientService.httpPost(JDCosnt.Host + "/lost/api/" + name + ".php", params, files));
	}

	/**
	 * Pairs the arguments as key, value; for example params("a","1","b","2") gives {a=1, b=2}, and
	 * an odd count throws on the last key.
	 */
	public static Map<String, String> params(String... keyvalues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keyvalues.length; i += 2) {
			map.put(keyvalues[i], keyvalues[i + 1]);
		}
		return map;
	}

	public static String token() throws Exception {
		// Each call asks the server for a fresh token.
		return post("token", params(), null).getString("token");
	}

	/** Registers a member and returns login's data (memid, token, ...). */
	public static JSONObject member(String name, String nick) throws Exception {
		// One fresh token serves both register and login; sex is always "1" and the avatar is
		// IMAGE.
		String token = token();
		post("register", params("token", token, "name", name, "nickname", nick, "sex", "1", "password", "pw1234"),
				Collections.singletonMap("images", IMAGE));
		return post("login", params("token", token, "name", name, "password", "pw1234"), null).getJSONObject("data");
	}

	/** Adds a task of member's ending at endtime at the given place; returns its tid. */
	public static String task(JSONObject member, String password, String endtime, String longitude,
			String latitude) throws Exception {
		// The start date and the two time-of-day fields are fixed, so only endtime and the place
		// vary from call to call.
		return post("AddTask", params("token", member.getString("token"), "memid", member.getString("memid"),
				"tpassword", password, "starttime", "2026-01-01 00:00:00", "endtime", endtime,
				"starttime1", " 00:00:00", "endtime1", " 09:00:00", "longitude", longitude, "latitude", latitude),
				Collections.singletonMap("timages", IMAGE)).getJSONObject("data").getString("tid");
	}

	/** Stores member's name and password as a login would, then starts the app; returns MainActivity. */
	public static Activity startLoggedIn(String name) {
		// Name and password are set before LauchActivity starts, so its stored-login path is
		// taken.
		CsAppliction.getInstance().setUserName(name);
		CsAppliction.getInstance().setUserPwd("pw1234");
		Activity lauch = Robolectric.buildActivity(LauchActivity.class).setup().get();
		idle();
		return next(lauch);
	}

	/** Builds and shows the activity that from started last. */
	public static Activity next(Activity from) {
		// Takes the next intent from the shadow's queue, so each call consumes one; if nothing was
		// started, getComponent throws a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Plays the gallery (5002) and the crop (5003) that activity, or a fragment of it, started:
	 * the gallery picks file, and the crop writes it to its output's MediaStore file.
	 */
	public static void pickImage(Activity activity, File file) throws IOException {
		ShadowActivity shadow = shadowOf(activity);
		// Answering the gallery request with file's URI makes the app start the crop.
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		// The crop's output URI is a MediaStore row whose DATA column names the file a crop would
		// write.
		try (Cursor row = activity.getContentResolver().query((Uri) crop.getParcelableExtra("output"),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			File output = new File(row.getString(0));
			output.getParentFile().mkdirs();
			// The crop intent's data is the picked file, so this copies file to the output;
			// Files.copy throws if the output already exists.
			Files.copy(new File(crop.getData().getPath()).toPath(), output.toPath());
		}
		// The crop result carries no data; the app reads the output file itself.
		shadow.receiveResult(crop, Activity.RESULT_OK, null);
		idle();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger on view from y fromY to y toY. */
	public static void drag(View view, float fromY, float toY) {
		// All three events share the down time t and are 50 ms apart at x 100; idle() then runs
		// whatever the release posted.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
		idle();
	}

	/** The row's iv_sex shows icon. */
	public static void assertSex(View row, int icon) {
		// Compares constant states, because each getDrawable call returns a new Drawable while
		// drawables of one resource share a state.
		assertEquals(row.getResources().getDrawable(icon, null).getConstantState(),
				((ImageView) row.findViewById(R.id.iv_sex)).getDrawable().getConstantState());
	}

	/** Waits for Universal Image Loader to show the loaded image through ImageLoadUtil's displayer. */
	public static void assertImage(View view) throws InterruptedException {
		ImageView image = (ImageView) view;
		// Polls up to 100 times every 50 ms, about 5 s, because the loader decodes on its own
		// threads and posts the result to the main looper.
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof RoundedDrawable); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(image.getDrawable() instanceof RoundedDrawable);
	}
}
