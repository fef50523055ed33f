/*
 * One test of the profile screen for a freshly registered user. It checks the loaded phone, email
 * and 48-pixel logo, and that the fields stay read-only until the right button switches to edit
 * mode. A new picture comes from the camera or the gallery, each followed by a crop request, and
 * the crop's bitmap becomes the logo. Saving leaves edit mode and stores the name and logo, which
 * are then read back from the server. A user id the server does not have makes the save fail.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tsou.Screens.click;
import static tsou.Screens.newUser;
import static tsou.Screens.tab;
import static tsou.Screens.text;
import static tsou.Screens.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.EditUserInfoActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/** Job 8: the profile loads, is edited and saved, and takes a cropped picture as its logo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Clears the login the test sets.
	 */
	@After
	public void logOut() {
		AppShareData.userId = "";
	}

	@Test
	public void profileLoadsEditsAndUploadsAPicture() throws Exception {
		String name = "f" + System.nanoTime();
		MainTabhostActivity host = StartApp.boot();
		// newUser registers the account and returns its id, which logs it in before the centre tab
		// opens.
		AppShareData.userId = newUser(name, "abc");
		Activity centre = tab(host, 1);
		click(centre, R.id.my_material);
		Activity profile = Screens.open(EditUserInfoActivity.class);
		assertEquals("13912345678", text(profile, R.id.phone_e));
		assertEquals(name + "@example.com", text(profile, R.id.email_e));
		assertEquals(48, logo(profile).getWidth());
		Button edit = (Button) profile.findViewById(R.id.main_right_btn);
		assertEquals("编辑", edit.getText().toString());
		assertFalse(profile.findViewById(R.id.userName_e).isEnabled());
		Dialog loading = ShadowAlertDialog.getLatestDialog();
		click(profile, R.id.image_head);
		// Outside edit mode a tap on the head opens no picture dialog, so the latest dialog is
		// still the loading one.
		assertSame(loading, ShadowAlertDialog.getLatestDialog());

		// The first click on the right button enters edit mode: the label changes and the name
		// field is enabled.
		click(profile, R.id.main_right_btn);
		assertEquals("保存", edit.getText().toString());
		assertTrue(profile.findViewById(R.id.userName_e).isEnabled());
		type(profile, R.id.userName_e, "新名字");
		click(profile, R.id.reg_man);

		click(profile, R.id.image_head);
		// Item 0 of the picture dialog takes a photo; the capture intent names the file to write
		// through EXTRA_OUTPUT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());

		click(profile, R.id.image_head);
		// Item 1 picks from the gallery; the picked image's URI comes back as the result's data.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
		Uri picked = Uri.parse("file:///sdcard/DCIM/pick.jpg");
		shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());
		assertTrue(crop.getBooleanExtra("return-data", false));
		// A solid 300×300 colour, so the width and pixel checks later prove the saved logo is this
		// one, not the original 48-pixel one.
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366CC);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, logo(profile));

		// The second click saves and returns to read-only mode.
		click(profile, R.id.main_right_btn);
		assertEquals("编辑", edit.getText().toString());
		assertFalse(profile.findViewById(R.id.userName_e).isEnabled());
		assertEquals("新名字", text(profile, R.id.userName_e));
		assertTrue(((RadioButton) profile.findViewById(R.id.reg_man)).isChecked());
		assertEquals(300, logo(profile).getWidth());
		assertEquals(0xFF3366CC, logo(profile).getPixel(150, 150));
		Protocol protocol = Protocol.getInstance(null);
		assertTrue(protocol.getJsonData(ServersPort.getInstance().User_Json()).contains("\"realname\":\"新名字\""));
		// The server returns the stored logo as Base64 PNG; a decoded width of 300 shows the crop
		// was stored at full size.
		byte[] png = Base64.decode(protocol.getJsonData("User_Logo?id=" + AppShareData.userId), Base64.DEFAULT);
		assertEquals(300, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

		// An id the server has no profile for, so the save cannot succeed.
		AppShareData.userId = "999999";
		profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		StartApp.settle();
		// Two clicks: the first enters edit mode, the second saves.
		click(profile, R.id.main_right_btn);
		click(profile, R.id.main_right_btn);
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
	}

	private static Bitmap logo(Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image_head)).getDrawable()).getBitmap();
	}
}
