/*
 * Binds ImageListBean items into one of three list layouts, chosen by the type id inherited from
 * TsouAdapter. Layout 0 packs two items per row, while layouts 1 and 2 show one item per row.
 * getCount and getView must agree on that mapping: getCount sizes the list, getView dispatches on
 * the same type id, and every layout registers the adapter as the click listener. Clicks open the
 * item's content screen through Skip. In layout 1, a per-row button instead adds the item to the
 * shopping cart, but only after a login check and a price check.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.widget.TimeView;
import tsou.widget.XImageView;

public class GroupAdapter extends TsouAdapter<ImageListBean> {

	/**
	 * Created on the first blocked purchase in addToShoppingCart and reused after that.
	 */
	private ToastShow mToastShow;
	/**
	 * Created on the first cart request and reused for every later request.
	 */
	private Async mCommonAsyncTask;

	public GroupAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Layouts 1 and 2 use one row per item, while layout 0 uses two items per row, rounded up,
		// so 5 items give 5 / 2 + 1 = 3 rows and 4 items give 2 rows.
		return TypeConstant.ID_1.equals(mTypeID) ? mData.size() : (TypeConstant.ID_2.equals(mTypeID) ? mData
				.size() : (mData.size() % 2 == 0 ? mData.size() / 2 : mData
				.size() / 2 + 1));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The dispatch order must match getCount, or layout 0 would read row positions as item
		// indexes.
		if (TypeConstant.ID_1.equals(mTypeID))
			return getView1(position, convertView, parent);
		if (TypeConstant.ID_2.equals(mTypeID))
			return getView2(position, convertView, parent);
		return getView0(position, convertView, parent);
	}

	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView0 holder;
		if (convertView == null) {
			holder = new HolderView0();
			convertView = View.inflate(mContext, R.layout.group_0_item, null);
			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			convertView.setTag(holder);
		} else {
			holder = (HolderView0) convertView.getTag();
		}
		
		// Row 2 shows items 4 and 5, so the left cell uses index 2 * position and the right cell
		// uses index + 1.
		int index = position * 2;
		// A recycled row may have a cell hidden from an earlier odd-sized last row, so both cells
		// are made visible before they are rebound.
		try {
			// 左边
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		}catch(Exception e){}
		try {
			// On the last row of an odd-sized list, or on any other failure here, the catch block
			// hides the cell with INVISIBLE rather than GONE, so the other cell keeps its width.
			holder.textViewList.setText(mData.get(index).getTitle());
			String image_url = mData.get(index).getLogo();
			String Price = mData.get(index).getPrice2();
			if (Price != null && !Price.equals(null)) {
				holder.price.setVisibility(View.VISIBLE);
				// A "0.0" price shows the no-quote text. A null price hides the price view.
				if ("0.0".equals(Price)) {
					holder.price.setText("暂无报价");
				} else {
					holder.price.setText("￥" + Price);
				}
			} else {
				holder.price.setVisibility(View.GONE);
			}
			holder.imageViewList.setImageURL(image_url, true);
			// The image's plain tag holds the item index, which onClick reads back for this
			// layout.
			holder.imageViewList.setTag(Integer.valueOf(index));
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try{
				((View)holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			}catch(Exception e1){}
		}

		// 右边
		try {
			// When the list has an odd count, index + 1 is past the end on the last row, so
			// mData.get throws and the catch below hides the right cell.
			holder.textViewList1.setText(mData.get(index + 1).getTitle());
			String Price1 = mData.get(index + 1).getPrice2();
			if (Price1 != null && !Price1.equals(null)) {
				holder.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price1)) {
					holder.price1.setText("暂无报价");
				} else {
					holder.price1.setText("￥" + Price1);
				}
			} else {
				holder.price1.setVisibility(View.GONE);
			}
			String image_url1 = mData.get(index + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url1, true);
			holder.imageViewList1.setTag(Integer.valueOf(index + 1));
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try{
			((View)holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			}catch(Exception e1){}
		}

		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	class HolderView0 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public LinearLayout llFather;
		public LinearLayout llFather1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
	}

	public View getView1(int position, View convertView, ViewGroup parent) {
		HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.group_1_item, null);
			holder.groupLogo = (XImageView) convertView
					.findViewById(R.id.groupLogo);
			holder.groupTitle = (TextView) convertView
					.findViewById(R.id.groupTitle);
			holder.groupPriceNow = (TextView) convertView
					.findViewById(R.id.groupPriceNow);
			holder.groupPriceOld = (TextView) convertView
					.findViewById(R.id.groupPriceOld);
			holder.groupPriceOldTag = (TextView) convertView
					.findViewById(R.id.groupPriceOldTag);
			holder.tvTime = (TimeView) convertView.findViewById(R.id.tvTime);
			holder.btnQiang = (Button) convertView.findViewById(R.id.btnQiang);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}

		// The position goes into a keyed tag slot so that the holder stored in the default tag
		// slot is not overwritten.
		convertView.setOnClickListener(this);
		convertView.setTag(R.id.groupLogo, position);
		ImageListBean bean = mData.get(position);
		holder.groupLogo.setImageURL(bean.getLogo(), true);
		holder.groupTitle.setText(bean.getTitle());
		holder.groupPriceNow.setText(bean.getPrice2());
		holder.groupPriceOld.setText(bean.getPrice1());

		// setFlags replaces every paint flag, so anti-aliasing is passed back in together with the
		// strike-through for the old price.
		TextPaint p = holder.groupPriceOld.getPaint();
		p.setAntiAlias(true);
		p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		p = holder.groupPriceOldTag.getPaint();
		p.setAntiAlias(true);
		p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		holder.tvTime.setSeed(bean.getEndtime());
		// The button carries the bean itself, so the listener reads back the item currently bound
		// to the row even after the view is recycled.
		holder.btnQiang.setTag(mData.get(position));
		holder.btnQiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageListBean bean = (ImageListBean) v.getTag();
				addToShoppingCart(bean);
			}
		});
		return convertView;
	}

	class HolderView1 {
		public XImageView groupLogo;
		public TextView groupTitle;
		public TextView groupPriceNow;
		public TextView groupPriceOld;
		public TextView groupPriceOldTag;
		public TimeView tvTime;
		public Button btnQiang;
	}

	public View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holder;
		if (convertView == null) {
			holder = new HolderView2();
			convertView = View.inflate(mContext, R.layout.group_2_item, null);
			holder.groupLogo = (XImageView) convertView
					.findViewById(R.id.groupLogo);
			holder.groupTitle = (TextView) convertView
					.findViewById(R.id.groupTitle);
			holder.groupDate = (TextView) convertView
					.findViewById(R.id.groupDate);

			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}

		convertView.setOnClickListener(this);
		// The keyed slot matches layout 1, so onClick reads the position the same way for both
		// single-item layouts.
		convertView.setTag(R.id.groupLogo, position);

		ImageListBean bean = mData.get(position);
		holder.groupLogo.setImageURL(bean.getLogo(), true);
		holder.groupTitle.setText(bean.getTitle());
		holder.groupDate.setText(bean.getRegtime());

		return convertView;
	}

	class HolderView2 {
		public XImageView groupLogo;
		public TextView groupTitle;
		public TextView groupDate;
	}

	@Override
	public void onClick(View v) {

		// HelpClass.isEqual chooses which tag slot to read. The keyed slot holds the row position,
		// as set by getView1 and getView2, while the plain Integer tag holds the item index set on
		// the images in layout 0.
		int position = HelpClass.isEqual(mTypeID, TypeConstant.ID_1, TypeConstant.ID_2) ? (Integer) v
				.getTag(R.id.groupLogo) : (Integer) v.getTag();
		ImageListBean bean = mData.get(position);
		new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
	}

	/**
	 * 加入购物车
	 */
	private void addToShoppingCart(ImageListBean bean) {
		// A logged-out user is sent to LoadOrRegister with TASK_FINISH, and nothing is added to
		// the cart.
		if (!isUserLogin()) {
			mContext.startActivity(new Intent(mContext, LoadOrRegister.class)
					.putExtra("Extra", LoadOrRegister.TASK_FINISH));
			return;
		}
		// A missing price or a price of exactly "0" blocks the purchase with a toast. The toast is
		// created once and reused.
		if (bean.getPrice2() == null || bean.getPrice2().equals("0")) {
			if (mToastShow == null) {
				mToastShow = new ToastShow(mContext);
			}
			mToastShow.show("暂无报价，不能购买，敬请期待！");
		} else {
			// The flag is sent as "1" when the adapter's type is GROUP and as "0" otherwise. The
			// gid is turned into a string by concatenation.
			int isGroup = 0;
			if (TypeConstant.GROUP.equals(mType)) {
				isGroup = 1;
			}
			if (mCommonAsyncTask == null) {
				mCommonAsyncTask = new Async(mContext);
			}
			mCommonAsyncTask.taskAddToShoppingCart(
					new StringBuilder(String.valueOf(isGroup)).toString(), bean
							.getGid() + "", null);
		}
	}

	protected boolean isUserLogin() {
		// The user counts as logged in when the shared user id is not empty by HelpClass.isEmpty.
		return !HelpClass.isEmpty(AppShareData.userId) ? true : false;
	}
}
