/*
 * Shows the signed-in user's profile and lets them edit and resubmit it. On create the fields are
 * locked, and UserAsync fetches the avatar and the profile JSON in the background, then fills the
 * form. The title-bar button steps through setEditable: one tap unlocks the fields and the avatar
 * picker, and the next posts the form as URL-encoded parameters, plus the base64 PNG of a newly
 * cropped avatar if there is one. A reply of "1" locks the form again and reloads it. The avatar
 * comes from the camera or the gallery, and both paths pass through the system crop screen, whose
 * returned bitmap is encoded into bmpImg.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Utils;

@SuppressLint("NewApi")
public class EditUserInfoActivity extends TsouProtocolActivity implements View.OnClickListener {

	/**
	 * Task codes passed to UserAsync.execute; doInBackground and onPostExecute branch on them to
	 * choose between saving and loading.
	 */
	private final int UPDATE_USER_END = 0x3EA;// 修改、保存
	private final int GET_USER_END = 0x3EB;

	private EditText userName_e, userUnit_e, phone_e, email_e, address_e, zipCode_e, qq_e, microblog_e, explain_e;
	private RadioButton reg_man, reg_woman;
	private ImageView image_head;

	/**
	 * Request codes that tell onActivityResult which step of the avatar flow returned: camera
	 * shot, gallery pick or crop.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949;
	private final int MEDIA_IMAGE_REQUEST_CODE = 203948;
	private final int MEDIA_CROP_REQUEST_CODE = 203947;// 获取剪辑的图片
	/**
	 * MediaStore entry inserted just before the camera is launched and handed to it as the output
	 * location; onActivityResult reads it back afterwards.
	 */
	private Uri imageFilePath;
	/**
	 * Stays null until a crop succeeds, so a save without a new picture skips the logo upload.
	 */
	private String bmpImg = null; // 头像的base64

	/**
	 * Base64 avatar text fetched by the load task on the worker thread and decoded in setUserData;
	 * null or empty leaves the current picture in place.
	 */
	private String loadImg = null;
	/**
	 * Flipped at the end of every setEditable call. After initView it is true while the
	 * fields are locked, and the next button tap unlocks them. When it is false, the tap submits.
	 */
	private boolean isEdit = false;

	/**
	 * Mirrors the argument of the last setEditable call, so tapping the avatar opens the picker
	 * only while the form is unlocked.
	 */
	private boolean isUpdateHead = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_xml);
		initView();
		// initView must run first so the views exist before the load result is written into them.
		setDataList();
	}

	/**
	 * Starts the profile load behind the shared progress dialog, which onPostExecute closes;
	 * offline it only shows the shared toast.
	 */
	private void setDataList() {
		if (Utils.isConnect(mContext)) {
			Utils.onCreateDialog(this);
			new UserAsync().execute(GET_USER_END);
		} else
			mToastShow.show();
	}

	private void initView() {
		reg_man = (RadioButton) findViewById(R.id.reg_man);
		reg_woman = (RadioButton) findViewById(R.id.reg_woman);
		userName_e = (EditText) findViewById(R.id.userName_e);
		userUnit_e = (EditText) findViewById(R.id.userUnit_e);
		phone_e = (EditText) findViewById(R.id.phone_e);
		email_e = (EditText) findViewById(R.id.email_e);
		address_e = (EditText) findViewById(R.id.address_e);
		zipCode_e = (EditText) findViewById(R.id.zipCode_e);
		qq_e = (EditText) findViewById(R.id.qq_e);
		microblog_e = (EditText) findViewById(R.id.microblog_e);
		explain_e = (EditText) findViewById(R.id.explain_e);

		mMainRightView.setVisibility(View.VISIBLE);
		if (TsouConfig.IS_DETAIL_SHOW_COUNT) {
			mMainRightView.setText(R.string.user_compile);
		}
		mMainRightView.setOnClickListener(this);

		image_head = (ImageView) findViewById(R.id.image_head);
		image_head.setOnClickListener(this);

		// isEdit is false here, so the form starts locked and isEdit ends up true, ready for the
		// first tap to unlock.
		setEditable(isEdit);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.main_right_btn) {
			if (isEdit) {
				setEditable(isEdit);
				if (TsouConfig.IS_DETAIL_SHOW_COUNT) {
					mMainRightView.setText(R.string.user_save);
				}
			} else {
				// Submitting leaves the form unlocked until the server answers; the lock happens
				// in onPostExecute.
				if (Utils.isConnect(mContext))
					new UserAsync().execute(UPDATE_USER_END);
				else
					mToastShow.show();
			}
		} else if (view.getId() == R.id.image_head) {
			if (isUpdateHead) {
				getSDcardImage();
			}
		}
	}

	private void setUserData(UserInfoBean user) {
		userName_e.setText(user.getRealname());
		zipCode_e.setText(user.getPostcode());
		// Any sex value other than the localized man label, including an unknown one, checks the
		// woman button; getUpdateParams sends these same labels back.
		if (user.getSex().equals(getString(R.string.man))) {
			reg_man.setChecked(true);
		} else {
			reg_woman.setChecked(true);
		}
		userUnit_e.setText(user.getCompany());
		phone_e.setText(user.getPhone());
		email_e.setText(user.getEmail());
		address_e.setText(user.getAddress());
		qq_e.setText(user.getQq());
		microblog_e.setText(user.getWeb());
		explain_e.setText(user.getDes());

		// A logo that fails to decode is ignored and the previous picture stays.
		try {
			if (loadImg != null && !loadImg.equals("")) {
				byte[] bytes = Base64.decode(loadImg, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				image_head.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Enables or locks every field according to editable, then flips isEdit. Callers pass the current
	 * isEdit to move to the other state.
	 */
	private void setEditable(boolean editable) {
		isUpdateHead = editable;

		userName_e.setEnabled(editable);
		userUnit_e.setEnabled(editable);
		phone_e.setEnabled(editable);
		email_e.setEnabled(editable);
		address_e.setEnabled(editable);
		zipCode_e.setEnabled(editable);
		qq_e.setEnabled(editable);
		microblog_e.setEnabled(editable);
		explain_e.setEnabled(editable);

		// Focusability is set only when unlocking; locking relies on setEnabled(false) alone.
		if (editable) {
			userName_e.setFocusable(editable);
			userUnit_e.setFocusable(editable);
			phone_e.setFocusable(editable);
			email_e.setFocusable(editable);
			address_e.setFocusable(editable);
			zipCode_e.setFocusable(editable);
			qq_e.setFocusable(editable);
			microblog_e.setFocusable(editable);
			explain_e.setFocusable(editable);
			if (TsouConfig.IS_DETAIL_SHOW_COUNT) {
				mMainRightView.setText(R.string.user_save);
			}

			userName_e.setBackgroundResource(R.drawable.img_bbs_head);
			userUnit_e.setBackgroundResource(R.drawable.img_bbs_head);
			phone_e.setBackgroundResource(R.drawable.img_bbs_head);
			email_e.setBackgroundResource(R.drawable.img_bbs_head);
			address_e.setBackgroundResource(R.drawable.img_bbs_head);
			zipCode_e.setBackgroundResource(R.drawable.img_bbs_head);
			qq_e.setBackgroundResource(R.drawable.img_bbs_head);
			microblog_e.setBackgroundResource(R.drawable.img_bbs_head);
			explain_e.setBackgroundResource(R.drawable.img_bbs_head);

		} else {
			if (TsouConfig.IS_DETAIL_SHOW_COUNT) {
				mMainRightView.setText(R.string.user_compile);
			}

			// Locked fields lose their background, and the edit background is restored only when
			// unlocking.
			userName_e.setBackgroundDrawable(null);
			userUnit_e.setBackgroundDrawable(null);
			phone_e.setBackgroundDrawable(null);
			email_e.setBackgroundDrawable(null);
			address_e.setBackgroundDrawable(null);
			zipCode_e.setBackgroundDrawable(null);
			qq_e.setBackgroundDrawable(null);
			microblog_e.setBackgroundDrawable(null);
			explain_e.setBackgroundDrawable(null);
		}

		// Flipped after the state is applied, so isEdit always holds the opposite of the state
		// just set.
		isEdit = !isEdit;
	}

	/** 修改个人信息参数 */
	private StringBuffer getUpdateParams() throws Exception {
		// Each field is appended as &info.name=value, with the value URL-encoded as UTF-8, so the
		// string starts with &; for example, a name of Li Ming gives &info.realname=Li+Ming.
		StringBuffer params = new StringBuffer();
		params.append("&info.realname=");
		params.append(URLEncoder.encode(userName_e.getText().toString(), "utf-8"));

		params.append("&info.postcode=");
		params.append(URLEncoder.encode(zipCode_e.getText().toString(), "utf-8"));

		params.append("&info.sex=");
		if (reg_man.isChecked()) {
			params.append(URLEncoder.encode(getString(R.string.man), "utf-8"));
		} else {
			params.append(URLEncoder.encode(getString(R.string.woman), "utf-8"));
		}

		params.append("&info.company=");
		params.append(URLEncoder.encode(userUnit_e.getText().toString(), "utf-8"));

		params.append("&info.phone=");
		params.append(URLEncoder.encode(phone_e.getText().toString(), "utf-8"));

		params.append("&info.email=");
		params.append(URLEncoder.encode(email_e.getText().toString(), "utf-8"));

		params.append("&info.address=");
		params.append(URLEncoder.encode(address_e.getText().toString(), "utf-8"));

		params.append("&info.qq=");
		params.append(URLEncoder.encode(qq_e.getText().toString(), "utf-8"));

		params.append("&info.web=");
		params.append(URLEncoder.encode(microblog_e.getText().toString(), "utf-8"));

		params.append("&info.des=");
		params.append(URLEncoder.encode(explain_e.getText().toString(), "utf-8"));
		return params;
	}

	/** LOADING */
	protected ProgressDialog onCreateDialogByResId(int resId) {
		// Builds an indeterminate spinner that the user may dismiss with back; the caller must
		// show it.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getText(resId));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}

	/** Image Setting */
	private void getSDcardImage() {
		// Item 0 opens the camera and item 1 the gallery, matching the order of items.
		CharSequence[] items = { getString(R.string.camera),
				getString(R.string.gallery) };
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle(R.string.uppic)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The row is inserted first so the camera has a content URI to write
							// the full-size photo to.
							ContentValues values = new ContentValues(3);
							values.put(Media.DISPLAY_NAME, "testing");
							values.put(Media.DESCRIPTION, "this is description");
							values.put(Media.MIME_TYPE, "image/jpeg");
							imageFilePath = getContentResolver().insert(
									Media.EXTERNAL_CONTENT_URI, values);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									imageFilePath);
							startActivityForResult(intent,
									MEDIA_CAMERA_REQUEST_CODE);

						} else if (item == 1) {
							// The gallery returns the chosen image URI in the result intent's
							// data, which onActivityResult hands to the crop screen.
							Intent getImageFromGalleryIntent = new Intent(
									Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(getImageFromGalleryIntent,
									MEDIA_IMAGE_REQUEST_CODE);
						}
					}
				}).create();
		dlg.show();
	}

	@Override
	@SuppressLint({ "InlinedApi", "NewApi" })
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The 300 by 300 bitmap arrives in the "data" extra because return-data is requested; it
		// is shown at once and kept as base64 for the next save. A crop that returns no intent
		// leaves bmpImg unchanged.
		if (requestCode == MEDIA_CROP_REQUEST_CODE) {// 裁剪完成
			if (data != null) {
				Bitmap bitmap = data.getParcelableExtra("data");
				image_head.setImageBitmap(bitmap);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				bmpImg = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			}
		} else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {// 相册
			if (data != null) {
				Uri imageUri = data.getData();
				Intent cropIntent = getCropImageIntent(imageUri);
				startActivityForResult(cropIntent, MEDIA_CROP_REQUEST_CODE);
			}
		} else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) { // 相机
			// No data check here: the photo sits at imageFilePath, not in the result intent. A
			// cancelled camera leaves that entry empty, so it is removed instead.
			if (resultCode == RESULT_OK) {
				Intent cropIntent = getCropImageIntent(imageFilePath);
				startActivityForResult(cropIntent, MEDIA_CROP_REQUEST_CODE);
			} else {
				getContentResolver().delete(imageFilePath, null, null);
			}
		}
	}

	/** 与摄像机和图片库相关 */
	public static Intent getCropImageIntent(Uri photoUri) {
		// Builds a request for the platform crop action: a 1:1 selection scaled to 300 by 300
		// pixels and returned inline as a bitmap rather than written to a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setData(photoUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); // 输出X方向的像素
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		return intent;
	}

	/** 异步任务 */
	class UserAsync extends AsyncTask<Integer, Void, AsyncResult<UserInfoBean>> {
		/**
		 * Task code saved in doInBackground for onPostExecute; an AsyncTask runs once, so the
		 * reload after a save creates a new UserAsync.
		 */
		private Integer mTask;

		@Override
		protected AsyncResult<UserInfoBean> doInBackground(Integer... params) {
			AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();
			try {
				mTask = params[0];

				if (mTask == UPDATE_USER_END) {
					// The text update and the logo post are two requests; an exception from the
					// logo post, thrown after SUCCESS was set, still lands in the catch and marks
					// the task FAILED.
					result.msg = mProtocol.getJsonData(mServersPort.User_Update(getUpdateParams().toString()));
					result.type = ResultType.SUCCESS;
					if (!HelpClass.isEmpty(bmpImg))
						Protocol.getInstance(EditUserInfoActivity.this).postUpLogo(bmpImg);
				} else if (params[0] == GET_USER_END) {
					String url_head = NetworkConstant.sPortServe() + "User_Logo?id=";
					// The logo is fetched before the profile, so an exception there aborts the
					// whole load as FAILED.
					loadImg = mProtocol.getHttpGep(url_head + AppShareData.userId);
					String userData = mProtocol.getJsonData(mServersPort.User_Json());
					// An empty reply or an empty JSON array counts as no profile and gives FAILED.
					if (!userData.isEmpty() && !userData.equals("[]")) {
						Type userType = new TypeToken<UserInfoBean>() {
						}.getType();
						Gson gson = new Gson();
						result.t = gson.fromJson(userData, userType);
						result.type = ResultType.SUCCESS;
					} else
						result.type = ResultType.FAILED;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result.type = ResultType.FAILED;
			}
			return result;
		}

		@Override
		protected void onPostExecute(AsyncResult<UserInfoBean> result) {
			// The dialog is closed for both task codes; on FAILED nothing else happens.
			Utils.onfinishDialog();
			if (result.type == ResultType.SUCCESS) {
				switch (mTask) {
				case UPDATE_USER_END:
					// Only the reply "1" means success: isEdit is false while saving, so
					// setEditable(isEdit) locks the form, then a fresh task reloads what the
					// server stored. Any other reply keeps the form editable and shows an error
					// toast.
					if ("1".equals(result.msg)) {
						setEditable(isEdit);
						new UserAsync().execute(GET_USER_END);
					} else
						mToastShow.show(R.string.update_error);
					break;
				case GET_USER_END:
					setUserData(result.t);
					break;

				default:
					break;
				}

			}
		}
	}
}
