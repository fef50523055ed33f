package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/** Job 6: log in and register from the PERSONAL tab, then log out. Also holds the helpers of the personal tests. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@After
	public void logOut() {
		AppShareData.userId = "";
	}

	@Test
	public void personalTabLogsInRegistersAndLogsOut() {
		MainTabhostActivity host = StartApp.boot();
		Activity login = tab(host, 1);
		assertTrue(login instanceof LoadOrRegister);
		assertEquals("登录", title(login));
		click(login, R.id.userload_login);
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "test", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertSame(login, current(host));
		assertEquals("", AppShareData.userId);

		click(login, R.id.register_btn);
		assertEquals("注册", title(login));
		register(login, "test", "abc", "abc");
		assertEquals("注册失败,用户名已存在", ShadowToast.getTextOfLatestToast());
		String name = "u" + System.nanoTime();
		register(login, name, "abc", "abd");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		register(login, name, "abc", "abc");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Activity centre = current(host);
		assertTrue(centre instanceof PersonalCenterActivity);
		assertEquals("个人中心", title(centre));
		assertEquals(View.GONE, centre.findViewById(R.id.main_left_img).getVisibility());
		String id = AppShareData.userId;
		assertNotEquals("", id);

		click(centre, R.id.my_logout);
		assertEquals("", AppShareData.userId);
		login = current(host);
		assertTrue(login instanceof LoadOrRegister);
		logIn(login, name, "abc");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(id, AppShareData.userId);
		assertTrue(current(host) instanceof PersonalCenterActivity);
		tab(host, 2);
		assertTrue(tab(host, 1) instanceof PersonalCenterActivity);
	}

	/** Clicks bottom tab i and returns the screen it shows. */
	static Activity tab(MainTabhostActivity host, int i) {
		((RadioGroup) host.findViewById(R.id.buttom_radioGroup)).getChildAt(i).performClick();
		StartApp.settle();
		return current(host);
	}

	static Activity current(MainTabhostActivity host) {
		return host.getLocalActivityManager().getCurrentActivity();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		StartApp.settle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.main_title_tv)).getText().toString();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void logIn(Activity login, String name, String pwd) {
		type(login, R.id.load_userName_edit, name);
		type(login, R.id.load_userPw_edit, pwd);
		click(login, R.id.userload_login);
	}

	static void register(Activity login, String name, String pwd, String again) {
		type(login, R.id.register_userName_edit, name);
		type(login, R.id.register_pw_edit, pwd);
		type(login, R.id.register_pwAgain_edit, again);
		click(login, R.id.btnSend);
	}

	/** The items a list screen holds (its TsouListView's adapter). */
	static List<? extends TsouBean> rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.xListView);
		return ((TsouAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
	}

	/** A fresh user registered on the server (no screen); answers its id. */
	static String newUser(String name, String pwd) throws Exception {
		return Protocol.getInstance(null).getJsonData(ServersPort.getInstance().User_Reg(name, pwd, "13912345678",
				name + "@example.com"));
	}
}
