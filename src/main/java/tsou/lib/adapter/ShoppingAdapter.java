package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.ShoppingBean;

/**
 * Rows of the shopping cart and of an order's detail: picture, title, price and quantity. The
 * server offers no cart edit, so rows stay read-only in both lists and nothing needs a reload.
 */
public class ShoppingAdapter extends RowAdapter<ShoppingBean> {

	public interface ReflushListener {
		void reflush();
	}

	public ShoppingAdapter(Context context) {
		super(context, R.layout.list_item_shop_cart);
	}

	public void enableEdit(boolean enable) {
	}

	public void setReflushListener(ReflushListener listener) {
	}

	@Override
	void bind(View row, ShoppingBean bean, int position) {
		image(row, R.id.item_logo, bean.getLogo());
		text(row, R.id.item_title, bean.getTitle());
		text(row, R.id.price, "￥" + bean.getPrice());
		text(row, R.id.num, "数量：" + bean.getNum());
	}
}
