/*
 * Two tests of the personal centre. The first logs in as user "1" by setting AppShareData.userId
 * before opening tab 1, checks that the shop and order rows are hidden, checks where each row
 * leads and what those lists hold, then opens and deletes a comment. The second registers a new
 * user, changes the password, and confirms against the server that only the new one works. Server
 * state is read back directly through Protocol and ServersPort so the assertions do not depend on
 * the screens alone.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tsou.Screens.click;
import static tsou.Screens.current;
import static tsou.Screens.next;
import static tsou.Screens.open;
import static tsou.Screens.register;
import static tsou.Screens.rows;
import static tsou.Screens.tab;
import static tsou.Screens.text;
import static tsou.Screens.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.EditPasswordActivity;
import tsou.lib.activity.EditUserInfoActivity;
import tsou.lib.activity.MainCollectionActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/** Job 7: the personal centre's rows. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	@After
	public void logOut() {
		AppShareData.userId = "";
	}

	@Test
	public void rowsOpenProfileCommentsCollectionAndShares() throws Exception {
		MainTabhostActivity host = StartApp.boot();
		// Set before the tab is opened, so the tab shows the centre, not the login; user "1" owns
		// the fixture collections, shares and comments.
		AppShareData.userId = "1";
		Activity centre = tab(host, 1);
		assertTrue(centre instanceof PersonalCenterActivity);
		assertEquals(View.GONE, centre.findViewById(R.id.my_shopping).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.my_order).getVisibility());

		click(centre, R.id.my_material);
		// Only the intent is checked here; ProfileTest opens the profile screen itself.
		Intent intent = next();
		assertEquals(EditUserInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("我的资料", intent.getStringExtra("ExtraTitle"));

		click(centre, R.id.my_collect);
		Activity collect = open(MainCollectionActivity.class);
		assertEquals("我的收藏", text(collect, R.id.main_title_tv));
		assertEquals(2, rows(collect).size());
		assertEquals("笔架山景区迎来客流高峰", rows(collect).get(1).getTitle());

		click(centre, R.id.my_share);
		Activity share = open(TsouListActivity.class);
		assertEquals("我的分享", text(share, R.id.main_title_tv));
		assertEquals("双人烧烤套餐", rows(share).get(1).getTitle());

		click(centre, R.id.my_message_comment);
		Activity comments = open(TsouListActivity.class);
		assertEquals("我的评论", text(comments, R.id.main_title_tv));
		// Count and first id are taken before the delete to compare against afterwards.
		int count = rows(comments).size();
		String id = rows(comments).get(0).getId();
		ListView list = (ListView) comments.findViewById(R.id.xListView);
		// Header views come first in the ListView, so the first data row sits at the position
		// equal to the header count.
		int pos = list.getHeaderViewsCount();
		View row = list.getChildAt(pos);
		list.performItemClick(row, pos, 0);
		intent = next();
		assertEquals(WebViewShow.class.getName(), intent.getComponent().getClassName());
		// A comment opens its page, whose URL ends in "_Page?id=" plus the row id.
		assertTrue(intent.getStringExtra("ExtraWebUrl").endsWith("_Page?id=" + id));

		// The long-click listener is called directly; its confirm dialog's positive button
		// performs the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, row, pos, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the delete and the list reload finish before the rows are counted again.
		StartApp.settle();
		assertEquals(count - 1, rows(comments).size());
		assertFalse(id.equals(rows(comments).get(0).getId()));
		// Reads the comment list from the server. The id is quoted, so id 1 does not match inside
		// "12".
		assertFalse(Protocol.getInstance(null).getJsonData(ServersPort.getInstance()
				.Type_List("comment", "", "0", "", 1)).contains("\"" + id + "\""));
	}

	@Test
	public void changePasswordNeedsTheRightOldOne() throws Exception {
		MainTabhostActivity host = StartApp.boot();
		Activity login = tab(host, 1);
		// Registers a fresh user, so changing the password cannot affect other tests' accounts.
		click(login, R.id.register_btn);
		String name = "p" + System.nanoTime();
		register(login, name, "old111", "old111");
		String id = AppShareData.userId;
		// After registration the tab shows the centre, so current(host) is the screen with the
		// change-password row.
		click(current(host), R.id.change_password);
		Activity edit = open(EditPasswordActivity.class);
		assertEquals("修改密码", text(edit, R.id.main_title_tv));
		// Wrong old password with a matching new pair: rejected, and the editor stays open.
		type(edit, R.id.old_password, "old222");
		type(edit, R.id.new_password, "new333");
		type(edit, R.id.confirm, "new333");
		click(edit, R.id.btnSend);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		// Only the old password is retyped; the new and confirm fields keep "new333".
		type(edit, R.id.old_password, "old111");
		click(edit, R.id.btnSend);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		Protocol protocol = Protocol.getInstance(null);
		// User_Login answers "0" for bad credentials and the user's id for good ones, so the old
		// password now fails and the new one succeeds.
		assertEquals("0", protocol.getJsonData(ServersPort.getInstance().User_Login(name, "old111")));
		assertEquals(id, protocol.getJsonData(ServersPort.getInstance().User_Login(name, "new333")));
	}
}
