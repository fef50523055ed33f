package tsou.lib.adapter;

import android.content.Context;
import android.view.View;

import tsou.lib.R;
import tsou.lib.bean.OrderBean;

/** The user's orders: number, date, total and status; a tap opens the order's detail list. */
public class OrderAdapter extends RowAdapter<OrderBean> {

	public OrderAdapter(Context context) {
		super(context, R.layout.list_item_product_order);
	}

	@Override
	void bind(View row, OrderBean bean, int position) {
		text(row, R.id.orderNum, "订单号：" + bean.getOrdernum());
		text(row, R.id.orderTime, bean.getRegtime());
		text(row, R.id.totalCost, "￥" + bean.getPrice());
		text(row, R.id.orderStatus, bean.getPayStatusString() + "  " + bean.getSendStatusString());
	}
}
