/*
 * Pairs a sideways-scrolling row of radio-button tabs with a ViewPager: one tab per data item,
 * titled from the item, and one page per view. Checking a tab moves the pager to that tab's index.
 * A page change checks the matching tab, scrolls the tab strip so the checked tab stays in view,
 * and tells an optional listener. setDataSource builds everything, and the constructor reads the
 * screen width that tab widths are based on.
 */
package tsou.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.config.TsouRescourse;

public class MenuViewPager extends FrameLayout {
	private List<View> mViews;
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	private List<? extends TsouBean> mData;
	
	private HorizontalScrollView mHorizontalScrollView;
	private int mPosition;
	/**
	 * Screen width in pixels, read once in init. Tab widths are derived from it.
	 */
	private int mWindowWidth;
	/**
	 * Width of one tab, used for setting tab sizes and for scroll distances. setDataSource first
	 * computes it from the screen, then replaces it with the measured width of the first tab after
	 * layout.
	 */
	private int mSingleCloumnWidth;
	
	/**
	 * Number of tabs that share the screen width when there are at least that many items.
	 */
	private int mMaxItem=4;
	private OnPageChangedListener mOnPageChangedListener;
	private boolean isMarquee=true;
	
	public MenuViewPager(Context context) {
		super(context);
		init();
	}
	
	public MenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ViewPager getViewPager() {
		return mViewPager;
	}
	
	private void init(){
		inflate(getContext(), R.layout.menu_viewpager_item, this);
		mHorizontalScrollView=(HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mRadioGroup=(RadioGroup) findViewById(R.id.radioGroup);
		if(TsouRescourse.drawable.MENU_BG!=-1){
			mRadioGroup.setBackgroundResource(TsouRescourse.drawable.MENU_BG);
		}
		mViewPager=(ViewPager) findViewById(R.id.viewPager);
		// Pager page changes drive the tabs. Tab changes drive the pager back through each
		// button's checked listener.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Reduces the page index by the number of views, so it is a valid tab index.
				position = position%mViews.size();
				((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
				// Scrolls by the tab width times the change in index. With 270 px tabs, going from
				// tab 1 to tab 3 scrolls 540 px right, and going back scrolls 540 px left.
				mHorizontalScrollView.smoothScrollBy(mSingleCloumnWidth *(position - mPosition) , 0);
				mPosition=position;
				// Telling the newly checked tab that its window has focus starts its marquee text.
				if(isMarquee){
					mRadioGroup.getChildAt(position).onWindowFocusChanged(true);
				}
				onPageChanged(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Casts the context to Activity to reach the window manager, so this view must be created
		// with an Activity context.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);
		mWindowWidth = metric.widthPixels; 
	}
	
	public void setDataSource(List<? extends TsouBean> data, List<View> views) {
		// Null or empty lists, or lists of different sizes, throw IllegalArgumentException before
		// any state changes.
		if (data == null || views==null || data.isEmpty() || views.isEmpty()) {
			throw new IllegalArgumentException("MenuViewPager的数据源不能为空！");
		}
		if(data.size()!=views.size()){
			throw new IllegalArgumentException("MenuViewPager的数据集合和视图集合长度必须相同！");
		}
		mData = data;
		mViews = views;
		// With a 1080 px screen and the default limit of 4, six items give 270 px tabs and two
		// items give 540 px tabs.
		if(mData.size()>=mMaxItem){
			mSingleCloumnWidth = mWindowWidth / mMaxItem;
		}else{
			mSingleCloumnWidth = mWindowWidth / mData.size();
		}
		// A second call replaces the tabs of the first.
		mRadioGroup.removeAllViews();
		for (int i = 0 ; i < mData.size() ; i ++){
			RadioButton button =new RadioButton(getContext());
			if(isMarquee){
				// Always report focus so the marquee keeps scrolling
				button=new RadioButton(getContext()){
					@Override
					public boolean isFocused() {
						return true;
					}
				};
				button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				button.setMarqueeRepeatLimit(1);
				button.setHorizontallyScrolling(true);
				button.setFocusable(true);
			}else{
				button.setEllipsize(TextUtils.TruncateAt.END);
			}
			button.setText(mData.get(i).getTitle());
			RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) button.getLayoutParams();
			if(lp==null){
				lp=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
				button.setLayoutParams(lp);
			}
			// Sets the width on the layout params object itself, so it applies when the button is
			// added below.
			lp.width = mSingleCloumnWidth;
			
			button.setBackgroundResource(TsouRescourse.drawable.bt_week);
			// An empty drawable in place of the radio circle leaves only the background and the
			// text.
			button.setButtonDrawable(new BitmapDrawable());
			button.setGravity(Gravity.CENTER);
			// The tag holds the tab's index, which the checked listener reads to choose the pager
			// page.
			button.setTag(i);
			button.setSingleLine();
			button.setTextColor(getResources().getColorStateList(TsouRescourse.color.menuview_menu_font_color));
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					if(isChecked){
						int position = (Integer) buttonView.getTag();
						mViewPager.setCurrentItem(position);
					}
				}
			});
			mRadioGroup.addView(button);
		}
		
		// Runs after the tabs are laid out and swaps in the first tab's real measured width, so
		// later scroll distances match what is on screen.
		mRadioGroup.getChildAt(0).post(new Runnable() {
			@Override
			public void run() {
				mSingleCloumnWidth = mRadioGroup.getChildAt(0).getMeasuredWidth();
			}
		});
		
		mViewPager.setAdapter(new ViewPagerAdapter(mViews));
		// Clicking the first tab checks it, and its checked listener moves the pager to page 0.
		mRadioGroup.getChildAt(0).performClick();
		if(isMarquee){
			mRadioGroup.getChildAt(0).onWindowFocusChanged(true);
		}
		// Tells the listener about page 0 directly, alongside whatever the pager itself reports.
		onPageChanged(0);
	}
	/**
	 * 默认一屏显示4项，可设置
	 * @param maxVisibableItem
	 */
	public void setMaxVisibableItem(int maxVisibableItem){
		// Read only by setDataSource, so it must be set before that call to affect tab widths.
		mMaxItem=maxVisibableItem;
	}
	
	public interface OnPageChangedListener{
		public void onPageChanged(int position);
	}
	
	private void onPageChanged(int position){
		if(mOnPageChangedListener!=null){
			mOnPageChangedListener.onPageChanged(position);
		}
	}
	
	public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
		this.mOnPageChangedListener = onPageChangedListener;
	}
}
