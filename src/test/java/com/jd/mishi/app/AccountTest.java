/*
 * Checks the account tab of MainActivity and the crash handler that the application installs. Each
 * test registers its own member through the server, starts logged in with accountTab, then acts
 * through the tab's rows and the dialogs they show. Every change is confirmed three ways: on
 * screen, in CsAppliction's stored user, and by logging in again through login() to read the
 * server's data. The crash test runs the application's onCreate again so that its handler chains
 * to one the test records.
 */
package com.jd.mishi.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.jd.mishi.app.activity.Login;
import com.jd.mishi.app.activity.MyTask;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account tab and the crash log. */
public class AccountTest extends AppTestCase {

	@Test
	public void changedNickAndSexShowAfterRestart() throws Exception {
		JSONObject member = member("at_keep", "Kee");
		Activity main = accountTab("at_keep");
		assertEquals("Kee", text(main, R.id.tv_nick));
		// Right after login the tab shows the raw sex code "1"; only a confirmed sex dialog turns
		// it into a word.
		assertEquals("1", text(main, R.id.tv_sex));
		assertEquals("账号:at_keep", text(main, R.id.tv_account));
		assertImage(main.findViewById(R.id.iv_headerimage));
		// the dialog confirmed untouched keeps the sex
		main.findViewById(R.id.rl_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
		idle();
		assertEquals("女", text(main, R.id.tv_sex));
		// Confirming with no pick sends nothing that changes the server's sex, which stays "1".
		assertEquals("1", login(member).getString("sex"));
		changeNick(main, "Newnick");
		assertEquals("Newnick", text(main, R.id.tv_nick));
		assertEquals("Newnick", CsAppliction.getInstance().getUserNick());
		pickSex(main, R.id.radio_check_grils);
		assertEquals("女", text(main, R.id.tv_sex));
		assertEquals("1", login(member).getString("sex"));
		pickSex(main, R.id.radio_check_boys);
		assertEquals("男", text(main, R.id.tv_sex));
		// After picking boys the app stores the word while the server holds the code "0".
		assertEquals("男", CsAppliction.getInstance().getUserSex());
		assertEquals("0", login(member).getString("sex"));
		// A fresh start shows the server's values: the new nick and the raw code "0".
		main = accountTab("at_keep");
		assertEquals("Newnick", text(main, R.id.tv_nick));
		assertEquals("0", text(main, R.id.tv_sex));
	}

	@Test
	public void emptyNickIsRefused() throws Exception {
		JSONObject member = member("at_empty", "Emp");
		Activity main = accountTab("at_empty");
		// A single space counts as empty, so nothing changes on screen or on the server.
		changeNick(main, " ");
		assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
		assertEquals("Emp", text(main, R.id.tv_nick));
		assertEquals("Emp", login(member).getString("nickname"));
	}

	@Test
	public void newAvatarIsUploaded() throws Exception {
		JSONObject member = member("at_face", "Fac");
		Activity main = accountTab("at_face");
		main.findViewById(R.id.iv_headerimage).performClick();
		pickImage(main, IMAGE);
		String images = login(member).getString("images");
		// The upload yields a new images URL whose content matches IMAGE byte for byte.
		assertNotEquals(member.getString("images"), images);
		assertArrayEquals(Files.readAllBytes(IMAGE.toPath()), new URL(images).openStream().readAllBytes());
		// a crop whose image is gone by its result: nothing is sent
		main.findViewById(R.id.iv_headerimage).performClick();
		// Replays pickImage's gallery step by hand, then deletes the crop's output file before
		// delivering the crop result.
		ShadowActivity shadow = shadowOf(main);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(IMAGE)));
		idle();
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		main.getContentResolver().delete((Uri) crop.getParcelableExtra("output"), null, null);
		shadow.receiveResult(crop, Activity.RESULT_OK, null);
		idle();
		// With no output left to read, no upload is sent and the server keeps the previous URL.
		assertEquals(images, login(member).getString("images"));
	}

	@Test
	public void groupNumberIsCopied() throws Exception {
		member("at_copy", "Cop");
		Activity main = accountTab("at_copy");
		main.findViewById(R.id.rl_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the account_lianxi_qq_default string resource.
		assertEquals(main.getString(R.string.account_lianxi_qq_default),
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void logoutFinishesOpenActivitiesAndEmptiesLogin() throws Exception {
		member("at_exit", "Exi");
		Activity main = accountTab("at_exit");
		main.findViewById(R.id.rl_mytask).performClick();
		Activity mytask = next(main);
		assertEquals(MyTask.class, mytask.getClass());
		// Logging out from MainActivity also finishes MyTask, still open over it, clears the
		// stored nick and opens Login with empty fields.
		main.findViewById(R.id.rl_tuichu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertTrue(mytask.isFinishing());
		assertTrue(main.isFinishing());
		assertEquals("", CsAppliction.getInstance().getUserNick());
		Activity login = next(main);
		assertEquals(Login.class, login.getClass());
		assertEquals("", text(login, R.id.ec_name));
		assertEquals("", text(login, R.id.ec_password));
	}

	/** The application's onCreate, run again over a recording handler, chains the crash log to it. */
	@Test
	public void crashTraceIsWrittenThenPassedOn() throws Exception {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// Installed before onCreate so that the app's handler finds this one and passes each crash
		// on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
		try {
			CsAppliction.getInstance().onCreate();
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("at_crash");
			});
			// join() returns only after the uncaught exception has gone through the handlers, so
			// the log and the list can be read at once.
			crashing.start();
			crashing.join();
			File log = new File(CsAppliction.getInstance().getFilesDir(), "crash.log");
			// crash.log in the app's files dir holds the trace, and afterwards the same throwable
			// reaches the recorded handler.
			assertTrue(new String(Files.readAllBytes(log.toPath())).contains("IllegalStateException: at_crash"));
			assertEquals("at_crash", passedOn.get(0).getMessage());
		} finally {
			// the JVM had none before the first application; the next one chains the crash log to none again
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	/**
	 * Starts logged in as name and checks the account tab button, tab_rb_e.
	 */
	private static Activity accountTab(String name) {
		Activity main = startLoggedIn(name);
		main.findViewById(R.id.tab_rb_e).performClick();
		return main;
	}

	/**
	 * Opens the nick dialog, types nick and confirms; idle() lets the change post and its reply
	 * update the tab.
	 */
	private static void changeNick(Activity main, String nick) {
		main.findViewById(R.id.rl_name).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.ed_message)).setText(nick);
		dialog.findViewById(R.id.tv_update).performClick();
		idle();
	}

	/**
	 * Opens the sex dialog, asserts that the chosen radio's text is dark (luminance under 0.5),
	 * clicks it and confirms.
	 */
	private static void pickSex(Activity main, int button) {
		main.findViewById(R.id.rl_sex).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView word = (TextView) dialog.findViewById(button);
		// the dialogs lay their views on white: their words are dark
		assertTrue(Color.luminance(word.getCurrentTextColor()) < 0.5f);
		word.performClick();
		dialog.findViewById(R.id.tv_update).performClick();
		idle();
	}

	/**
	 * Logs in again over the server with member's token and the fixed password, returning the
	 * server's current data so stored values can be compared with what the screen shows.
	 */
	private static JSONObject login(JSONObject member) throws Exception {
		return post("login", params("token", member.getString("token"), "name", member.getString("name"),
				"password", "pw1234"), null).getJSONObject("data");
	}
}
