package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.util.ServersPort;

/**
 * Rows of the shopping cart and of an order's detail: picture, title, price and quantity. Cart
 * rows have a delete button (edit on); an order's detail turns it off.
 */
public class ShoppingAdapter extends RowAdapter<ShoppingBean> {

	public interface ReflushListener {
		void reflush();
	}

	private boolean mEdit = true;
	private ReflushListener mReflushListener;

	public ShoppingAdapter(Context context) {
		super(context, R.layout.list_item_shop_cart);
	}

	public void enableEdit(boolean enable) {
		mEdit = enable;
	}

	public void setReflushListener(ReflushListener listener) {
		mReflushListener = listener;
	}

	@Override
	void bind(View row, ShoppingBean bean, int position) {
		image(row, R.id.item_logo, bean.getLogo());
		text(row, R.id.item_title, bean.getTitle());
		text(row, R.id.price, "￥" + bean.getPrice());
		text(row, R.id.num, "数量：" + bean.getNum());
		deleteButton(row, mEdit, ServersPort.getInstance().Cart_Del(bean.getGid()), mReflushListener);
	}
}
