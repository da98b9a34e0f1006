/*
 * Drives the account screens end to end under Robolectric: LauchActivity with nothing stored opens
 * Login, whose create button starts Register for a result, and Register's result is fed back into
 * Login by hand. startLogin keeps Login in a field that fillLogin and the result hand-off use, so
 * startLogin or openRegister must run first in each test. Members seeded through member() give the
 * refusal cases a name that already exists. Each check reads the latest toast only after idle()
 * has run the work the click posted.
 */
package com.jd.mishi.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.jd.mishi.app.activity.Login;
import com.jd.mishi.app.activity.Register;
import com.jd.mishi.app.fragment.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register and login, from the app's start with nothing stored, and their refusals. */
public class AccountFlowTest extends AppTestCase {

	/**
	 * Set by startLogin and null until then; fillLogin and the result hand-off act on it.
	 */
	private Login login;
	/**
	 * Kept by openRegister so Register's result can later be handed back under the same request
	 * intent.
	 */
	private IntentForResult registerRequest;

	/**
	 * Returns whatever LauchActivity starts once idle() has run its replies; with nothing stored
	 * that is Login, which the cast relies on.
	 */
	private Login startLogin() {
		LauchActivity lauch = Robolectric.buildActivity(LauchActivity.class).setup().get();
		idle();
		return login = (Login) next(lauch);
	}

	/** Login's btn_create, then the Register that it started for result 10. */
	private Register openRegister() {
		startLogin().findViewById(R.id.btn_create).performClick();
		registerRequest = shadowOf(login).getNextStartedActivityForResult();
		// Pins the request code under which the result is later delivered.
		assertEquals(10, registerRequest.requestCode);
		return Robolectric.buildActivity(Register.class, registerRequest.intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Types both fields and clicks login; idle() lets the posted login reply and its toast land
	 * before the caller reads them.
	 */
	private void fillLogin(String name, String password) {
		type(login, R.id.ec_name, name);
		type(login, R.id.ec_password, password);
		login.findViewById(R.id.btn_login).performClick();
		idle();
	}

	/**
	 * Changes one field and submits, leaving the rest of the form as it was, then checks the toast
	 * of the first check that failed.
	 */
	private static void submit(Register register, int field, String text, String toast) {
		type(register, field, text);
		register.findViewById(R.id.btn_register).performClick();
		idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerReturnsToLoginWhichLogsIn() throws Exception {
		Register register = openRegister();
		type(register, R.id.ec_username, "afalice01");
		type(register, R.id.ec_usernamenick, "Ali");
		type(register, R.id.ec_userpassword, "pw1234");
		type(register, R.id.ec_userconfirmpassword, "pw1234");
		register.findViewById(R.id.radio_check_grils).performClick();
		register.findViewById(R.id.iv_headerimage).performClick();
		// Answers the gallery and crop that the header image click started, so an avatar file is
		// set before submitting.
		pickImage(register, IMAGE);
		register.findViewById(R.id.btn_register).performClick();
		idle();
		assertEquals("Ali欢迎你加入追逐梦想计划行列", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());

		// Robolectric does not return Register's result to Login by itself, so it is passed on
		// with the request's intent, result code and data.
		shadowOf(login).receiveResult(registerRequest.intent, shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		idle();
		// Login, given Register's result, logs the new member in and opens MainActivity; the
		// stored sex is "1" because the girls radio was checked.
		assertEquals(MainActivity.class, next(login).getClass());
		assertTrue(login.isFinishing());
		CsAppliction app = CsAppliction.getInstance();
		assertEquals("Ali", app.getUserNick());
		assertEquals("1", app.getUserSex());
		assertFalse(app.getUserMemid().isEmpty());
		assertFalse(app.getUserToken().isEmpty());
		// The avatar URL served after registering returns exactly IMAGE's bytes, so the upload
		// went through unchanged.
		try (InputStream avatar = new URL(app.getUserImg()).openStream()) {
			assertArrayEquals(Files.readAllBytes(IMAGE.toPath()), avatar.readAllBytes());
		}
	}

	@Test
	public void loginButtonLogsInAndTheNextStartLogsInAlone() throws Exception {
		JSONObject bob = member("afbob0001", "Bob");
		startLogin();
		fillLogin("afbob0001", "pw1234");
		assertEquals("登陆成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class, next(login).getClass());
		assertEquals(bob.getString("memid"), CsAppliction.getInstance().getUserMemid());
		assertEquals("Bob", CsAppliction.getInstance().getUserNick());

		// A second launch finds the name and password that the login stored and goes straight to
		// MainActivity without Login.
		LauchActivity again = Robolectric.buildActivity(LauchActivity.class).setup().get();
		idle();
		assertEquals(MainActivity.class, next(again).getClass());
	}

	@Test
	public void loginRefusesEmptyFieldsWrongPasswordAndUnknownName() throws Exception {
		member("afcarol01", "Carol");
		startLogin();
		// Each row is name, password and expected toast: an empty name, a password of one space, a
		// wrong password and an unknown name.
		String[][] cases = { { "", "pw1234", "账号不能为空！" }, { "afcarol01", " ", "密码不能为空！" },
				{ "afcarol01", "wrong1", "密码错误" }, { "afnobody1", "pw1234", "用户不存在" } };
		for (String[] c : cases) {
			fillLogin(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// No refusal may start an activity or finish Login.
			assertNull(shadowOf(login).getNextStartedActivity());
			assertFalse(login.isFinishing());
		}
		// After all four refusals no memid has been stored.
		assertEquals("", CsAppliction.getInstance().getUserMemid());
	}

	@Test
	public void registerStopsAtFirstFailingCheckThenRefusesTakenName() throws Exception {
		member("afdave001", "Dave");
		Register register = openRegister();
		// Shown dialogs are counted so that the local checks can be shown to end before any post,
		// which would show a loading dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		// each step mends the last failing field, leaving every later check failing too
		submit(register, R.id.ec_username, "", "账号不能为空！");
		submit(register, R.id.ec_username, "afd", "昵称不能为空！");
		submit(register, R.id.ec_usernamenick, "Dave", "密码不能为空！");
		submit(register, R.id.ec_userpassword, "pw1234", "确认密码不能为空！");
		submit(register, R.id.ec_userconfirmpassword, "pw9999", "两次密码不能为空！");
		submit(register, R.id.ec_userconfirmpassword, "pw1234", "头像不能为空！");
		register.findViewById(R.id.iv_headerimage).performClick();
		pickImage(register, IMAGE);
		// With the avatar now picked, the length checks are reached: "afd" has 3 characters, under
		// 6, and "afdave0012345" has 13, over 11.
		submit(register, R.id.ec_username, "afd", "账号不能小于6位");
		submit(register, R.id.ec_username, "afdave0012345", "账号不能大于11位");
		assertEquals("no post (its loading dialog)", dialogs, ShadowDialog.getShownDialogs().size());

		// A valid form reaches the server, which refuses the name member() already registered;
		// Register stays open and no user name is stored.
		submit(register, R.id.ec_username, "afdave001", "用户已存在");
		assertFalse(register.isFinishing());
		assertEquals("", CsAppliction.getInstance().getUserName());
	}
}
