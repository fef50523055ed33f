package tsou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tsou.lib.R;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.server.ContentServer;

/** Test helpers: open a screen, act on it as a user, read what it shows, ask the stand-in server. */
class Screens {

	/** The activity shown in an ActivityGroup (the tab host's current tab). */
	static Activity current(ActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** Clicks bottom tab i and returns the screen it shows. */
	static Activity tab(MainTabhostActivity host, int i) {
		((RadioGroup) host.findViewById(R.id.buttom_radioGroup)).getChildAt(i).performClick();
		StartApp.settle();
		return current(host);
	}

	/** Builds the screen that the intent names, as the system would start it, and lets it load. */
	static Activity open(Intent intent) throws Exception {
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		StartApp.settle();
		return screen;
	}

	/** Builds the screen the last click started, which must be of the given class. */
	static Activity open(Class<? extends Activity> cls) throws Exception {
		Intent intent = next();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	/** Turns the home pager to the channel's cell, taps it and builds the list screen it starts. */
	static Activity openChannel(Activity home, String title) {
		StartApp.settle();
		View root = home.getWindow().getDecorView(), cell = null;
		for (int page = 0; cell == null && page < 9; page++) {
			view(root, ViewPager.class).setCurrentItem(page);
			StartApp.idle();
			cell = view(root, View.class, v -> v.getTag() instanceof ChannelBean
					&& title.equals(((ChannelBean) v.getTag()).getTitle()));
		}
		cell.performClick();
		Activity list = Robolectric.buildActivity(TsouListActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		StartApp.settle();
		return list;
	}

	/** The activity that the app started last (from any screen), or null. */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A base URL on this machine where nothing listens, so every request to it fails. */
	static String closedServer() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return "http://localhost:" + socket.getLocalPort() + "/";
	}

	static ChannelBean channel(String chid) {
		for (ChannelBean channel : AppShareData.channelList) {
			if (chid.equals(channel.getChid())) {
				return channel;
			}
		}
		throw new AssertionError("no channel " + chid);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		StartApp.settle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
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

	/** The stand-in server's answer to a path, e.g. "Cart_List?uid=5", to check its state. */
	static String get(String path) throws IOException {
		Scanner s = new Scanner(new URL(ContentServer.startInProcess() + path).openStream(), "utf-8");
		String text = s.useDelimiter("\\A").hasNext() ? s.next() : "";
		s.close();
		return text;
	}

	/** A fresh user registered on the server (no screen); answers its id. */
	static String newUser(String name, String pwd) throws Exception {
		return Protocol.getInstance(null).getJsonData(ServersPort.getInstance().User_Reg(name, pwd, "13912345678",
				name + "@example.com"));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The adapter of the screen's list (R.id.xListView), without its header and footer rows. */
	static ListAdapter adapter(Activity screen) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.xListView)).getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The items that the screen's list holds (also those scrolled out of sight). */
	static List<? extends TsouBean> rows(Activity screen) {
		return ((TsouAdapter<?>) adapter(screen)).getList();
	}

	/** The titles of the rows. */
	static List<String> titles(Activity screen) {
		List<String> out = new ArrayList<String>();
		for (TsouBean item : rows(screen)) {
			out.add(item.getTitle());
		}
		return out;
	}

	static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The texts of the shown TextViews under root. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		for (TextView v : views(root, TextView.class)) {
			if (v.isShown() && v.getText().length() > 0) {
				out.add(v.getText().toString());
			}
		}
		return out;
	}

	/** The first view of class cls under root (depth first, root included) that the test accepts, or null. */
	static <T extends View> T view(View root, Class<T> cls, Predicate<? super T> test) {
		if (cls.isInstance(root) && test.test(cls.cast(root))) {
			return cls.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T v = view(((ViewGroup) root).getChildAt(i), cls, test);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	static <T extends View> T view(View root, Class<T> cls) {
		return view(root, cls, v -> true);
	}

	/** All views of class cls under root, in the same order (the test takes each and accepts none). */
	static <T extends View> List<T> views(View root, Class<T> cls) {
		List<T> out = new ArrayList<T>();
		view(root, cls, v -> !out.add(v));
		return out;
	}

	/** The TextView under root that shows exactly this text, or null. */
	static TextView textView(View root, String text) {
		return view(root, TextView.class, v -> text.equals(v.getText().toString()));
	}
}
