/*
 * Hosts the app's main screen as an activity group. A bottom radio bar has one button per entry of
 * TsouConfig.MAIN_TAB_BOTTOM_TYPE, and each button switches which child activity the TabManager
 * singleton shows in the content frame. onCreate sets the layout and, for the SPECIAL category,
 * builds a header with a logo and weather loaded on a worker thread and posted back through a
 * Handler. initView then registers this activity, its frame and a listener with TabManager and
 * stores one tab spec per button. When a button is checked, its spec may be swapped for a login
 * screen or the real page before TabManager starts it.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;
import tsou.lib.util.WeatherUtil;

/**
 * Every bottom button built in initView reports to this activity through onCheckedChanged.
 */
public class MainTabhostActivity extends ActivityGroup implements CompoundButton.OnCheckedChangeListener {
    private Context mContext;

    private FrameLayout mContent;
    private RadioGroup mRadioGroup;
    /**
     * Index of the HOME button; it stays 0 when the configured types contain no HOME entry. The
     * back key returns to this tab.
     */
    private int mHomePosition;
    private ImageView mLineView;
    private ImageView mLogoView;
    /**
     * Set once the personal tab spec has been replaced with the real page for a logged-in user, so
     * later checks keep that page instead of rebuilding it.
     */
    private boolean isPersonalInit = false; // 是否初始化过个人中心
    private RelativeLayout mHomeWeatherLayout; // 首页天气数据
    private ImageView mWeatherImageView;
    private TextView mWeatherTextView;

    /**
     * This field and mWeatherTemp1 are written by the weather worker thread and read by the
     * Handler when it updates the views.
     */
    private Drawable mWeatherDrawable;
    private String mWeatherTemp1;

    public static String cityName;
    private LinearLayout homeTitleLayout;
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.main_tabhost);
        // The header views looked up in initSpecial1View only matter for the SPECIAL category, so
        // the layout is shown and filled just in that case.
        if (TsouConfig.category == TsouConfig.Category.SPECIAL) {
        	homeTitleLayout = (LinearLayout) findViewById(R.id.in_home_title_layout);
        	homeTitleLayout.setVisibility(View.VISIBLE);
        	initSpecial1View();
        }
        initView();
    }

    private void initSpecial1View() {
    	mLogoView = (ImageView) findViewById(R.id.home_logo);
		mLogoView.setImageResource(TsouRescourse.drawable.logo);
		
		//标题背景 
		View titleLayout = (View) mLogoView.getParent().getParent();
		titleLayout.setBackgroundResource(TsouRescourse.drawable.bg_header_small);
		
		mHomeWeatherLayout = (RelativeLayout) findViewById(R.id.homeWeatherLayout);
        mWeatherImageView = (ImageView) findViewById(R.id.main_weather_img);
        mWeatherTextView = (TextView) findViewById(R.id.main_weather_text);
		if (TsouConfig.HAS_WEATHER) {
            mHomeWeatherLayout.setVisibility(View.VISIBLE);
            // With located false, an already cached weather bean is shown without a new fetch.
            loadWeatherInfo(false);
            // When the home weather is fixed to a place, the application is given a callback so
            // the weather is fetched again for StaticConstant.city once a location is known.
            if (TsouConfig.IS_HOME_WEATHER_FIXED) {
                // 设置地址定位
                ((TsouApplication) getApplication())
                        .setNotifyLocation(new TsouApplication.NotifyLocation() {
                            @Override
                            public void knowLocation() {
                                loadWeatherInfo(true);
                            }
                        });
            }
        } else {
            mHomeWeatherLayout.setVisibility(View.GONE);
        }
	}
	
    private void loadWeatherInfo(final boolean located){
        // The Handler binds to the looper of the thread that calls loadWeatherInfo, so
        // handleMessage touches the views there rather than on the worker thread.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                mWeatherImageView.setBackgroundDrawable(mWeatherDrawable);
                // Temperature goes on the first line and the bean's city name on the second.
                mWeatherTextView.setText(mWeatherTemp1 + "\n"
                        + AppShareData.weatherBean.getCityName());
                super.handleMessage(msg);
            }
        };
        
        // The weather fetch runs off the calling thread; only the finished values are handed to
        // the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A cached bean that already has a non-empty temperature is reused, except after
                // knowLocation, which fetches the weather of the located city.
                if (located || AppShareData.weatherBean == null 
                		|| AppShareData.weatherBean.getTemp1() == null
                        || "".equals(AppShareData.weatherBean.getTemp1())) {
                	String city;
                    // The fixed location uses the city in StaticConstant, otherwise the configured
                    // weather string; an empty city falls back to that string resource.
                    if (TsouConfig.IS_HOME_WEATHER_FIXED) {
                    	city = StaticConstant.city;
					} else {
						city = getString(TsouRescourse.string.weather);
					}
					AppShareData.weatherBean = WeatherUtil
					        .getWeatherJosn(HelpClass.isEmpty(city)
					        		? getString(TsouRescourse.string.weather) : city, mContext);
                }
                
                try {
                    // The views are updated only when the bean has a non-empty temperature;
                    // otherwise nothing is posted and the views keep their previous content.
                    if (AppShareData.weatherBean != null && !"".equals(AppShareData.weatherBean.getTemp1())
                            && AppShareData.weatherBean.getTemp1() != null) {
                        mWeatherDrawable = WeatherUtil.getWeatherDrawable(AppShareData.weatherBean.getWeather(), mContext);
                        mWeatherTemp1 = AppShareData.weatherBean.getTemp1();
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    private void initView(){
    	mLineView = (ImageView) findViewById(R.id.user_defined_line);
    	if (TsouConfig.HAS_TAB_TOP) {
	    	// The line height is scaled from a 10 px design on a 640 px wide screen; a 1080 px
	    	// screen gives 1080/640*10 = 16.875, truncated to 16 px.
	    	int height = (int) ((StaticConstant.sWidth / 640f) * 10.0f);
	    	ViewGroup.LayoutParams params = mLineView.getLayoutParams();
	    	params.height = height;
	    	
	    	mLineView.setVisibility(View.VISIBLE);
    	}
    	
    	DisplayMetrics metric = new DisplayMetrics();
    	View mainTabLayout = findViewById(R.id.layout_maintab);
    	mainTabLayout.setBackgroundResource(TsouRescourse.drawable.bg_body);
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int sWidth = metric.widthPixels;
    	mContent = (FrameLayout) findViewById(R.id.layout_content);
    	RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mContent
				.getLayoutParams();
    	// The content frame gets a bottom margin of the tab bar dimension so the child pages sit
    	// above the bar.
    	int tabHeight = this.getResources().getDimensionPixelSize(TsouRescourse.dimen.bottomMargin);
    	p.setMargins(0, 0, 0, tabHeight);
    	
    	// TabManager is a shared singleton, and initTabSpac is sized to the tab count before the
    	// loop fills each index with setTabSpac.
    	TabManager tm = TabManager.instance();
		tm.setTabHost(this);
		tm.setChangeTabListener(listener);
    	tm.setContent(mContent);
    	tm.initTabSpac(TsouConfig.MAIN_TAB_BOTTOM_TYPE.length);
    	
    	//设置底部导航
    	mRadioGroup = (RadioGroup)findViewById(R.id.buttom_radioGroup);
    	for(int i =0;i < TsouConfig.MAIN_TAB_BOTTOM_TYPE.length;i++){
    		// The plain tag holds the BottomType and the keyed tag holds the index;
    		// onCheckedChanged reads both to find the type and position.
    		RadioButton rb = (RadioButton) View.inflate(this, R.layout.main_tabhost_radio, null);
    		rb.setBackgroundResource(getBottomImgId(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]));
    		rb.setOnCheckedChangeListener(this);
    		rb.setTag(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]);
    		rb.setTag(R.id.buttom_radioGroup, Integer.valueOf(i));
    		// Each button is an equal share of the screen width, and its height keeps the
    		// configured aspect ratio. With integer math the multiply comes first, so a 270 px
    		// width and a 1:2 height-to-width ratio give 135 px.
    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sWidth / TsouConfig.MAIN_TAB_BOTTOM_TYPE.length, 0);
    		params.height = params.width * TsouConfig.MAIN_TAB_BOTTOM_HEIGHT / TsouConfig.MAIN_TAB_BOTTOM_WIDTH;
    		mRadioGroup.addView(rb, params);
    		
    		// The class from getClassByType is only the default; several branches below replace
    		// the whole intent through Skip or getSpcialIntent.
    		Intent intent = new Intent(this,getClassByType(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i]));
    		if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.HOME) {
				intent.putExtra("ExtraTitleBarAble", false);
			}else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.COLLECTION){
				// For this CID the collection tab opens MainHomeActivity, which getClassByType
				// chooses, so its title bar is turned off like the home tab's.
				if (TsouConfig.CID.equals("486")) {
					intent.putExtra("ExtraTitleBarAble", false);
				}
			}
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.PERSEONAL){
				if (TsouConfig.CID.equals("486")) {
					intent.putExtra("ExtraTitle", "二维码扫描");
				}
			}
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.COMMENT){
				//我的评论
				intent = new Skip(this)
	            .getListIntent(TypeConstant.COMMENT,
	            		TypeConstant.ID_0,"", getString(R.string.my_comment));
			}
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SHARE){
				intent =  new Skip(this)
		            .getListIntent(TypeConstant.SHARE,
		            		TypeConstant.ID_0, "", getString(R.string.my_share));
			}
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SHOPPING){
				intent = new Skip(this)
				.getListIntent(TypeConstant.SHOPPING,
						TypeConstant.ID_0, "", getString(R.string.shopping_cart));
			}
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SPECIAL0){
				intent = getSpcialIntent(0);
			}
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SPECIAL1){
				intent = getSpcialIntent(1);
			}
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SPECIAL2){
				intent = getSpcialIntent(2);
			}
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.MORE){
				intent.putExtra("ExtraTitle", "更多");
			} 
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.SET){
				intent.putExtra("ExtraTitle", "设置");
			} 
			else if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.OTHER){
				intent.putExtra("ExtraTitle", "论坛");
				intent.putExtra("ExtraTitleBarAble", true);
			} 
			
			// Every tab intent, replaced or not, is marked as having no back button because each
			// one is a root page of the tab bar.
			intent.putExtra("ExtraHasBack", false);
			tm.setTabSpac(i, tm.new TabSpac("item", intent));
			
			// The check listener was attached earlier in this loop, so checking the default button
			// fires onCheckedChanged at once and starts that tab's activity using the spec just
			// stored.
			if(TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.MAIN_TAB_DEFAULT_CHECKED){
				rb.setChecked(true);
			}
			
			if (TsouConfig.MAIN_TAB_BOTTOM_TYPE[i] == TsouConfig.BottomType.HOME) {
				mHomePosition = i;
			}
    	}
    	
    }
    
    /**
     * Builds a list intent from the i-th entry of AppShareData.channelList, so the list needs at
     * least i+1 channels before initView runs; SPECIAL0 to SPECIAL2 map to entries 0 to 2.
     */
    private Intent getSpcialIntent(int i){
		ChannelBean channelBean = AppShareData.channelList.get(i);
		Intent intent = new Skip(mContext)
        		.getListIntent(channelBean.getType(),
        				channelBean.getTypeid(), channelBean.getChid(), channelBean.getTitle());
		intent.putExtra("ExtraTitleBarAble", false);
		return intent;
    }
    
    
    /**
     * 根据类型设置对于图片
     * @param type
     */
    private int getBottomImgId(TsouConfig.BottomType type){
    	// Types with no case below leave the resource id at 0.
    	int imgId = 0;
    	switch (type) {
		case HOME:
			imgId = TsouRescourse.drawable.bottom_home;
			break;
		case PERSEONAL:
			imgId = TsouRescourse.drawable.bottom_personal;
			break;
		case COLLECTION:
			imgId = TsouRescourse.drawable.bottom_collection;
			break;
		case MAP:
			imgId = TsouRescourse.drawable.bottom_map;
			break;
		case SET:
			imgId = TsouRescourse.drawable.bottom_set;
			break;
		case MORE:
			imgId = TsouRescourse.drawable.bottom_more;
			break;
		case SEARCH:
			imgId = TsouRescourse.drawable.bottom_search;
			break;
		case COMMENT:
			imgId = TsouRescourse.drawable.bottom_comment;
			break;
		case SHARE:
			imgId = TsouRescourse.drawable.bottom_share;
			break;
		case SHOPPING:
			imgId = TsouRescourse.drawable.bottom_shopping;
			break;
		case OTHER:
			imgId = TsouRescourse.drawable.bottom_other;
			break;
		case SPECIAL0:
			imgId = TsouRescourse.drawable.bottom_special0;
			break;
		case SPECIAL1:
			imgId = TsouRescourse.drawable.bottom_special1;
			break;
		case SPECIAL2:
			imgId = TsouRescourse.drawable.bottom_special2;
			break;

		default:
			break;
		}
    	
    	return imgId;
    }
    
    /**
     * 根据类型获得对应的Activity 
     * @param type
     */
	private Class<?> getClassByType(TsouConfig.BottomType type){
		// Types without a case, including the SPECIAL ones whose intents initView replaces, fall
		// back to PersonalCenterActivity.
		Class<?> cls = PersonalCenterActivity.class;
		switch (type) {
		case HOME:
			cls = MainHomeActivity.class;
			break;
		case PERSEONAL:
			if (TsouConfig.CID.equals("486")) {
				cls = CaptureActivity.class;
			}else {
				cls = PersonalCenterActivity.class;
			}
			break;
		case COLLECTION:
			if (TsouConfig.CID.equals("486")) {
				cls = MainHomeActivity.class;
			}else {
				cls = MainCollectionActivity.class;
			}
			break;
		case MAP:
			cls = BaiduMapActivity.class;
			break;
		case SET:
			cls = MainSettingActivity.class;
			break;
		case MORE:
			// The MORE tab opens a different screen depending on the configured category.
			cls = (TsouConfig.Category.SPECIAL == TsouConfig.category  ? SpecialMoreActivity.class
					: MainSettingActivity.class);
			break;
		case SEARCH:
			cls = MainSearchActivity.class;
			break;
		case COMMENT:
			cls = TsouListActivity.class;
			break;
		case SHARE:
			cls = TypeOtherActivity.class;
			break;
		case SHOPPING:
			cls = TsouListActivity.class;
			break;
		case OTHER:
			cls = TypeOtherActivity.class;
			break;

		default:
			break;
		}
		
			
		return cls;
	}
    
    /**
     * When TabManager changes tab itself and reports the position, checking the matching button
     * keeps the bar in step. If that button was not yet checked, onCheckedChanged runs and starts
     * the tab.
     */
    TabManager.ChangeTabListener listener = new TabManager.ChangeTabListener() {
		@Override
		public void onChange(int pos) {
			((RadioButton) mRadioGroup.getChildAt(pos))
					.setChecked(true);
		}
	};
	
	// 是否已经登录
	public boolean isUserLogin(){
		// An empty userId means no user is logged in.
		if (AppShareData.userId.equals("")) return false;
		return true;
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	TabManager tm = TabManager.instance();
	    // RadioGroup also reports the button being unchecked; those calls are ignored so only the
	    // newly selected tab acts.
	    if(isChecked){
	    	TsouConfig.BottomType type = (TsouConfig.BottomType) buttonView.getTag();
	    	// The index was stored as an Integer and is read back through its string form.
	    	int position = Integer.parseInt(buttonView.getTag(R.id.buttom_radioGroup).toString());
	    	 switch (type) {
				case PERSEONAL:
					// For this CID the tab keeps the spec built in initView and skips the login
					// check.
					if (TsouConfig.CID.equals("486")) {
						break;
					}
					if(isUserLogin()){//判断是否已经登录
						// Only the first check after login swaps in the personal page; after that
						// the existing spec is reused.
						if (!isPersonalInit) {
							tm.setTabSpac(position, tm.new TabSpac("item", new Intent(
									MainTabhostActivity.this, PersonalCenterActivity.class)));
						}
						isPersonalInit = true;
					}else {
						// A user who is not logged in gets the login screen with the target class,
						// and isPersonalInit is cleared so the real page is installed on a later
						// check after login.
						Intent intent = new Intent(this, LoadOrRegister.class)
		                .putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
		                .putExtra("DATA",PersonalCenterActivity.class);
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
                        isPersonalInit = false;
					} 
					break;
				case COLLECTION:
	                if (TsouConfig.CID.equals("486")) {
						break;
					}
					if(isUserLogin()){//判断是否已经登录
						// Unlike the personal tab, the collection spec is rebuilt on every check
						// while logged in.
						Intent intent = new Intent(this, MainCollectionActivity.class);
						intent.putExtra("ExtraTitle", getString(R.string.collection_title));
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}else{
						Intent intent = new Intent(this,LoadOrRegister.class)
		                .putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
		                .putExtra("DATA",MainCollectionActivity.class);
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}
					break;
					
				case COMMENT://我的评论
					if(isUserLogin()){//判断是否已经登录
						Intent intent = new Skip(this)
				            	.getListIntent(TypeConstant.COMMENT,
				        				TypeConstant.ID_0,"", getString(R.string.my_comment));
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}else{
						// The comment, share and shopping tabs send the login screen a list type
						// instead of a target class.
						Intent intent = new Intent(this,LoadOrRegister.class)
		                .putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE)
		                .putExtra("ExtraType",TypeConstant.COMMENT);
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}
					break;
				case SHARE://我的分享
					if(isUserLogin()){//判断是否已经登录
						Intent intent = new Skip(this)
			            	.getListIntent(TypeConstant.SHARE,
			        				TypeConstant.ID_0,"", getString(R.string.my_share));
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}else{
						Intent intent = new Intent(this,LoadOrRegister.class)
		                .putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE)
		                .putExtra("ExtraType",TypeConstant.SHARE);
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}
					break;
				case SHOPPING://购物车
					if(isUserLogin()){//判断是否已经登录
						Intent intent = new Skip(this)
		            	.getListIntent(TypeConstant.SHOPPING,
		        				TypeConstant.ID_0,"", getString(R.string.shopping_cart));
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}else{
						Intent intent = new Intent(this,LoadOrRegister.class)
		                .putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_BY_TYPE)
		                .putExtra("ExtraType",TypeConstant.SHOPPING);
						tm.setTabSpac(position, tm.new TabSpac("item", intent));
					}
					break;
				default:
					break;
			}
	    	 
	    	 // The tab is started after its spec may have been replaced, so the intent chosen
	    	 // above is the one shown.
	    	 tm.startTabActivity(position);
	    }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is handled here; its up event and every other key go to
        // the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //不在首页时先返回首页，否则询问是否退出
            TabManager tm = TabManager.instance();
            // Away from the home tab, back returns to it instead of asking to quit.
            if (tm.getCurPosition() != mHomePosition) {
            	tm.startTabActivity(mHomePosition);
            	((RadioButton) mRadioGroup.getChildAt(mHomePosition)).setChecked(true);
            }else {
                // On the home tab, back asks for confirmation before closing the whole group.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.quit))
                        .setMessage(getString(R.string.isQuit));
                builder.setPositiveButton(getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        MainTabhostActivity.this.finish();
                                    }
                                })
                        .setNeutralButton(getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int whichButton) {
                                        dialog.cancel();
                                    }
                                }).show();
            }
            // The back press is consumed so the default back handling does not also close the
            // activity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	System.out.println("here-----------------");
    	
    }
}
