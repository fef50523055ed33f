/*
 * Follows a channel list through its life: the loading state before resume, the first page of ten,
 * load-more paging to the end, item taps that open WebViewShow, and search. It also covers
 * pull-to-refresh after a blog entry is posted straight through Protocol. The empty, failed and
 * retried states are covered too. For the failed state, the screen is opened while
 * NetworkConstant.sServer points at a closed server and reloaded after the address is restored.
 * Footer state is read by asking the list adapter for its last view.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tsou.Screens.adapter;
import static tsou.Screens.open;
import static tsou.Screens.text;
import static tsou.Screens.texts;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tsou.lib.R;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

/** Job 5: a channel list loads, pages, refreshes, searches and opens its items' pages. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * Created fresh before each test; all list intents here come from it.
	 */
	private Skip mSkip;

	@Before
	public void setUp() {
		mSkip = new Skip(Screens.current(StartApp.boot()));
	}

	@Test
	public void listLoadsPagesSearchesAndOpensPages() throws Exception {
		// Only create() runs at first, so the loading state can be checked: the switcher shows
		// child 0 with the loading text and spinner.
		ActivityController<TsouListActivity> controller = Robolectric.buildActivity(TsouListActivity.class,
				mSkip.getListIntent(Screens.channel("101"))).create();
		Activity news = controller.get();
		ViewSwitcher switcher = (ViewSwitcher) news.findViewById(R.id.viewSwitcher);
		assertEquals(0, switcher.getDisplayedChild());
		assertEquals("正在加载…", text(news, R.id.listHelpText));
		assertEquals(View.VISIBLE, news.findViewById(R.id.progressBar).getVisibility());
		// The remaining lifecycle steps and settle let the load finish. The switcher then shows
		// child 1, the list.
		controller.start().postCreate(null).resume().visible();
		StartApp.settle();
		assertEquals(1, switcher.getDisplayedChild());
		assertEquals(10, adapter(news).getCount());
		ADLayout ad = Screens.view(news.getWindow().getDecorView(), ADLayout.class);
		assertTrue(ad.isShown());
		assertEquals("锦州新闻客户端上线", ad.getADTitleView().getText());

		// The first load-more takes the count from 10 to 12, and the footer still offers more. The
		// second adds nothing, and the footer reports the end.
		footer(news).performClick();
		StartApp.settle();
		assertEquals(12, adapter(news).getCount());
		assertEquals("查看更多", footer(news).getText());
		footer(news).performClick();
		StartApp.settle();
		assertEquals(12, adapter(news).getCount());
		assertEquals("没有更多数据了", footer(news).getText());

		Intent page = tapFirstRow(news);
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		assertEquals(NetworkConstant.sPortServe() + "News_Page?id=10101", page.getStringExtra("ExtraWebUrl"));

		// Company rows open their page in WebViewShow, whose WebView loads that URL.
		page = tapFirstRow(open(mSkip.getListIntent(Screens.channel("104"))));
		String url = page.getStringExtra("ExtraWebUrl");
		assertEquals(NetworkConstant.sPortServe() + "Company_Page?id=10401", url);
		Activity show = open(page);
		WebView web = (WebView) show.findViewById(R.id.weibo_wv);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The page body is fetched directly through Protocol, and its first tel: link is taken
		// out. The client is then given the same link a tap would produce.
		Matcher tel = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(Protocol.getInstance(null).getJsonData(url));
		assertTrue(tel.find());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A tel: link is handled by starting ACTION_DIAL with the same URI. Other links also
		// return true but are loaded in the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(web, tel.group(1)));
		Intent dial = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:04160000001", dial.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(web, url + "&more"));
		assertEquals(url + "&more", shadowOf(web).getLastLoadedUrl());

		// Type id 100 gives this news list a search box. Typing a keyword and settling leaves the
		// one matching item.
		Activity search = open(mSkip.getListIntent("news", "100", "101", "锦州新闻"));
		((EditText) search.findViewById(R.id.search_EditText)).setText("烧烤");
		StartApp.settle();
		assertEquals(1, adapter(search).getCount());
		assertTrue(texts(search).contains("锦州烧烤节下月举行"));
	}

	@Test
	public void pullDownReloadsTheList() throws Exception {
		// A finger on the screen puts the window in touch mode (XListView's setSelection(0) needs it).
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		Activity blog = open(mSkip.getListIntent(Screens.channel("103")));
		// The title is unique, so a matching row can only come from this run's post.
		String title = "新帖" + System.nanoTime();
		Protocol protocol = Protocol.getInstance(null);
		// Registers a fresh user with a unique name and posts the entry to channel 103 as that
		// user. The server's answer must be "1".
		String uid = protocol.getJsonData("User_Reg?name=u" + System.nanoTime() + "&pwd=1").trim();
		assertEquals("1", protocol.postRequestJsonData("Blog_Add", Arrays.<NameValuePair>asList(
				new BasicNameValuePair("uid", uid), new BasicNameValuePair("obj.chid", "103"),
				new BasicNameValuePair("obj.title", title), new BasicNameValuePair("obj.content", title))).trim());
		// The open list loaded before the post, so it must not show the entry yet.
		assertFalse(texts(blog).contains(title));
		XListView list = (XListView) blog.findViewById(R.id.xListView);
		// A down at y 100 and moves to y 200 and y 300 pull the list 200 pixels, far enough for
		// the header to show its release text.
		for (int y : new int[] { 100, 200, 300 }) {
			touch(list, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
		}
		assertTrue(texts(list).contains("松开刷新数据"));
		// Releasing triggers the reload. The new entry must then be the adapter's first item, and
		// the header must not be left showing the loading text.
		touch(list, MotionEvent.ACTION_UP, 300);
		StartApp.settle();
		assertEquals(title, ((TsouBean) adapter(blog).getItem(0)).getTitle());
		assertTrue(texts(blog).contains(title));
		assertFalse(texts(list).contains("正在加载…"));
	}

	/** An empty list says so; a failed one offers a retry that loads it once the server answers. */
	@Test
	public void emptyFailureAndRetryStates() throws Exception {
		// Channel 999 has no items. The help text shows the empty message with no retry listener,
		// and the footer already reports the end.
		Activity empty = open(mSkip.getListIntent("news", "0", "999", "空"));
		assertEquals("暂无数据", text(empty, R.id.listHelpText));
		assertFalse(empty.findViewById(R.id.progressBar).isShown());
		assertFalse(empty.findViewById(R.id.listHelpText).hasOnClickListeners());
		assertEquals("没有更多数据了", footer(empty).getText());

		String server = NetworkConstant.sServer;
		NetworkConstant.sServer = Screens.closedServer();
		Activity failed;
		try {
			// Opened while the server is unreachable, so this list fails. The channel 109 menu is
			// opened too, to check that its loading dialog is not left showing.
			failed = open(mSkip.getListIntent(Screens.channel("101")));
			open(mSkip.getListIntent(Screens.channel("109")));
			assertFalse("channel menu still loading", ShadowDialog.getLatestDialog().isShowing());
		} finally {
			NetworkConstant.sServer = server;
		}
		TextView help = (TextView) failed.findViewById(R.id.listHelpText);
		assertEquals("加载失败，点击重试", help.getText().toString());
		assertFalse(failed.findViewById(R.id.progressBar).isShown());
		// A retry click switches to the loading text and spinner and removes its own click
		// listener.
		help.performClick();
		assertEquals("正在加载…", help.getText().toString());
		assertTrue(failed.findViewById(R.id.progressBar).isShown());
		assertFalse(help.hasOnClickListeners());
		// The server address was restored above, so the retry loads the ten items and the switcher
		// moves to the list.
		StartApp.settle();
		assertEquals(10, adapter(failed).getCount());
		assertEquals(1, ((ViewSwitcher) failed.findViewById(R.id.viewSwitcher)).getDisplayedChild());
	}

	/** The list's last row: its load-more footer. */
	private static TextView footer(Activity screen) {
		XListView list = (XListView) screen.findViewById(R.id.xListView);
		// Builds a fresh view for the adapter's last position with no convertView, so its text
		// shows the footer's current state.
		return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	private static Intent tapFirstRow(Activity screen) {
		XListView list = (XListView) screen.findViewById(R.id.xListView);
		// Header views come first among adapter positions, so the first data row sits at
		// getHeaderViewsCount().
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(first), first, first);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x stays at 50. Each event is recycled after dispatch and the looper is idled, so the
		// list handles one step at a time.
		MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		StartApp.idle();
	}
}
