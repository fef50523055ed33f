/*
 * One screen holds a login form and a register form in a ViewSwitcher, and the title follows the
 * form on show. Both forms check their fields and run a UserTask on the URL that mServersPort
 * builds. A non-empty answer other than "0" is taken as the user id and stored in
 * AppShareData.userId, and next() acts on the "Extra" task, which defaults to TASK_FINISH. The tab
 * tasks rebuild the current TabManager tab in place, so their back button is hidden.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

/**
 * 登录/注册. "Extra" (a TASK_*) says what follows a login: the current tab changes to the class in
 * "DATA" or to the list of "ExtraType", "DATA" opens, or the screen just finishes.
 */
public class LoadOrRegister extends TsouProtocolActivity implements View.OnClickListener {
	/**
	 * Values of the "Extra" extra; any other value goes to next's default branch, like
	 * TASK_FINISH.
	 */
	public static final int TASK_CHANGE_MAIN_TAB_BY_CLASS = 1, TASK_CHANGE_MAIN_BY_TYPE = 2,
			TASK_SPECIAL_PERSONAL = 3, TASK_FINISH = 4;
	private ViewSwitcher mSwitcher;
	private int mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadorregister);
		mMainTitleView.setText("登录");
		// Read once here and used by next() after a successful login or registration.
		mTask = getIntent().getIntExtra("Extra", TASK_FINISH);
		if (mTask == TASK_CHANGE_MAIN_TAB_BY_CLASS || mTask == TASK_CHANGE_MAIN_BY_TYPE) {
			// Tab content: there is nothing to go back to.
			mMainLeftView.setVisibility(GONE);
		}
		mSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		findViewById(R.id.userload_login).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
		findViewById(R.id.btnSend).setOnClickListener(this);
		findViewById(R.id.update_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_btn || v.getId() == R.id.update_login) {
			// The switcher holds the login form and the register form.
			mSwitcher.setDisplayedChild(v.getId() == R.id.register_btn ? 1 : 0);
			mMainTitleView.setText(v.getId() == R.id.register_btn ? "注册" : "登录");
		} else if (v.getId() == R.id.userload_login) {
			String name = text(R.id.load_userName_edit), pwd = text(R.id.load_userPw_edit);
			if (name.length() == 0 || pwd.length() == 0) {
				mToastShow.show("用户名和密码不能为空");
			} else {
				// false marks a login, so a refusal reads "用户名或密码错误".
				new UserTask(false).execute(mServersPort.User_Login(name, pwd));
			}
		} else if (v.getId() == R.id.btnSend) {
			String name = text(R.id.register_userName_edit), pwd = text(R.id.register_pw_edit);
			if (name.length() == 0 || pwd.length() == 0) {
				mToastShow.show("用户名和密码不能为空");
			} else if (!pwd.equals(text(R.id.register_pwAgain_edit))) {
				mToastShow.show("两次输入的密码不一致");
			} else {
				// Phone and email are sent as typed, even empty; only the name and the twice-typed
				// password are checked.
				new UserTask(true).execute(mServersPort.User_Reg(name, pwd, text(R.id.register_phoneNum_edit),
						text(R.id.register_userEmail_edit)));
			}
		}
	}

	/** Answers the user's id, or 0. */
	class UserTask extends AnswerTask {
		/**
		 * Chooses the messages: true for registration, false for login.
		 */
		private boolean mReg;

		UserTask(boolean reg) {
			mReg = reg;
		}

		@Override
		protected void onPostExecute(String id) {
			// A null answer means the request failed, and the toast's no-argument message is
			// shown.
			if (id == null) {
				mToastShow.show();
			} else if (id.length() == 0 || id.equals("0")) {
				mToastShow.show(mReg ? "注册失败,用户名已存在" : "用户名或密码错误");
			} else {
				AppShareData.userId = id;
				mToastShow.show(mReg ? "注册成功" : "登录成功");
				next();
			}
		}
	}

	private void next() {
		Intent intent = getIntent();
		switch (mTask) {
		case TASK_CHANGE_MAIN_TAB_BY_CLASS:
			// "DATA" must hold a Class put in as a Serializable, as MainSettingActivity does with
			// PersonalCenterActivity.
			changeTab(new Intent(this, (Class<?>) intent.getSerializableExtra("DATA")));
			break;
		case TASK_CHANGE_MAIN_BY_TYPE:
			String type = intent.getStringExtra("ExtraType");
			// COMMENT and SHARE pick their own titles, and any other type is titled as the
			// shopping cart; a SHARE type gives R.string.my_share.
			int title = TypeConstant.COMMENT.equals(type) ? R.string.my_comment
					: TypeConstant.SHARE.equals(type) ? R.string.my_share : R.string.shopping_cart;
			changeTab(new Skip(this).getListIntent(type, TypeConstant.ID_0, "", getString(title)));
			break;
		case TASK_SPECIAL_PERSONAL:
			// Opens the class in "DATA" and closes this screen, so back skips the login.
			startActivity(new Intent(this, (Class<?>) intent.getSerializableExtra("DATA")));
			finish();
			break;
		default:
			// RESULT_OK tells a caller that started this for a result that a user is now logged
			// in.
			setResult(RESULT_OK);
			finish();
		}
	}

	/** Replaces the current tab (this screen) by the given one. */
	private void changeTab(Intent intent) {
		TabManager tm = TabManager.instance();
		// The new spec takes the current position and tells the target to show no back button;
		// startTabActivity then displays it.
		tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", intent.putExtra("ExtraHasBack", false)));
		tm.startTabActivity(tm.getCurPosition());
	}
}
