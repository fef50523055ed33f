/*
 * Exercises the configurable home blocks. It rewrites public static TsouConfig fields, boots the
 * tab activity, and checks that every configured block renders with a height. It also checks that
 * taps open the expected channel or web page. All TsouConfig fields, plus one drawable id, are
 * snapshotted before each test and written back after, so changed config does not leak into later
 * tests. MenuViewPager is tested alone on a plain activity. The QR test feeds a generated code
 * image back as a camera result.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import tsou.lib.R;
import tsou.lib.activity.CaptureActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.TypeOtherActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TsouConfig.UserType;
import tsou.lib.config.TsouRescourse;
import tsou.view.MainChannelView;
import tsou.widget.MenuViewPager;

/** Job 15: the other home blocks and the OTHER bottom tab when configured, MenuViewPager, QR scan (CID 486). */
@RunWith(RobolectricTestRunner.class)
public class HomeBlocksTest {
	/**
	 * Holds each public TsouConfig field's value as read in save(). restore() writes them back.
	 */
	private final Map<Field, Object> mConfig = new HashMap<Field, Object>();
	/**
	 * Read when the test instance is created, before any test changes it. TsouConfig's field
	 * snapshot does not cover TsouRescourse, so restore() sets this one separately.
	 */
	private final int mMenuHorBg = TsouRescourse.drawable.MENUHOR_BUTTON_BG;
	/**
	 * The home screen embedded in the tab activity. opened() reads started intents from it, so
	 * each test that uses opened() must set it first.
	 */
	private Activity mHome;

	@Before
	public void save() throws Exception {
		// getFields returns public fields only. get(null) works because these fields are static; a
		// public instance field would make it throw.
		for (Field f : TsouConfig.class.getFields()) {
			mConfig.put(f, f.get(null));
		}
	}

	@After
	public void restore() throws Exception {
		for (Map.Entry<Field, Object> e : mConfig.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
		TsouRescourse.drawable.MENUHOR_BUTTON_BG = mMenuHorBg;
	}

	@Test
	public void eachBlockShowsAndOpensItsScreen() throws Exception {
		// Ten blocks in this order. The loop and the getChildAt indexes below depend on it: index
		// 0 is OTHER and index 9 is SEARCH.
		TsouConfig.USER_DEFINED_TYPE = new UserType[] { UserType.OTHER, UserType.METRO, UserType.MENU_HOR,
				UserType.LIST, UserType.LINE, UserType.MULTI_RECOMMEND, UserType.SINGLE_RECOMMEND,
				UserType.GALLERY3D, UserType.MAIN_CHILD, UserType.SEARCH };
		TsouConfig.MAIN_TAB_BOTTOM_TYPE = new BottomType[] { BottomType.SEARCH, BottomType.PERSEONAL,
				BottomType.HOME, BottomType.OTHER };
		TsouConfig.MULTI_RECOMMEND_LAYER = 1;
		TsouConfig.MULTI_RECOMMEND_POS = 0;
		TsouConfig.MAIN_POSITION = 7;
		// Points the horizontal menu's button background at a drawable from the app module for
		// this test only. restore() resets it.
		TsouRescourse.drawable.MENUHOR_BUTTON_BG = tsou.activity.jinzhoulive.ui.R.drawable.tsou_bt_week;
		MainTabhostActivity tabs = StartApp.boot();
		StartApp.settle();
		mHome = tabs.getLocalActivityManager().getCurrentActivity();
		ViewGroup blocks = (ViewGroup) mHome.findViewById(R.id.home_container);
		// Each block must be a real view. None may be a placeholder text view whose text starts
		// with the asserted prefix, and each must have been laid out with a positive height.
		assertEquals(10, blocks.getChildCount());
		for (int i = 0; i < 10; i++) {
			View b = blocks.getChildAt(i);
			assertFalse(i + "", b instanceof TextView && ((TextView) b).getText().toString().startsWith("还未实现"));
			assertTrue(i + "", b.getHeight() > 0);
		}

		// OTHER: the diamonds, a channel on the left, an ad in the middle (design size 640 wide)
		MainChannelView diamonds = (MainChannelView) blocks.getChildAt(0);
		// Touch points are given on a 640-wide design and scaled to the measured width. For
		// example, a 1280-pixel view gives a scale of 2, so the point (106, 174) becomes (212,
		// 348).
		float scale = diamonds.getWidth() / 640f;
		touch(diamonds, 106 * scale, 174 * scale);
		assertEquals("101", opened("ExtraChid"));
		touch(diamonds, 320 * scale, 174 * scale);
		assertTrue(opened("ExtraWebUrl").endsWith("Adv_Page?id=1"));
		// an ad tapped when the ads could not load opens nothing
		String server = NetworkConstant.sServer;
		// A fresh MainChannelView built while the server is unreachable has no ads loaded, so
		// touching its ad area must start nothing.
		NetworkConstant.sServer = Screens.closedServer();
		try {
			MainChannelView noAds = new MainChannelView(mHome);
			StartApp.settle();
			touch(noAds, 320 * scale, 174 * scale);
		} finally {
			NetworkConstant.sServer = server;
		}
		// The new view was built on mHome, so any activity its tap started would be recorded
		// there.
		assertNull(shadowOf(mHome).getNextStartedActivity());
		// METRO (its third tile), MENU_HOR, LIST, LINE: channels
		Screens.view(blocks.getChildAt(1), View.class, v -> v.getId() == R.id.user_defined_iv && v.getTag().equals(2))
				.performClick();
		assertEquals("103", opened("ExtraChid"));
		// tap() climbs from the matching text to the first ancestor with a click listener. This
		// works whether the listener sits on the text or on its row.
		assertEquals("106", tap(blocks.getChildAt(2), "团购", "ExtraChid"));
		assertEquals("108", tap(blocks.getChildAt(2), "供求信息", "ExtraChid"));
		assertEquals("102", tap(blocks.getChildAt(3), "城市风采", "ExtraChid"));
		assertEquals("108", tap(blocks.getChildAt(4), "供求信息", "ExtraChid"));
		// MULTI_RECOMMEND, SINGLE_RECOMMEND: items
		assertTrue(tap(blocks.getChildAt(5), "古塔区老街改造完工", "ExtraWebUrl")
				.endsWith("News_Page?id=10102"));
		assertTrue(tap(blocks.getChildAt(6), "双人烧烤套餐", "ExtraWebUrl")
				.endsWith("Group_Page?id=10601"));
		// GALLERY3D
		AdapterView<?> gallery = (AdapterView<?>) blocks.getChildAt(7);
		// The gallery's selected cover carries its ChannelBean as its tag. The expected channel id
		// is therefore read from the view, not fixed in the test.
		View cover = gallery.getSelectedView();
		gallery.performItemClick(cover, gallery.getSelectedItemPosition(), 0);
		assertEquals(((ChannelBean) cover.getTag()).getChid(), opened("ExtraChid"));
		// MAIN_CHILD: the channel's picture and its children
		blocks.getChildAt(8).findViewById(R.id.mainLogo).performClick();
		assertEquals("109", opened("ExtraChid"));
		// The MAIN_CHILD block shows three children; tapping the third opens channel 112.
		ViewGroup children = (ViewGroup) blocks.getChildAt(8).findViewById(R.id.gvChild);
		assertEquals(3, children.getChildCount());
		children.getChildAt(2).performClick();
		assertEquals("112", opened("ExtraChid"));
		// SEARCH
		View search = blocks.getChildAt(9);
		Screens.view(search, EditText.class).setText("锦州");
		Screens.textView(search, "搜索").performClick();
		// The search block puts the typed keyword and the list type into one extra, joined by
		// "||".
		assertEquals("锦州||news", opened("Extra"));

		// the OTHER tab lists the last top channel
		Screens.view(tabs.getWindow().getDecorView(), RadioButton.class, v -> v.getTag() == BottomType.OTHER)
				.setChecked(true);
		// Checking the tab's radio button switches the embedded activity. settle lets the switch
		// finish before getCurrentActivity() is read.
		StartApp.settle();
		Activity other = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(other instanceof TypeOtherActivity);
		assertEquals("论坛", ((TextView) other.findViewById(R.id.main_title_tv)).getText().toString());
		assertTrue(Screens.textView(other.getWindow().getDecorView(), "供应新鲜海蛎子") != null);
	}

	@Test
	public void menuViewPagerTabsFollowThePages() {
		// A plain activity hosts the widget, so no other app screen is involved.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MenuViewPager menu = new MenuViewPager(a);
		a.setContentView(menu);
		List<TsouBean> data = new ArrayList<TsouBean>();
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < 6; i++) {
			data.add(new TsouBean());
			data.get(i).setTitle("栏目" + i);
			pages.add(new TextView(a));
		}
		List<Integer> shown = new ArrayList<Integer>();
		// The listener records each page index it is given. The expected sequence 0, 3, 5 means
		// the first page is reported once after setDataSource, then once for each tab click or
		// pager move.
		menu.setOnPageChangedListener(shown::add);
		menu.setDataSource(data, pages);
		StartApp.idle();
		RadioGroup tabs = (RadioGroup) menu.findViewById(R.id.radioGroup);
		assertEquals(6, tabs.getChildCount());
		assertEquals("栏目3", ((RadioButton) tabs.getChildAt(3)).getText().toString());
		assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
		// Clicking tab 3 moves the pager, and moving the pager to page 5 checks tab 5. The two
		// therefore stay in step in both directions.
		tabs.getChildAt(3).performClick();
		assertEquals(3, menu.getViewPager().getCurrentItem());
		menu.getViewPager().setCurrentItem(5);
		assertEquals(tabs.getChildAt(5).getId(), tabs.getCheckedRadioButtonId());
		assertEquals(Arrays.asList(0, 3, 5), shown);
		// new data replaces the tabs
		menu.setDataSource(data.subList(0, 2), Arrays.asList(new TextView(a), new TextView(a)));
		StartApp.idle();
		assertEquals(2, tabs.getChildCount());
		assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
	}

	@Test
	public void qrScanForCid486OpensTheCodedPage() throws Exception {
		// CID is set before boot, so the tab activity is built with this configuration, where the
		// personal tab hosts CaptureActivity.
		TsouConfig.CID = "486";
		MainTabhostActivity tabs = StartApp.boot();
		Screens.view(tabs.getWindow().getDecorView(), RadioButton.class, v -> v.getTag() == BottomType.PERSEONAL)
				.setChecked(true);
		StartApp.settle();
		Activity scan = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(scan instanceof CaptureActivity);
		assertEquals("二维码扫描", ((TextView) scan.findViewById(R.id.main_title_tv)).getText().toString());
		scan.findViewById(R.id.restart_preview).performClick();
		// Tapping restart_preview asks for a camera picture for a result. The request intent is
		// read back so the result can be matched to it.
		Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		String url = NetworkConstant.sPortServe() + "News_Page?id=10101";
		// Encodes the expected page URL as a 200 by 200 QR matrix and copies it into a bitmap
		// pixel by pixel, black for set modules. The scanner then has a known value to decode.
		BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		// ACTION_IMAGE_CAPTURE returns its thumbnail bitmap under the "data" extra. After this
		// result the screen must show the decoded URL and open it in WebViewShow.
		shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		assertEquals(url, ((TextView) scan.findViewById(R.id.status_view)).getText().toString());
		Intent page = shadowOf(scan).getNextStartedActivity();
		assertEquals(WebViewShow.class.getName(), page.getComponent().getClassName());
		assertEquals(url, page.getStringExtra("ExtraWebUrl"));
	}

	/** Taps the item under block that shows the text; returns the extra of the screen it opens. */
	private String tap(View block, String text, String extra) {
		// There must be a clickable ancestor. The loop does not stop at the block itself.
		View v = Screens.textView(block, text);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		return opened(extra);
	}

	private String opened(String extra) {
		Intent intent = shadowOf(mHome).getNextStartedActivity();
		// Fails when the tap started nothing. Each call consumes one recorded intent, so calls
		// must match taps one for one.
		assertTrue(intent != null);
		return intent.getStringExtra(extra);
	}

	/**
	 * Sends a down and then an up 50 ms later at the same point, with no move in between, so the
	 * view sees a tap.
	 */
	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
