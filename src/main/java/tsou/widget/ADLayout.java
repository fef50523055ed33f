/*
 * Shows a rotating ad banner: a gallery of items from a data list, with a title line, a row of
 * dots marking the current item, and optional left and right arrow buttons. setDataSource builds
 * the adapter and one dot per item. When the gallery selects an item, the title and dots are
 * repainted and an optional outside listener is told. A tap on an item opens its web page unless
 * another click listener was set. Both default listeners read mData, so setDataSource must run
 * before the gallery selects or clicks anything.
 */
package tsou.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.BananerItemAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.Utils;

public class ADLayout extends LinearLayout implements View.OnClickListener{
	protected List<? extends TsouBean> mData;
	protected BannerGallery mGallery;
	protected BananerItemAdapter mAdapter;
	protected ImageView adTopPic;
	protected ImageView mNavLeftView;
	protected ImageView mNavRightView;
	protected TextView mADTitle;
	protected LinearLayout mADPointLayout;

	/**
	 * Dot images used when TsouConfig.AD_POINT_MULTI is off. They can be replaced through
	 * setSelectRescource.
	 */
	private int mSelectedPointResource=TsouRescourse.drawable.bg_roll2;
	private int mUnSelectedPointResource=TsouRescourse.drawable.bg_roll;
	/**
	 * Set only by openNavigator. setVisibility reads it to decide whether the arrows follow the
	 * widget's visibility or stay GONE.
	 */
	private boolean mNavable=false;
	
	private OnItemSelectedListener mOnItemSelectedListener;
	

	
	public ADLayout(Context context) {
		super(context);
		init();
	}
	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Any failure while inflating or wiring is only printed, so the fields assigned after the
		// failing step stay null.
		try {
			addView(inflate(getContext(), R.layout.ad_gallery, null),params);
			mGallery = (BannerGallery)findViewById(R.id.adGallery);
			adTopPic=(ImageView) findViewById(R.id.adTopPic);
			mNavLeftView = (ImageView) findViewById(R.id.ad_left);
			mNavRightView = (ImageView) findViewById(R.id.ad_right);
			mNavLeftView.setOnClickListener(this);
			mNavRightView.setOnClickListener(this);
			mADTitle = (TextView) findViewById(R.id.advertiTitle);
			mADPointLayout=(LinearLayout) findViewById(R.id.gallery_point_linear);
			mGallery.setOnItemSelectedListener(mDefaultOnSelectedListener);
			mGallery.setOnItemClickListener(mDefaultOnItemClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the arrows and marks them as wanted, so later setVisibility calls keep showing and
	 * hiding them with the banner.
	 */
	public void openNavigator(){
		mNavable = true;
		mNavLeftView.setVisibility(View.VISIBLE);
		mNavRightView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The arrows move the gallery by sending it the same D-pad left or right key it would get from
	 * hardware, with a null KeyEvent.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.ad_left){
			mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);	
		}else if(v.getId()==R.id.ad_right){
			mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);	
		}
	}
	
	public void openAutoScroll(){
		mGallery.openAutoScroll();
	}
	
	/**
	 * Rejects delays under 3000 ms with an IllegalArgumentException before the gallery is touched.
	 */
	public void setPeriod(long period){
		if(period<3000){
			throw new IllegalArgumentException("请输入大于3000的整数");
		}
		mGallery.setDelay(period);
	}
	
	/**
	 * Only changes which images are used from then on. Dots already built keep their images until
	 * the next setDataSource or selection repaint.
	 */
	public void setSelectRescource(int selectRescour,int unSelectRescour){
		mSelectedPointResource = selectRescour;
		mUnSelectedPointResource = unSelectRescour;
	}
	
	public void setAdTopPic(int resource) {
		adTopPic.setImageResource(resource);
	}
	
	public void setDataSource(List<? extends TsouBean> list){
		mData = list;
		mAdapter = new BananerItemAdapter(getContext(),mData);
		mGallery.setAdapter(mAdapter);
		// Starts in the middle of the adapter's range. The listeners reduce every gallery position
		// with position % mData.size(), so any start point maps back to a list index.
		mGallery.setSelection(mAdapter.getCount()/2);
		/**
		 * advertise底部的小圆点
		 */
		mADPointLayout.destroyDrawingCache();
		// Clears the dots from any earlier call, so the dot count always matches the current list.
		mADPointLayout.removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.setMargins(8, 0, 8, 0);
		for (int i = 0; i < mData.size(); i++) {
			ImageView point=new ImageView(getContext());
			point.setId(i);
			point.setLayoutParams(params);
			// In multi mode each dot i has its own pair in AD_POINT_MULTI_ARRAY: the selected
			// image at 2i and the unselected one at 2i+1. For 3 items the array needs at least 6
			// entries. Dot 0 starts selected, to match the first selection.
			if(TsouConfig.AD_POINT_MULTI){
				if(i==0){
					point.setImageResource(TsouRescourse.drawable.AD_POINT_MULTI_ARRAY[i*2]);
				}else{
					point.setImageResource(TsouRescourse.drawable.AD_POINT_MULTI_ARRAY[i*2+1]);
				}
			}else{
				if(i==0){
					point.setImageResource(mSelectedPointResource);
				}else{
					point.setImageResource(mUnSelectedPointResource);
				}
			}
			mADPointLayout.addView(point);
		}
	}

	/**
	 * Replaces the default listener on the gallery, so the built-in web-page opening no longer
	 * happens.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener l){
		mGallery.setOnItemClickListener(l);
	}
	
	 private AdapterView.OnItemClickListener mDefaultOnItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if (Utils.isConnect(getContext())) {
					// Maps the gallery position to a list index. For example, with 3 items
					// position 7 becomes 1.
					int pos=position%mData.size();
					TsouBean bean = mData.get(pos);
					Intent intent = new Intent(getContext(),WebViewShow.class);
					intent.putExtra("ExtraTitle", "详细信息");
					intent.putExtra("ExtraWebUrl",
							 NetworkConstant.sPortServe() + "Adv_Page?id="+ bean.getId());
					getContext().startActivity(intent);
				} else {
					Toast.makeText(getContext(), R.string.waiting_no_net,Toast.LENGTH_SHORT).show();
				}
		}
	};
	
	/**
	 * Passes the visibility on to each child part. When openNavigator has not been called, the
	 * arrows are forced to GONE whatever value is given.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		mGallery.setVisibility(visibility);
		if(mNavable){
			mNavLeftView.setVisibility(visibility);
			mNavRightView.setVisibility(visibility);
		}else{
			mNavLeftView.setVisibility(View.GONE);
			mNavRightView.setVisibility(View.GONE);
		}
		mADTitle.setVisibility(visibility);
		mADPointLayout.setVisibility(visibility);
	}
	
	public void hideTitle(){
		mADTitle.setVisibility(View.GONE);
	}
	
	public void hidePoint(){
		mADPointLayout.setVisibility(View.GONE);
	}

	/**
	 * Reduces the position to a list index, sets the title, then repaints every dot: the one at
	 * that index as selected and the rest as unselected.
	 */
	private AdapterView.OnItemSelectedListener mDefaultOnSelectedListener=new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			int pos = position%mData.size();
			TsouBean bean = mData.get(pos);
			mADTitle.setText(bean.getTitle());
			for(int i=0;i<mADPointLayout.getChildCount();i++){
				ImageView imageView=(ImageView) mADPointLayout.getChildAt(i);
				if(TsouConfig.AD_POINT_MULTI){
					if(i==pos){
						imageView.setImageResource(TsouRescourse.drawable.AD_POINT_MULTI_ARRAY[i*2]);
					}else{
						imageView.setImageResource(TsouRescourse.drawable.AD_POINT_MULTI_ARRAY[i*2+1]);
					}
				}else{
					if(i==pos){
						imageView.setImageResource(mSelectedPointResource);
					}else{
						imageView.setImageResource(mUnSelectedPointResource);
					}
				}
			}
			// The outside listener receives the raw gallery position, not the reduced index,
			// together with the item at the reduced index.
			if(mOnItemSelectedListener!=null){
				mOnItemSelectedListener.onItemSelected(ADLayout.this,position, bean);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	public void setOnItemSelectedListener(
			OnItemSelectedListener onItemSelectedListener) {
		mOnItemSelectedListener = onItemSelectedListener;
	}

	public TextView getADTitleView() {
		return mADTitle;
	}

	public LinearLayout getADPointLayout() {
		return mADPointLayout;
	}

	/**
	 * Hands the ViewPager straight to the gallery.
	 */
	public void setPager(ViewPager viewPager) {
		mGallery.setPager(viewPager);
		
	}
	
	/**
	 * Callback for each gallery selection. position is the unreduced gallery position.
	 */
	public interface OnItemSelectedListener{
		public void onItemSelected(ADLayout parent,int position,TsouBean bean);
	}
}
