/*
 * Builds a row with a single-line search box and a button. The button and any keyboard action both
 * call onClick, which trims the typed text. If text remains, onClick opens the search list through
 * Skip and passes "word||type" in the "Extra" extra.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;

/** SEARCH block: a search box whose button (or search key) opens the search list of the typed word. */
public class SearchView extends BaseView {
	private EditText mEditText;

	public SearchView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		LinearLayout layout = new LinearLayout(mContext);
		mEditText = new EditText(mContext);
		mEditText.setHint("请输入关键字");
		mEditText.setSingleLine();
		mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Every editor action, not only search, runs the same handler, and the event is reported
		// as consumed.
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				onClick(v);
				return true;
			}
		});
		Button button = new Button(mContext);
		button.setText("搜索");
		button.setOnClickListener(this);
		layout.addView(mEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(button);
		mContainer = layout;
	}

	@Override
	public void onClick(View v) {
		String word = mEditText.getText().toString().trim();
		// Blank or whitespace-only text does nothing.
		if (word.length() == 0) {
			return;
		}
		// The search list gets type id ID_0, an empty channel id and a fixed title.
		Intent intent = new Skip(mContext).getListIntent(TypeConstant.SEARCH, TypeConstant.ID_0, "", "搜索");
		// The type part of the key is always NEWS; "手机" is sent as "手机||" followed by
		// TypeConstant.NEWS.
		intent.putExtra("Extra", word + "||" + TypeConstant.NEWS);
		startActivity(intent);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}
}
