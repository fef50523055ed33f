package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tsou.Screens.text;
import static tsou.Screens.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.TsouAddressActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.config.TsouConfig;

/** Job 13: group buy into the cart; with category SHOPPING the cart, addresses, orders, pay, receipt. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {
	/**
	 * Read when the test instance is created, before any test changes this static, so restore()
	 * can put the original back.
	 */
	private final TsouConfig.Category mCategory = TsouConfig.category;

	@After
	public void restore() {
		TsouConfig.category = mCategory;
		// The empty id means no user is logged in for whichever test runs next.
		AppShareData.userId = "";
	}

	@Test
	public void groupBuyAddsToCart() throws Exception {
		Activity list = Screens.openChannel(StartApp.boot(), "团购");
		View buy = list.findViewById(R.id.btnQiang);
		assertEquals("抢购", ((TextView) buy).getText().toString());
		// The first tap is expected to ask for login rather than buy.
		buy.performClick();
		Intent login = shadowOf(list).getNextStartedActivity();
		assertEquals(LoadOrRegister.class.getName(), login.getComponent().getClassName());
		assertEquals(LoadOrRegister.TASK_FINISH, login.getIntExtra("Extra", 0));
		// newUser() also stores the id as the logged-in user, so the second tap on the same button
		// goes through.
		String uid = newUser();
		buy.performClick();
		StartApp.settle();
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		assertTrue(Screens.get("Cart_List?uid=" + uid).contains("双人烧烤套餐"));
	}

	@Test
	public void cartAddressOrderAndPay() throws Exception {
		String uid = newUser();
		// Product 10601 is added twice, so the cart shows it once with quantity 2.
		Screens.get("Cart_Add?uid=" + uid + "&gid=10601&isgroup=1");
		Screens.get("Cart_Add?uid=" + uid + "&gid=10601&isgroup=1");
		Screens.get("Cart_Add?uid=" + uid + "&gid=10701&isgroup=0");
		// This older address is deleted later, which leaves only the address made through the
		// form.
		Screens.get("Address_Add?obj.uid=" + uid + "&obj.realname=zhao&obj.address=old");
		Activity cart = personalCentreRow(R.id.my_shopping);
		assertNotNull(Screens.textView(cart.getWindow().getDecorView(), "数量：2"));
		assertEquals("合计：221.00元", text(cart, R.id.tvTotal));
		// The total drops from 221.00 to 176.00, so the removed gift box accounted for 45.00 and
		// the two barbecue sets for 176.00.
		deleteRow(cart, "锦州小菜礼盒");
		assertEquals("合计：176.00元", text(cart, R.id.tvTotal));
		assertEquals(Arrays.asList("双人烧烤套餐"), Screens.titles(cart));
		assertFalse(Screens.get("Cart_List?uid=" + uid).contains("锦州小菜礼盒"));

		cart.findViewById(R.id.btnOrder).performClick();
		// The intent is kept because the cart's result is delivered with it further down.
		Intent addressesIntent = shadowOf(cart).getNextStartedActivityForResult().intent;
		Activity addresses = build(addressesIntent);
		assertEquals("新地址", rightButton(addresses).getText().toString());
		rightButton(addresses).performClick();
		Intent newAddress = shadowOf(addresses).getNextStartedActivityForResult().intent;
		assertEquals(TsouAddressActivity.class.getName(), newAddress.getComponent().getClassName());
		Activity form = Robolectric.buildActivity(TsouAddressActivity.class, newAddress).setup().get();
		assertEquals("定位", rightButton(form).getText().toString());
		// Locating fills province, city, area and street from the address StartApp gave the
		// geocoder and hides the province picker.
		rightButton(form).performClick();
		assertEquals("取消定位", rightButton(form).getText().toString());
		assertEquals(View.GONE, form.findViewById(R.id.province).getVisibility());
		assertEquals("辽宁省锦州市古塔区中央大街", text(form, R.id.EtProvince) + text(form, R.id.EtCity)
				+ text(form, R.id.EtArea) + text(form, R.id.address));
		type(form, R.id.realname, "王五");
		type(form, R.id.tel, "13700000000");
		type(form, R.id.postcode, "121001");
		form.findViewById(R.id.confirm).performClick();
		StartApp.settle();
		assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(form).getResultCode());
		// The form and the list were built on their own, so the test hands the form's result code
		// 1 to the address list itself.
		shadowOf(addresses).receiveResult(newAddress, 1, null);
		StartApp.settle();
		// The row shows the address and postcode separated by two spaces.
		assertNotNull(Screens.textView(addresses.getWindow().getDecorView(), "辽宁省锦州市古塔区中央大街  121001"));
		deleteRow(addresses, "zhao");
		assertEquals(1, Screens.rows(addresses).size());

		addresses.findViewById(R.id.btnOrder).performClick();
		StartApp.settle();
		assertEquals("已成功生成一条订单", ShadowToast.getTextOfLatestToast());
		// Result code 100 from the address list makes the cart open the order list.
		assertEquals(100, shadowOf(addresses).getResultCode());
		shadowOf(cart).receiveResult(addressesIntent, 100, null);
		StartApp.settle();
		Activity orders = build(shadowOf(cart).getNextStartedActivity());
		assertEquals("未付款  未发货", text(orders, R.id.orderStatus));
		// The label reads "订单号：" plus the number; substring(4) drops those four characters,
		// leaving the bare number.
		String num = text(orders, R.id.orderNum).substring(4);

		Activity detail = openOrder(orders, num);
		ListView goods = (ListView) detail.findViewById(R.id.xListView);
		// The header count is skipped so that the position names the first goods row.
		assertEquals("双人烧烤套餐", ((ShoppingBean) goods.getItemAtPosition(goods.getHeaderViewsCount())).getTitle());
		assertEquals("王五", text(detail, R.id.name));
		// The row is built through the adapter's getView. In the order detail its delete button is
		// hidden.
		assertEquals(View.GONE, Screens.adapter(detail).getView(0, null, goods).findViewById(R.id.delete).getVisibility());
		rightButton(detail).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		WebView page = (WebView) Robolectric.buildActivity(WebViewShow.class, pay).setup().get()
				.findViewById(R.id.weibo_wv);
		String url = shadowOf(page).getLastLoadedUrl();
		// The pay page loads a URL that ends with the order number.
		assertTrue(url, url.endsWith("Alipay_Send?str=" + num));
	}

	@Test
	public void confirmReceiptOfAShippedOrder() throws Exception {
		// This relies on user 1 owning order 201405180801 on the server; the detail's right button
		// then confirms its receipt.
		AppShareData.userId = "1";
		Activity orders = personalCentreRow(R.id.my_order);
		Activity detail = openOrder(orders, "201405180801");
		assertEquals("辽宁省锦州市古塔区中央大街1号", text(detail, R.id.address));
		rightButton(detail).performClick();
		StartApp.settle();
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
	}

	/** With category SHOPPING and a user logged in, opens the PERSONAL tab and taps the row. */
	private static Activity personalCentreRow(int row) {
		// The category must be set before boot(), which builds the tab screen from it.
		TsouConfig.category = TsouConfig.Category.SHOPPING;
		MainTabhostActivity tabs = StartApp.boot();
		// Tags are compared by identity, which works here because the tag is the enum constant
		// itself.
		Screens.view(tabs.getWindow().getDecorView(), RadioButton.class,
				v -> v.getTag() == TsouConfig.BottomType.PERSEONAL).setChecked(true);
		StartApp.settle();
		Activity centre = tabs.getLocalActivityManager().getCurrentActivity();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.my_shopping).getVisibility());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.my_order).getVisibility());
		centre.findViewById(row).performClick();
		// build() also asserts that the row opened a TsouListActivity.
		return build(shadowOf(centre).getNextStartedActivity());
	}

	/** Taps the order's row and opens its detail list, whose right button says "付款". */
	private static Activity openOrder(Activity orders, String num) {
		ListView lv = (ListView) orders.findViewById(R.id.xListView);
		// The number's TextView sits directly inside the row view, and the row's list position
		// comes from getPositionForView.
		View row = (View) Screens.textView(lv, "订单号：" + num).getParent();
		lv.performItemClick(row, lv.getPositionForView(row), 0);
		Activity detail = build(shadowOf(orders).getNextStartedActivity());
		assertEquals(num, text(detail, R.id.orderNum));
		assertEquals("付款", rightButton(detail).getText().toString());
		return detail;
	}

	/** Taps the delete button of the row that shows text; the list reloads from the server. */
	private static void deleteRow(Activity list, String text) {
		// The text is two levels below the row, which also holds the delete button.
		View row = (View) Screens.textView(list.findViewById(R.id.xListView), text).getParent().getParent();
		row.findViewById(R.id.delete).performClick();
		StartApp.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

		/**
		 * The name is made from System.nanoTime(), so each call registers a new user. The trimmed
		 * id is both stored as the logged-in user and returned.
		 */
		private static String newUser() throws Exception {
		return AppShareData.userId = Screens.get("User_Reg?name=buy" + System.nanoTime() + "&pwd=1").trim();
	}

	/**
	 * Asserts the class before building, because every list-like screen here is a
	 * TsouListActivity.
	 */
	private static Activity build(Intent intent) {
		assertEquals(TsouListActivity.class.getName(), intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(TsouListActivity.class, intent).setup().get();
		StartApp.settle();
		return a;
	}

	/**
	 * Asserts that the button is visible, so a hidden button fails the test instead of being
	 * clicked.
	 */
	private static TextView rightButton(Activity a) {
		TextView b = (TextView) a.findViewById(R.id.main_right_btn);
		assertEquals(View.VISIBLE, b.getVisibility());
		return b;
	}
}
