/*
 * Robolectric test that registers a new user through Screens.get, uses the returned id as the
 * logged-in user and opens TsouAddressActivity. In four rounds it taps confirm and checks that
 * only the first still-empty field shows its error, then fills that field. Next it checks that
 * nothing was stored and no toast appeared. Finally it picks a province and area, taps locate with
 * no location fix, confirms, and checks the success toast and the stored address.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.TsouAddressActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;

/** AddressInfoView.sendOrder: each empty field is answered in turn; a full form posts Address_Add. */
@RunWith(RobolectricTestRunner.class)
public class AddressFormTest {
	private static final int[] FIELDS = { R.id.realname, R.id.tel, R.id.postcode, R.id.address };

	@After
	public void logOut() {
		// Resetting the id after each test makes the next test start logged out.
		AppShareData.userId = "";
	}

	@Test
	public void emptyFieldsAnsweredThenPosted() throws Exception {
		// System.nanoTime makes the name differ on each run, so registration does not meet a name
		// already taken.
		String uid = Screens.get("User_Reg?name=addr" + System.nanoTime() + "&pwd=1").trim();
		AppShareData.userId = uid;
		Activity form = Robolectric.buildActivity(TsouAddressActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TsouAddressActivity.class)
						.putExtra("ExtraHasRight", true)).setup().get();
		String[] errors = { "名称不能为空！", "电话不能为空！", "邮编不能为空！", "地址不能为空！" };
		String[] values = { "赵六", "13600000000", "067000", "南营子大街" };
		for (int i = 0; i < FIELDS.length; i++) {
			form.findViewById(R.id.confirm).performClick();
			StartApp.settle();
			for (int j = 0; j < FIELDS.length; j++) {
				CharSequence error = field(form, j).getError();
				// In round i only field i has an error. The fields before it are filled, and the
				// form stops at the first empty field. The message "i,j" identifies the failing
				// round and field.
				assertEquals(i + "," + j, j == i ? errors[i] : null, error == null ? null : error.toString());
			}
			// The error is cleared so that the next round checks only errors raised by its own
			// tap.
			field(form, i).setError(null);
			field(form, i).setText(values[i]);
		}
		// Four rejected confirms must leave the user's address list empty.
		assertEquals("[]", Screens.get("Address_List?uid=" + uid));
		assertNull(ShadowToast.getLatestToast());

		((Spinner) form.findViewById(R.id.province)).setSelection(1);
		// Idling lets the province selection's callbacks run before the area spinner is changed.
		StartApp.idle();
		((Spinner) form.findViewById(R.id.area)).setSelection(1);
		StartApp.idle();
		// locating without a fix keeps the spinners' names
		StaticConstant.location = null;
		form.findViewById(R.id.main_right_btn).performClick();
		// With no location fix, the button keeps its label and the spinners keep their choices.
		assertEquals("定位", ((TextView) form.findViewById(R.id.main_right_btn)).getText().toString());
		form.findViewById(R.id.confirm).performClick();
		StartApp.settle();
		assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
		// The stored address is the selected region names joined with the street value.
		assertTrue(Screens.get("Address_List?uid=" + uid).contains("\"河北省承德市双滦区南营子大街\""));
	}

	private static EditText field(Activity form, int i) {
		return (EditText) form.findViewById(FIELDS[i]);
	}
}
