package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import tsou.lib.R;
import tsou.lib.bean.AddressBean;
import tsou.lib.util.ServersPort;

/**
 * The user's addresses, one of them checked (the first at start). Each row's tag is its position,
 * which the list's item click hands to setCheckedPosiiton. A row's delete button removes its
 * address; the reloaded list checks the first again.
 */
public class AddressAdapter extends RowAdapter<AddressBean> {
	private int mChecked;
	private ShoppingAdapter.ReflushListener mReflushListener;

	public AddressAdapter(Context context) {
		super(context, R.layout.list_item_address);
	}

	public String getCheckedAddressId() {
		return getItem(mChecked).getId();
	}

	public void setCheckedPosiiton(int position) {
		mChecked = position;
	}

	public void setReflushListener(final ShoppingAdapter.ReflushListener listener) {
		mReflushListener = new ShoppingAdapter.ReflushListener() {
			@Override
			public void reflush() {
				mChecked = 0;
				listener.reflush();
			}
		};
	}

	@Override
	void bind(View row, AddressBean bean, int position) {
		row.setTag(position);
		((CompoundButton) row.findViewById(R.id.checkBox)).setChecked(position == mChecked);
		text(row, R.id.name, bean.getRealname());
		text(row, R.id.phone, bean.getTel());
		text(row, R.id.address, bean.getAddress() + "  " + bean.getPostcode());
		deleteButton(row, true, ServersPort.getInstance().Address_Del(bean.getId()), mReflushListener);
	}
}
