/*
 * Sends the old and new password through mServersPort.User_Pwd in a PwdTask, once both are filled
 * and the new one has been typed twice alike. The answer "1" finishes the screen, "0" reports a
 * wrong old password, and anything else, null included, reports failure.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 修改密码: old, new and confirmed password; the server answers 1, or 0 for a wrong old one.
 */
public class EditPasswordActivity extends TsouProtocolActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		mMainTitleView.setText("修改密码");
		findViewById(R.id.btnSend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String old = text(R.id.old_password), pwd = text(R.id.new_password);
		if (old.length() == 0 || pwd.length() == 0) {
			mToastShow.show("密码不能为空");
		} else if (!pwd.equals(text(R.id.confirm))) {
			mToastShow.show("两次输入的新密码不一致");
		} else {
			new PwdTask().execute(mServersPort.User_Pwd(old, pwd));
		}
	}

	class PwdTask extends AnswerTask {
		@Override
		protected void onPostExecute(String result) {
			// The constant-first equals lets a null result fall through to the failure toast.
			if ("1".equals(result)) {
				mToastShow.show("密码修改成功");
				finish();
			} else if ("0".equals(result)) {
				mToastShow.show("原密码错误");
			} else {
				mToastShow.show("密码修改失败");
			}
		}
	}
}
