package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;

/**
 * List adapter of server items, filled a page at a time by refresh. As click listener it opens a
 * tagged channel's list or a tagged item's page.
 */
public abstract class TsouAdapter<T extends TsouBean> extends BaseAdapter implements View.OnClickListener {
	protected Context mContext;
	protected List<T> mData;
	protected String mType, mTypeID;
	private int mPageIndex = 1;

	public TsouAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> list) {
		mContext = context;
		mData = list;
	}

	public void setType(String type, String typeId) {
		mType = type;
		mTypeID = typeId;
	}

	/** Appends the next page. */
	public void refresh(List<T> list) {
		mData.addAll(list);
		mPageIndex++;
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		mPageIndex = 1;
		notifyDataSetChanged();
	}

	/** The page (from 1) the next load asks for. */
	public int getPageIndex() {
		return mPageIndex;
	}

	public List<T> getList() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean isNeedOnItemClick() {
		return true;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof ChannelBean) {
			new Skip(mContext).skipToListActivity((ChannelBean) tag);
		} else if (tag instanceof TsouBean) {
			new Skip(mContext).skipToContentActivity(mType, mTypeID, (TsouBean) tag);
		}
	}
}
