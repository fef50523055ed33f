/*
 * Reuses the post screen with its own layout and server method, adding the tag of the checked
 * radio button as obj.type.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

import tsou.lib.R;

/**
 * 发布供求: a blog-like post (POST Needs_Add) with the chosen type, supply ("1") or demand ("2").
 */
public class EditNeedsFbActivity extends EditBBSReport {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which inflates mLayout and keeps mMethod for the post.
		mLayout = R.layout.needsfb;
		mMethod = "Needs_Add";
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void addParams(List<NameValuePair> pairs) {
		RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup);
		// Needs a checked button whose tag is set; its tag text is what gets sent.
		pairs.add(new BasicNameValuePair("obj.type", findViewById(rg.getCheckedRadioButtonId()).getTag().toString()));
	}
}
