/*
 * Publishes from two channel lists through one helper, publish(). It registers a new user with a
 * raw User_Reg request, taps the list's right-hand button, and builds the editor from the intent
 * started for a result. It then checks that an empty post is refused, fills in and sends the post,
 * and delivers RESULT_OK back to the list so the list reloads. The blog test checks the channel id
 * passed to the editor and that the new title appears. The demand test checks that the post shows
 * only after the list's demand filter is selected.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.base.AppShareData;

/** Job 12: publishing a blog post and a supply/demand post from the lists' "发表" button. */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {

	/**
	 * Clears the user that publish() logs in.
	 */
	@After
	public void logOut() {
		AppShareData.userId = "";
	}

	@Test
	public void blogPostShowsInTheForum() throws Exception {
		Activity list = Screens.openChannel(StartApp.boot(), "市民论坛");
		// The forum list hands the editor channel id "103" in the ExtraChid extra.
		assertEquals("103", publish(list, EditBBSReport.class, "论坛新帖", "锦州的夏天来了", -1)
				.getStringExtra("ExtraChid"));
		assertNotNull(Screens.textView(list.getWindow().getDecorView(), "论坛新帖"));
	}

	@Test
	public void demandPostShowsUnderDemand() throws Exception {
		Activity list = Screens.openChannel(StartApp.boot(), "供求信息");
		// btn_qg picks the demand kind in the editor's radio group.
		publish(list, EditNeedsFbActivity.class, "求购旧自行车", "古塔区面交", R.id.btn_qg);
		View root = list.getWindow().getDecorView();
		// The new post is not among the rows shown until the list's demand radio is checked and
		// the list reloads.
		assertNull(Screens.textView(root, "求购旧自行车"));
		((RadioButton) Screens.textView(root, "求购")).setChecked(true);
		StartApp.settle();
		assertNotNull(Screens.textView(root, "求购旧自行车"));
	}

	/**
	 * As a new user: taps "发表", which must open the editor cls, tries an empty post, then posts the
	 * title and content (of the kind radio when not -1) and hands the result back to the list.
	 */
	private static Intent publish(Activity list, Class<? extends Activity> cls, String title, String content,
			int kind) throws Exception {
		// The trimmed response to the raw registration request is used as the user id; the
		// nanoTime suffix keeps the name unique.
		AppShareData.userId = Screens.get("User_Reg?name=pub" + System.nanoTime() + "&pwd=1").trim();
		Button right = (Button) list.findViewById(R.id.main_right_btn);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals("发表", right.getText().toString());
		right.performClick();
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		Activity edit = Robolectric.buildActivity(cls, intent).setup().get();
		// Sending before any field is filled is refused with a toast.
		edit.findViewById(R.id.btnSend).performClick();
		assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.bbs_report_titleET)).setText(title);
		((EditText) edit.findViewById(R.id.bbs_report_cotentET)).setText(content);
		// -1 means the editor has no kind to choose.
		if (kind != -1) {
			((RadioGroup) edit.findViewById(R.id.radioGroup)).check(kind);
		}
		edit.findViewById(R.id.btnSend).performClick();
		// Lets the post request finish before the success toast is checked.
		StartApp.settle();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// Robolectric does not return results on its own, so the list is handed RESULT_OK for its
		// original intent and then allowed to reload.
		shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
		StartApp.settle();
		return intent;
	}
}
