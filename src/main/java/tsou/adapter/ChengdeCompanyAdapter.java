/*
 * Extends the library company list adapter so that, when its type ID equals TypeConstant.ID_20,
 * each row is built from a custom layout showing a logo image, a title and a description. Any
 * other type falls back to the parent's rows. Fresh rows cache their child views in a holder
 * stored as the view tag, so recycled rows skip the findViewById lookups.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.activity.jinzhoulive.ui.R;
import tsou.lib.adapter.CompanyAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.TypeConstant;
import tsou.widget.XImageView;

public class ChengdeCompanyAdapter extends  CompanyAdapter{

	public ChengdeCompanyAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The constant is the receiver of equals, so a null mTypeID gives false and takes the
		// parent path instead of throwing.
		if (TypeConstant.ID_20.equals(mTypeID)) {
			return getView20(position, convertView, parent);
		}
		return super.getView(position, convertView, parent);
	}

	private View getView20(int position, View convertView, ViewGroup parent) {
		HolderView20 holder;
		// A recycled convertView is assumed to come from this method, since its tag is cast to
		// HolderView20 below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.chengde_company_layout, null);
			holder = new HolderView20();
			holder.iv = (XImageView) convertView.findViewById(R.id.iv);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			convertView.setTag(holder);
		} else {
			holder = (HolderView20) convertView.getTag();
		}
		// position indexes the inherited mData list directly, so it must be below that list's
		// size.
		ImageListBean bean = mData.get(position);
		holder.iv.setImageURL(bean.getLogo(), true);
		holder.tvTitle.setText(bean.getTitle());
		holder.tvContent.setText(bean.getDes());
		return convertView;
	}
	
	class HolderView20{
		XImageView iv;
		TextView tvTitle,tvContent;
	}

}
