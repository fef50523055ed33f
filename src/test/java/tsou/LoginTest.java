/*
 * A single walk through the PERSONAL tab (index 1): an empty login, a wrong password, registering
 * with a taken name and with mismatched passwords, a successful registration, logout, and a login
 * with the new account. Each step is checked through the latest toast, the activity the tab shows,
 * and the static AppShareData.userId, which @After resets.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tsou.Screens.click;
import static tsou.Screens.current;
import static tsou.Screens.logIn;
import static tsou.Screens.register;
import static tsou.Screens.tab;
import static tsou.Screens.text;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;

/** Job 6: log in and register from the PERSONAL tab, then log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Resets login state so later tests start logged out.
	 */
	@After
	public void logOut() {
		AppShareData.userId = "";
	}

	@Test
	public void personalTabLogsInRegistersAndLogsOut() {
		MainTabhostActivity host = StartApp.boot();
		Activity login = tab(host, 1);
		assertTrue(login instanceof LoadOrRegister);
		assertEquals("登录", text(login, R.id.main_title_tv));
		click(login, R.id.userload_login);
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		// A wrong password leaves the same login activity in the tab and no user id.
		logIn(login, "test", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertSame(login, current(host));
		assertEquals("", AppShareData.userId);

		// The register button turns the same activity into the registration form; login is reused
		// for register().
		click(login, R.id.register_btn);
		assertEquals("注册", text(login, R.id.main_title_tv));
		register(login, "test", "abc", "abc");
		assertEquals("注册失败,用户名已存在", ShadowToast.getTextOfLatestToast());
		// nanoTime makes the name unique, so the later registration does not hit the taken-name
		// failure seen just above.
		String name = "u" + System.nanoTime();
		register(login, name, "abc", "abd");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		register(login, name, "abc", "abc");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// A successful registration logs the user in and the tab now shows the personal centre,
		// without a back button.
		Activity centre = current(host);
		assertTrue(centre instanceof PersonalCenterActivity);
		assertEquals("个人中心", text(centre, R.id.main_title_tv));
		assertEquals(View.GONE, centre.findViewById(R.id.main_left_img).getVisibility());
		// Saved to prove that logging in again returns the same id for the account.
		String id = AppShareData.userId;
		assertNotEquals("", id);

		click(centre, R.id.my_logout);
		assertEquals("", AppShareData.userId);
		// Logging out puts the login screen back into the tab.
		login = current(host);
		assertTrue(login instanceof LoadOrRegister);
		logIn(login, name, "abc");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(id, AppShareData.userId);
		assertTrue(current(host) instanceof PersonalCenterActivity);
		// Switching to tab 2 and back still shows the centre, so the login holds across tab
		// changes.
		tab(host, 2);
		assertTrue(tab(host, 1) instanceof PersonalCenterActivity);
	}
}
