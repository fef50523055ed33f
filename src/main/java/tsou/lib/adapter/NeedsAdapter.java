package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.NeedsBean;

/** Supply/demand rows: the kind of the listed posts, title, description, phone and date. */
public class NeedsAdapter extends RowAdapter<NeedsBean> {
	private String mNeedsType;

	public NeedsAdapter(Context context) {
		super(context, R.layout.needs_list_item);
	}

	/** "1" while the list shows supplies, anything else while it shows demands. */
	public void setNeedsType(String needsType) {
		mNeedsType = needsType;
	}

	@Override
	void bind(View row, NeedsBean bean, int position) {
		text(row, R.id.item_status, "1".equals(mNeedsType) ? "供应" : "求购");
		text(row, R.id.item_title, bean.getTitle());
		text(row, R.id.item_describe, bean.getDes());
		text(row, R.id.item_tel, bean.getTel());
		text(row, R.id.item_time, bean.getRegtime());
	}
}
