/*
 * Checks that Skip turns each home channel into the right screen. Channels 101 to 108 open
 * TsouListActivity with a per-type adapter. The company and group types pick row layouts by their
 * type id. Channel 109 opens a ListColumnClassification menu whose rows lead to TextActivity.
 * Every test builds its intents from one Skip, created in setUp on the current screen of the
 * booted tab activity. The last test drives GroupAdapter directly with parsed JSON to reach the
 * recycled-row and no-price cases.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tsou.Screens.adapter;
import static tsou.Screens.open;
import static tsou.Screens.text;
import static tsou.Screens.texts;
import static tsou.Screens.titles;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.TextActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.adapter.GroupAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.Skip;

/** Job 4: the screen that each home channel opens. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreensTest {
	/**
	 * Created fresh before each test. All list intents in this class come from it.
	 */
	private Skip mSkip;

	@Before
	public void setUp() {
		mSkip = new Skip(Screens.current(StartApp.boot()));
	}

	@Test
	public void eachChannelOpensItsScreen() throws Exception {
		// Each row holds a type, the expected adapter class name and one title the list must
		// contain. Row i matches channel id "10" + (i + 1), so index 0 is 101 and index 7 is 108.
		String[][] lists = { { "news", "NewsListAdapter", "锦州港新航线开通" }, { "show", "ShowAdapter", "东湖公园春色" },
				{ "blog", "BlogAdapter", "周末去哪儿玩？" }, { "company", "ChengdeCompanyAdapter", "老锦州烧烤" },
				{ "image", "ImageAdapter", "古塔晨曦" }, { "group", "GroupAdapter", "双人烧烤套餐" },
				{ "product", "ImageListAdapter", "锦州小菜礼盒" }, { "needs", "NeedsAdapter", "供应新鲜海蛎子" } };
		for (int i = 0; i < lists.length; i++) {
			ChannelBean channel = Screens.channel("10" + (i + 1));
			assertEquals(lists[i][0], channel.getType());
			Activity screen = open(mSkip.getListIntent(channel));
			assertEquals(TsouListActivity.class, screen.getClass());
			assertEquals(channel.getTitle(), text(screen, R.id.main_title_tv));
			assertEquals(lists[i][1], adapter(screen).getClass().getSimpleName());
			assertTrue(lists[i][2], titles(screen).contains(lists[i][2]));
			// Only the blog screen (index 2, channel 103) and the needs screen (index 7, channel
			// 108) show the right publish button. Every other channel must hide it.
			boolean publish = i == 2 || i == 7;
			assertEquals(publish, screen.findViewById(R.id.main_right_btn).isShown());
			if (publish) {
				assertEquals("发表", text(screen, R.id.main_right_btn));
			}
		}
		// Channel 104 also shows a content view whose id comes from tsou.activity.jinzhoulive.ui.R
		// rather than tsou.lib.R. Channel 106 shows the buy button.
		Activity company = open(mSkip.getListIntent(Screens.channel("104")));
		assertEquals("三十年老店，古塔区中央大街。", text(company, tsou.activity.jinzhoulive.ui.R.id.tvContent));
		assertTrue(open(mSkip.getListIntent(Screens.channel("106"))).findViewById(R.id.btnQiang).isShown());

		// The needs list opens on one status. Clicking the radio button with the other status text
		// switches the list. settle lets that reload finish before the titles are read again.
		Activity needs = open(mSkip.getListIntent(Screens.channel("108")));
		assertTrue(titles(needs).contains("出售九成新电动车"));
		assertFalse(titles(needs).contains("求购二手钢琴"));
		for (RadioButton rb : Screens.views(needs.getWindow().getDecorView(), RadioButton.class)) {
			if ("求购".equals(rb.getText().toString())) {
				rb.performClick();
			}
		}
		StartApp.settle();
		assertTrue(titles(needs).contains("求购二手钢琴"));
		assertFalse(titles(needs).contains("供应新鲜海蛎子"));
		assertEquals("求购", text(needs, R.id.item_status));

		// Channel 109 is not a list: its intent targets ListColumnClassification. Tapping its
		// first child row starts a TextActivity showing that child's text.
		Intent intent = mSkip.getListIntent(Screens.channel("109"));
		assertEquals(ListColumnClassification.class.getName(), intent.getComponent().getClassName());
		Activity menu = open(intent);
		assertEquals("便民服务", text(menu, R.id.main_title_tv));
		assertTrue(texts(menu).containsAll(Arrays.asList("便民电话", "生活资讯", "周边商户")));
		ListView children = (ListView) menu.findViewById(R.id.xListView);
		// Clicks position 0 of the menu's list directly. The intent it starts is then read from
		// the menu's shadow.
		children.performItemClick(children.getChildAt(0), 0, 0);
		intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
		Activity text = open(intent);
		assertEquals("便民电话", text(text, R.id.main_title_tv));
		assertTrue(texts(text).contains("市长热线：12345\n火警：119\n急救：120\n公交查询：96123"));
	}

	/** Company rows use the app's layout for type id 20 only; group rows take one of three layouts by type id. */
	@Test
	public void rowLayoutFollowsTypeId() throws Exception {
		// Type id "0" gives the library row: item_describe is filled, and the tvContent view used
		// for channel 104 is absent.
		Activity company = open(mSkip.getListIntent("company", "0", "112", "周边商户"));
		assertEquals("ChengdeCompanyAdapter", adapter(company).getClass().getSimpleName());
		assertEquals("二十四小时营业。", text(company, R.id.item_describe));
		assertNull(company.findViewById(tsou.activity.jinzhoulive.ui.R.id.tvContent));

		// Type id 0 packs two items per row, so the two group items make a single row. The second
		// item's price appears in price1 with the currency sign in front.
		Activity group0 = open(mSkip.getListIntent("group", "0", "106", "团购"));
		assertEquals(1, adapter(group0).getCount());
		assertEquals("双人烧烤套餐", text(group0, R.id.textViewList));
		assertEquals("温泉门票", text(group0, R.id.textViewList1));
		assertEquals("￥59.0", text(group0, R.id.price1));

		// Type ids 1 and 2 put one item per row, so the count becomes 2. Id 1 shows the current
		// price and a buy button; id 2 shows the date and has no buy button.
		Activity group1 = open(mSkip.getListIntent("group", "1", "106", "团购"));
		assertEquals(2, adapter(group1).getCount());
		assertEquals("88.0", text(group1, R.id.groupPriceNow));
		assertTrue(group1.findViewById(R.id.btnQiang).isShown());
		assertNull(group1.findViewById(R.id.textViewList1));

		Activity group2 = open(mSkip.getListIntent("group", "2", "106", "团购"));
		assertEquals(2, adapter(group2).getCount());
		assertEquals("2014-05-18 08:00:00", text(group2, R.id.groupDate));
		assertNull(group2.findViewById(R.id.btnQiang));
	}

	/** A group item without a price: a recycled two-column row hides the price, and buying it is refused. */
	@Test
	public void unpricedGroupItem() throws Exception {
		// The screen only supplies a context and a parent list. The adapter under test is a
		// separate GroupAdapter fed four items by hand.
		Activity screen = open(mSkip.getListIntent("group", "0", "106", "团购"));
		ListView list = (ListView) screen.findViewById(R.id.xListView);
		GroupAdapter adapter = new GroupAdapter(screen);
		adapter.setType("group", "0");
		// The single-quoted JSON gives four beans. Items a and b have price2, c has only an end
		// time, and d has nothing.
		adapter.refresh(new Gson().<List<ImageListBean>>fromJson("[{title:'a',price2:'59.0'},{title:'b',price2:'88.0'},"
				+ "{title:'c',endtime:'2030-01-01 00:00:00'},{title:'d'}]", new TypeToken<List<ImageListBean>>() {
				}.getType()));
		// Row 0 in the two-column layout holds a and b, so price1 shows b's price of 88.0.
		View row = adapter.getView(0, null, list);
		assertEquals("￥88.0", ((TextView) row.findViewById(R.id.price1)).getText().toString());
		// Passing the previous row back as convertView makes position 1 reuse it. That row holds c
		// and d, which have no price2, so both price views must be hidden rather than still
		// showing 88.0.
		row = adapter.getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.price).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.price1).getVisibility());
		// Type id 1 puts one item per row, so position 2 is item c alone, which has no price.
		adapter.setType("group", "1");
		// AppShareData.userId is shared static state. It is set only for this click and reset in
		// finally.
		AppShareData.userId = "1";
		try {
			adapter.getView(2, null, list).findViewById(R.id.btnQiang).performClick();
		} finally {
			AppShareData.userId = "";
		}
		assertEquals("暂无报价，不能购买，敬请期待！", ShadowToast.getTextOfLatestToast());
	}
}
