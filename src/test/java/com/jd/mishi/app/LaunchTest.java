/*
 * Checks which screen LauchActivity opens first: offline, with no stored member, with a stored
 * member the server accepts and with one it refuses. Apart from the offline case, idle() runs the
 * launch's server replies, which decide the next activity.
 */
package com.jd.mishi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.jd.mishi.app.activity.Login;
import com.jd.mishi.app.fragment.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: offline, with nothing stored, with a stored member and with a refused one. */
public class LaunchTest extends AppTestCase {

	@Test
	public void offlineShowsToastAndWifiSettings() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device read as offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		LauchActivity lauch = Robolectric.buildActivity(LauchActivity.class).setup().get();
		// No idle() is needed, because setup itself shows the toast and starts the Wi-Fi settings
		// intent.
		assertEquals("亲,你断网了,检查一下连接吧！", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(lauch).getNextStartedActivity().getAction());
	}

	@Test
	public void nothingStoredOpensLoginWithToken() {
		LauchActivity lauch = Robolectric.buildActivity(LauchActivity.class).setup().get();
		idle();
		assertEquals(Login.class, next(lauch).getClass());
		// Even with no member, the launch fetches and stores a token from the server.
		assertFalse(CsAppliction.getInstance().getUserToken().isEmpty());
	}

	@Test
	public void storedMemberLogsInToMain() throws Exception {
		member("launch01", "Lau");
		assertEquals(MainActivity.class, startLoggedIn("launch01").getClass());
		assertEquals("Lau", CsAppliction.getInstance().getUserNick());
	}

	@Test
	public void refusedStoredMemberOpensLogin() {
		// nobody01 was never registered, so the stored login is refused and Login opens.
		assertEquals(Login.class, startLoggedIn("nobody01").getClass());
	}
}
