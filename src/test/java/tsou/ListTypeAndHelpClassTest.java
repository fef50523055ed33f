/*
 * Pins down two helpers the lists depend on. TypeConstant.getListType maps a content type and type
 * id to a List type whose element class names the bean to parse into. HelpClass supplies string,
 * number, date and HTML helpers. Two screen tests cover a list of the empty type, which shows a
 * channel's children, and the embedded text type. Only the test that opens a list starts the
 * in-process ContentServer.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.Button;

import java.lang.reflect.ParameterizedType;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tsou.lib.activity.TsouListActivity;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.view.TsouListView;
import tsou.server.ContentServer;
import tsou.widget.XImageView;

/** Rules the lists rest on: which bean a list type parses as, and HelpClass's checks. */
@RunWith(RobolectricTestRunner.class)
public class ListTypeAndHelpClassTest {

	@Test
	public void listTypeByContentType() {
		// Each case holds a type, a type id and a bean class name. For search, the id carries
		// "keyword||type" and the part after "||" picks the bean. For example, "烧烤||show" gives
		// ShowBean, while an empty, missing or search part gives NewsListBean. An empty or null
		// type gives ChannelBean.
		String[][] cases = { { "news", "", "NewsListBean" }, { "show", "", "ShowBean" }, { "blog", "", "BlogBean" },
				{ "company", "", "ImageListBean" }, { "image", "", "ImageListBean" }, { "group", "", "ImageListBean" },
				{ "product", "", "ImageListBean" }, { "comment", "", "MyCommentsBean" }, { "share", "", "ShareBean" },
				{ "needs", "1", "NeedsBean" }, { "shopping", "", "ShoppingBean" }, { "orderdetail", "", "ShoppingBean" },
				{ "order", "", "OrderBean" }, { "address", "", "AddressBean" }, { "search", "烧烤||show", "ShowBean" },
				{ "search", "||blog", "BlogBean" }, { "search", "烧烤", "NewsListBean" },
				{ "search", "烧烤||", "NewsListBean" }, { "search", "烧烤||search", "NewsListBean" },
				{ "", "", "ChannelBean" }, { null, "", "ChannelBean" } };
		for (String[] c : cases) {
			// The result is cast to ParameterizedType, so every case here must return a generic
			// List type. "menu" returns null instead.
			ParameterizedType type = (ParameterizedType) TypeConstant.getListType(c[0], c[1]);
			assertEquals(c[0] + " " + c[1], c[2], ((Class<?>) type.getActualTypeArguments()[0]).getSimpleName());
		}
		assertNull(TypeConstant.getListType("menu", ""));
	}

	/** A list of the empty type lists the channel's children as pictures; a tap opens the child's list. */
	@Test
	public void emptyTypeListsChannelChildren() throws Exception {
		ContentServer.startInProcess();
		// No ExtraType is given, so the list has the empty type. It uses HomeListAdapter with
		// channel 109's three children.
		Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
				TsouListActivity.class).putExtra("ExtraChid", "109"));
		assertEquals(HomeListAdapter.class, Screens.adapter(list).getClass());
		assertEquals(3, Screens.adapter(list).getCount());
		for (XImageView row : Screens.views(list.getWindow().getDecorView(), XImageView.class)) {
			// Rows are picked by their tag; the row tagged 1 must open child channel 111.
			if (Integer.valueOf(1).equals(row.getTag())) {
				row.performClick();
			}
		}
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("111", next.getStringExtra("ExtraChid"));
		assertEquals("生活资讯", next.getStringExtra("ExtraTitle"));
	}

	/** Type txt 1100 embeds the text screen instead of a list; a right button given to it leaves it whole. */
	@Test
	public void embeddedTextTypeTakesTheRightButton() {
		ActivityGroup host = Robolectric.buildActivity(ActivityGroup.class).setup().get();
		// TsouListView is built directly on an ActivityGroup host, with the text passed in
		// ExtraWebUrl. setMainRightView is called after the view is shown, and the text must still
		// be there.
		TsouListView view = new TsouListView(host, new Skip(host).getListIntent("txt", "1100", "110", "便民电话")
				.putExtra("ExtraWebUrl", "市长热线：12345").putExtra("ExtraHasRight", true));
		host.setContentView(view.getView());
		view.setMainRightView(new Button(host));
		assertTrue(Screens.texts(host).contains("市长热线：12345"));
	}

	@Test
	public void helpClassChecks() {
		// isEmpty treats only null and "" as empty; a single space counts as content.
		assertTrue(HelpClass.isEmpty(null));
		assertTrue(HelpClass.isEmpty(""));
		assertFalse(HelpClass.isEmpty(" "));
		// isEqual is true when the first string equals any of the rest, case-sensitively. A null
		// list or a null first string gives false.
		assertTrue(HelpClass.isEqual("blog", "news", "blog"));
		assertFalse(HelpClass.isEqual("blog", (String[]) null));
		assertFalse(HelpClass.isEqual(null, (String) null));
		assertFalse(HelpClass.isEqual("Blog", "blog"));
		// isNotEquals is true when the first string matches none of the rest, and also for a null
		// list.
		assertTrue(HelpClass.isNotEquals("news", "search", "comment"));
		assertTrue(HelpClass.isNotEquals("news", (String[]) null));
		assertFalse(HelpClass.isNotEquals("search", "search", "comment"));
		// toInt accepts both a numeric string and an Integer.
		assertEquals(12, HelpClass.toInt("12"));
		assertEquals(7, HelpClass.toInt(Integer.valueOf(7)));

		Calendar date = Calendar.getInstance();
		// The full date-time form parses into these fields in the default time zone.
		date.setTime(HelpClass.getDateByString("2014-05-20 09:30:15"));
		assertEquals(2014, date.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, date.get(Calendar.MONTH));
		assertEquals(20, date.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, date.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, date.get(Calendar.MINUTE));
		long now = System.currentTimeMillis();
		// A string that is not in date form yields the current time to within a minute, rather
		// than failing.
		assertTrue(Math.abs(HelpClass.getDateByString("昨天").getTime() - now) < 60000);

		// html drops the tags and decodes entities, so &amp; becomes &.
		assertEquals("粗体 & 正文", HelpClass.html("<b>粗体</b> &amp; 正文").toString());
	}
}
