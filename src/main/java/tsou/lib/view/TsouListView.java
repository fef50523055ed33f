/*
 * Builds a configurable list screen: it reads a type, type ID, channel ID and extra filter from an
 * Intent, picks a list adapter for that type, loads pages through the shared async task helper,
 * and routes taps to content, cart, address, order and comment flows. setIntent must run before
 * initView, because initView reads mIntent and the filter fields; the two-argument constructor
 * does this. initView builds the list, headers, footer and search or filter bars, then calls
 * setAdapter and getData(true). Search, filter, pull-refresh, retry, adapter refresh callbacks and
 * activity results all clear the adapter and call getData again. The search bar can switch mType
 * to SEARCH, while mOrignalType keeps the launched type for search keys and click routing.
 */
package tsou.lib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.TsouAddressActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.AddressAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.adapter.NeedsAdapter;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AddressBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.OrderBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.ToastShow;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

public class TsouListView extends BaseView implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private String TAG;
	/**
	 * Search bar inflated by initSearchView and inserted at index 0 of the list's parent, so it
	 * sits above the list and above any needs filter.
	 */
	private View mSearchView;
	/**
	 * RadioGroup filter bar used only for the NEEDS type; the tag of the checked button becomes
	 * mExtra.
	 */
	private View mNeedsView;

	/**
	 * Child 0 shows the progress bar and help text; getData switches to the next child the first
	 * time a non-empty page arrives, and nothing here switches it back.
	 */
	private ViewSwitcher mViewSwitcher;
	private ProgressBar mProgressBar;
	private TextView mHelpView;
	private XListView mXListView;
	/**
	 * Created by reflection in setAdapter and stays null when no adapter class matches mType;
	 * getData takes the page index from it, so paging position lives in the adapter.
	 */
	private TsouAdapter mBaseAdapter;
	// 获取数据所依据的条件
	private String mType;
	private String mTypeID;
	private String mChid;
	private String mExtra;
	/**
	 * Snapshots taken by setIntent after nulls are turned into empty strings; mType and mExtra can
	 * later be overwritten by the search and needs filters, while mOrignalType keeps the launched
	 * type.
	 */
	private String mOrignalType;
	private String mOrignalTypeID;
	private String mOrignalChid;
	private String mOrignalExtra;

	/**
	 * Read from the ExtraHasRight boolean; only when it is true does setMainRightView make the
	 * right button visible and relabel it.
	 */
	private boolean mHasRight;

	/**
	 * Leaves mIntent and the filter fields unset, so setIntent has to be called before initView
	 * runs.
	 */
	public TsouListView(Context context) {
		super(context);
		mToastShow = ToastShow.getInstance(context);
	}

	public TsouListView(Context context, Intent intent) {
		super(context);
		setIntent(intent);
		mIntent = intent;
		mToastShow = ToastShow.getInstance(context);
	}

	/**
	 * Restarts the list with no ad refresh; pull-to-refresh and the adapters' refresh listener
	 * both come through here.
	 */
	public void flushData() {
		mBaseAdapter.clear();
		getData(false);
	}

	/**
	 * Two layouts: the plain-text news list with type ID ID_1100 embeds a child activity's window
	 * and builds no list, so mXListView and mBaseAdapter stay null; every other type gets the full
	 * list screen.
	 */
	@Override
	protected void initView() {
		// text新闻列表不显示标题！
		if (TypeConstant.TXT.equals(mType)
				&& TypeConstant.ID_1100.equals(mTypeID)) {
			// putExtra returns the same Intent, so the child activity starts with
			// ExtraTitleBarAble set to false, and the ExtraTitle string serves as its id in the
			// local activity manager.
			mContainer = getLocalActivityManager().startActivity(
					mIntent.getStringExtra("ExtraTitle"),
					mIntent.putExtra("ExtraTitleBarAble", false)).getDecorView();

		} else {

			mContainer = inflate(R.layout.list_activity, null);
			mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
			mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
			mHelpView = (TextView) findViewById(R.id.listHelpText);
			mXListView = (XListView) findViewById(R.id.xListView);
			mXListView.setXListViewListener(this);

			// Cart, address, order and order-detail lists show no load-more footer; the other
			// types can page upward.
			if (HelpClass.isEqual(mType, TypeConstant.SHOPPING,
					TypeConstant.ADDRESS, TypeConstant.ORDER,
					TypeConstant.ORDERDETIAL)) {
				mXListView.setPullLoadEnable(false);
			} else {
				mXListView.setPullLoadEnable(true);
			}

			// 新闻列表、爆料等addHeader图片
			if (TsouRescourse.drawable.LIST_VIEW_HEAD_BG != -1

					&& HelpClass.isEqual(mType, TypeConstant.NEWS,
							TypeConstant.COMPANY, TypeConstant.BLOG)) {
				ImageView iv = new ImageView(mContext);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(lp);
				iv.setImageResource(TsouRescourse.drawable.LIST_VIEW_HEAD_BG);
				mXListView.addHeaderView(iv);
			}

			// 购物车底部
			if (HelpClass.isEqual(mType, TypeConstant.SHOPPING,
					TypeConstant.ADDRESS)) {
				// The cart and address screens share a footer with a total label and an order
				// button whose click reaches onClick through this view.
				rlFooter = (RelativeLayout) this
						.findViewById(R.id.shopping_footer);
				rlFooter.setVisibility(View.VISIBLE);
				tvTotal = (TextView) this.findViewById(R.id.tvTotal);
				btnOrder = (Button) this.findViewById(R.id.btnOrder);
				btnOrder.setOnClickListener(this);
			}

			// 列表分割线
			if (!TsouConfig.HAS_LIST_DIVIDER) {
				mXListView.setDivider(null);
			} else {
				mXListView.setDividerHeight(2);
			}

			// 需求列表筛选
			if (TypeConstant.NEEDS.equals(mType)) {
				// Added at index 0 of the list's parent; a search bar added later also goes to
				// index 0 and pushes this filter below it.
				initNeedsView();
				((ViewGroup) mXListView.getParent()).addView(mNeedsView, 0);
			}

			// 有新闻搜索功能的列表
			boolean isNeedSearch = false;
			// For SEARCH the DATA extra decides; news lists with type ID "100" or "8" and needs or
			// company lists with type ID "8" get a search bar. Any type listed in
			// HAS_SEARCH_TYPE_ARRAY gets one regardless, e.g. a blog list listed there gets a bar
			// whatever its type ID.
			if (TypeConstant.SEARCH.equals(mType)) {
				isNeedSearch = mIntent.getBooleanExtra("DATA", false);
			} else if (TypeConstant.NEWS.equals(mType)) {
				if (HelpClass.isEqual(mTypeID, "100", "8")) {
					isNeedSearch = true;
				}
			} else if (TypeConstant.NEEDS.equals(mType)) {
				if (HelpClass.isEqual(mTypeID, "8")) {
					isNeedSearch = true;
				}
			} else if (TypeConstant.COMPANY.equals(mType)) {
				if (HelpClass.isEqual(mTypeID, "8")) {
					isNeedSearch = true;
				}
			}
			if (HelpClass.isEqual(mType, TsouConfig.HAS_SEARCH_TYPE_ARRAY)) {
				isNeedSearch = true;
			}

			if (isNeedSearch) {
				initSearchView();
				((ViewGroup) mXListView.getParent()).addView(mSearchView, 0);
			}

			// 订单详情Header
			if (TypeConstant.ORDERDETIAL.equals(mType)) {
				// Added before the ad header, so on order-detail screens it comes first and counts
				// toward the header offset used in onItemClick.
				mXListView.addHeaderView(initOrderDetialHeader());
			}

			// The ad area is always the last header added and starts hidden; getData(true) asks
			// taskInitAD to fill it for types that show ads.
			mADLayout = new ADLayout(mContext);
			AbsListView.LayoutParams adLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);
			mADLayout.setLayoutParams(adLp);
			mADLayout.setVisibility(View.GONE);
			mXListView.addHeaderView(mADLayout);

			// The same DATA extra that enables search for SEARCH lists also makes the ad area use
			// the shared current pager.
			if (mIntent.getBooleanExtra("DATA", false)) {
				mADLayout.setPager(StaticConstant.currentViewPager);
			}

			// Reflection failures are printed and swallowed, so the layout still finishes
			// building.
			try {
				setAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The first load is the only one that passes true, so ads are requested once per
			// screen build.
			getData(true);

		}
	}

	/**
	 * Depends on orderBean, which setIntent reads only for ORDERDETIAL. The order fields are
	 * filled at once, while the delivery address is fetched in the background by the order's
	 * address ID and filled in only if that fetch parses.
	 */
	private View initOrderDetialHeader() {
		View headerBlock = LayoutInflater.from(this.getContext()).inflate(
				R.layout.block_product_order_details_header, null);

		this.mTvOrderNum = (TextView) headerBlock.findViewById(R.id.orderNum);
		this.mTvOrderTime = (TextView) headerBlock.findViewById(R.id.orderTime);
		this.mTvTotalCost = (TextView) headerBlock
				.findViewById(R.id.totalCost);
		this.mTvNum = (TextView) headerBlock.findViewById(R.id.num);
		this.mTvPayStatus = (TextView) headerBlock.findViewById(R.id.payStatus);
		this.mTvPayAccount = (TextView) headerBlock
				.findViewById(R.id.payAccount);
		this.mTvOrderStatus = (TextView) headerBlock
				.findViewById(R.id.orderStatus);
		this.mTvPayTime = (TextView) headerBlock.findViewById(R.id.payTime);
		this.mTvName = (TextView) headerBlock.findViewById(R.id.name);
		this.mTvPhone = (TextView) headerBlock.findViewById(R.id.phone);
		this.mTvPostcode = (TextView) headerBlock.findViewById(R.id.postcode);
		this.mTvAddress = (TextView) headerBlock.findViewById(R.id.address);

		this.mTvOrderNum.setText(this.orderBean.getOrdernum());
		this.mTvOrderTime.setText(this.orderBean.getRegtime());
		this.mTvTotalCost.setText(this.orderBean.getPrice());
		this.mTvNum.setText(this.orderBean.getNum());

		this.mTvPayStatus.setText(this.orderBean.getPayStatusString());
		this.mTvOrderStatus.setText(this.orderBean.getSendStatusString());
		this.mTvPayAccount.setText(this.orderBean.getPayInfo());

		this.mTvPayTime.setText(this.orderBean.getPayTime());

		// 获取地址
		new AsyncTask<String, Void, Integer>() {
			@SuppressLint("NewApi")
			@Override
			protected Integer doInBackground(String... params) {
				// Relative path; Protocol.getJsonData is handed just the endpoint and query.
				String httpUrl = "Address_Json?id=" + params[0];
				Type addressType = new TypeToken<AddressBean>() {
				}.getType();
				Gson gson = new Gson();
				try {
					String JSONString = Protocol.getInstance(mContext)
							.getJsonData(httpUrl);

					// The task returns 1 only after a parse. A null body, "[]", an empty body
					// (which falls through to the final return) or any exception all give 0.
					if (JSONString == null) {
						return 0;
					}
					if (JSONString.isEmpty() || JSONString.equals("[]")) {
						if (JSONString.equals("[]")) {
							return 0;
						}
					} else {
						// Written on the background thread and read in onPostExecute on the UI
						// thread; the task's completion orders the two.
						addressBean = gson.fromJson(JSONString, addressType);
						return 1;
					}
				} catch (Exception e) {
					return 0;
				}

				return 0;
			}

			@Override
			protected void onPostExecute(Integer result) {
				// On 0 the name, phone, postcode and address views keep whatever the layout gave
				// them.
				if (result == 1) {
					TsouListView.this.mTvName.setText(addressBean.getRealname());
					TsouListView.this.mTvPhone.setText(addressBean.getTel());
					TsouListView.this.mTvPostcode.setText(addressBean.getPostcode());
					TsouListView.this.mTvAddress.setText(addressBean.getAddress());
				}
			}

		}.execute(orderBean.getAddr());

		return headerBlock;
	}

	private void initNeedsView() {

		// The layout's root is cast straight to RadioGroup, so list_needs_part must have a
		// RadioGroup as its root.
		mNeedsView = View.inflate(mContext, R.layout.list_needs_part, null);
		RadioGroup rg = (RadioGroup) mNeedsView;
		for (int i = 0; i < rg.getChildCount(); i++) {
			View v = rg.getChildAt(i);
			if (v instanceof RadioButton) {
				RadioButton rb = (RadioButton) v;
				if (i == 0) {
					// Checked before the listener is attached, so this initial selection triggers
					// no reload.
					rb.setChecked(true);
				}
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Both the newly checked and the unchecked button report a change; only
						// the checked one reloads. Its tag becomes the filter and the needs type,
						// and the list restarts from a cleared adapter.
						if (isChecked) {
							mExtra = buttonView.getTag().toString();
							if (mBaseAdapter instanceof NeedsAdapter) {
								((NeedsAdapter) mBaseAdapter)
										.setNeedsType(mExtra);
							}
							mBaseAdapter.clear();
							getData(false);
						}
					}
				});
			}
		}
	}

	private void initSearchView() {
		// Every keystroke and every IME search or Enter runs a new query. Both set mExtra to
		// "keyword||" plus the launched type, e.g. typing abc in a news list gives "abc||"
		// followed by the NEWS type value, and switch mType to SEARCH for good.
		mSearchView = View.inflate(mContext, TsouRescourse.layout.list_search_part, null);
		EditText searchView = (EditText) mSearchView
				.findViewById(R.id.search_EditText);
		searchView
				.setOnEditorActionListener(new EditText.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Enter counts only on key-up, so one press runs one query; returning true
						// consumes every editor action, including ones that run no query.
						if (actionId == EditorInfo.IME_ACTION_SEARCH
								|| (event != null
										&& (KeyEvent.ACTION_UP == event
												.getAction()) && event
										.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							// With no TextView the keyword stays empty, giving "||" plus the
							// launched type.
							String keyword = "";
							if (v != null) {
								keyword = v.getText().toString().trim();
							}
							mExtra = keyword + "||" + mOrignalType;
							mBaseAdapter.clear();
							mType = TypeConstant.SEARCH;
							getData(false);
						}
						return true;
					}
				});
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit, including deletions down to an empty field, and each run
				// clears the list before loading.
				mExtra = s.toString() + "||" + mOrignalType;
				mBaseAdapter.clear();
				mType = TypeConstant.SEARCH;
				getData(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Left empty; list data for this view arrives through the listener passed to taskGetList in
	 * getData.
	 */
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {

	}

	/**
	 * onLoadMore checks this before requesting another page; every result branch in getData's
	 * callback sets it back to false.
	 */
	private boolean isLoadData = false;

	/**
	 * 获取数据
	 * 
	 * @param isInitAD
	 *            是否需要获取广告数据
	 */
	private void getData(boolean isInitAD) {
		// Ads are requested only when asked for and only for types outside search, comment, share,
		// cart, order, address and order detail.
		if (isInitAD
				&& HelpClass.isNotEquals(mType, TypeConstant.SEARCH,
						TypeConstant.COMMENT, TypeConstant.SHARE,
						TypeConstant.SHOPPING, TypeConstant.ORDER,
						TypeConstant.ADDRESS, TypeConstant.ORDERDETIAL)) {
			// 初始化广告栏
			mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
		}

		// Sends the current filters, which may be search-modified, and the adapter's page index;
		// the branches below then update the switcher, help text, footer and load-more state.
		mCommonAsyncTask.taskGetList(mChid, mType, mTypeID, mExtra,
				mBaseAdapter.getPageIndex(),
				new Async.TaskStatusListener<AsyncResult<TsouBean>>() {

					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<TsouBean> result,
							Async.LoadedFrom loadedFrom) {
						// A SUCCESS result with a null or empty list changes nothing here.
						if (result.type == AsyncResult.ResultType.SUCCESS) {
							if (result.list != null && result.list.size() > 0) {
								if (mViewSwitcher.getDisplayedChild() == 0) {
									mViewSwitcher.showNext();
								}
								isLoadData = false;
								// 购物车
								if (TypeConstant.SHOPPING.equals(mType)) {
									rlFooter.setVisibility(View.VISIBLE);
									// The total is computed from the page just received, not from
									// the adapter's full contents.
									setTotalMoneyText(result.list);
								}
								// 地址
								else if (TypeConstant.ADDRESS.equals(mType)) {
									rlFooter.setVisibility(View.VISIBLE);
									tvTotal.setText("选择完地址后点击下定单");
								}

								mBaseAdapter.refresh(result.list);
								mXListView.stopLoadMore();
							}
						} else if (result.type == AsyncResult.ResultType.EMPTY) {
							// End of data: the help text shows the empty message without a retry
							// click, and stopLoadMoreEnd is used instead of stopLoadMore.
							isLoadData = false;
							mProgressBar.setVisibility(View.GONE);
							mHelpView.setText(R.string.data_load_empty);
							mHelpView.setOnClickListener(null);
							mXListView.stopLoadMoreEnd();
							//如果是购物车里无数据，就隐藏提交订单按钮
							if(HelpClass.isEqual(mType, TypeConstant.SHOPPING,
									TypeConstant.ADDRESS)){
								// Hiding the footer on an empty cart or address list removes the
								// order button, so no order can be submitted.
								rlFooter.setVisibility(View.GONE);
							}
						} else if (result.type == AsyncResult.ResultType.FAILED
								|| result.type == AsyncResult.ResultType.ERROR) {
							// Failures turn the help text into a retry button; the listHelpText
							// branch of onClick handles the tap.
							isLoadData = false;
							mProgressBar.setVisibility(View.GONE);
							mHelpView.setText(R.string.data_load_try);
							mHelpView.setOnClickListener(TsouListView.this);
							mXListView.stopLoadMore();
							if(HelpClass.isEqual(mType, TypeConstant.SHOPPING,
									TypeConstant.ADDRESS)){
								rlFooter.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	@SuppressWarnings("unchecked")
	private void setAdapter() throws Exception {
		Class<? extends TsouAdapter> clazz = null;
		if (TypeConstant.NEWS.equals(mType)) {
			clazz = TsouConfig.ADAPTER_NEWS;
		} else if (TypeConstant.SEARCH.equals(mType)) {
			clazz = TsouConfig.ADAPTER_SEARCH;
		} else if (TypeConstant.SHOW.equals(mType)) {
			clazz = TsouConfig.ADAPTER_SHOW;
		} else if (TypeConstant.BLOG.equals(mType)) {
			clazz = TsouConfig.ADAPTER_BLOG;
		} else if (TypeConstant.COMPANY.equals(mType)) {
			clazz = TsouConfig.ADAPTER_COMPANY;
		} else if (TypeConstant.IMAGE.equals(mType)) {
			clazz = TsouConfig.ADAPTER_IMAGE;
		} else if (TypeConstant.GROUP.equals(mType)) {
			clazz = TsouConfig.ADAPTER_GROUP;
		} else if (TypeConstant.PRODUCT.equals(mType)) {
			clazz = TsouConfig.ADAPTER_PRODUCT;
		} else if (TypeConstant.COMMENT.equals(mType)) {
			clazz = TsouConfig.ADAPTER_COMMENT;
		} else if (TypeConstant.SHARE.equals(mType)) {
			clazz = TsouConfig.ADAPTER_SHARE;
		} else if (TypeConstant.NEEDS.equals(mType)) {
			clazz = TsouConfig.ADAPTER_NEEDS;
		} else if (TypeConstant.SHOPPING.equals(mType)) {
			clazz = TsouConfig.ADAPTER_SHOPPING;
		} else if (TypeConstant.ORDER.equals(mType)) {
			clazz = TsouConfig.ADAPTER_ORDER;
		} else if (TypeConstant.ADDRESS.equals(mType)) {
			clazz = TsouConfig.ADAPTER_ADDRESS;
		} else if (TypeConstant.ORDERDETIAL.equals(mType)) {
			clazz = TsouConfig.ADAPTER_ORDERDETIAL;
		} else if (HelpClass.isEmpty(mType)) {
			clazz = HomeListAdapter.class;
		}

		if (clazz != null) {
			mBaseAdapter = clazz
					.getConstructor(new Class[] { Context.class }).newInstance(
							new Object[] { mContext });
		}

		if (mBaseAdapter != null) {
			mBaseAdapter.setType(mType, mTypeID);

			// Needs lists start with needs type "1"; cart and address adapters get reflushListener
			// so their own changes reload the list, and the order-detail cart is made read-only.
			if (mBaseAdapter instanceof NeedsAdapter) {
				((NeedsAdapter) mBaseAdapter).setNeedsType("1");
			} else if (mBaseAdapter instanceof ShoppingAdapter) {
				((ShoppingAdapter) mBaseAdapter)
						.setReflushListener(reflushListener);
				if (TypeConstant.ORDERDETIAL.equals(mType)) {
					((ShoppingAdapter) mBaseAdapter).enableEdit(false);
				}
			} else if (mBaseAdapter instanceof AddressAdapter) {
				((AddressAdapter) mBaseAdapter)
						.setReflushListener(reflushListener);
			}
			// Click handlers are attached only when the adapter asks for them; otherwise the list
			// gets a fixed selector drawable.
			if (mBaseAdapter.isNeedOnItemClick()) {
				mXListView.setOnItemClickListener(this);
				mXListView.setOnItemLongClickListener(this);
			} else {
				mXListView.setSelector(R.drawable.acquiescein);
			}

			mXListView.setAdapter(mBaseAdapter);
		}
	}

	/**
	 * Null until setAdapter has created an adapter.
	 */
	public BaseAdapter getBaseAdapter() {
		return mBaseAdapter;
	}

	public ADLayout getADLayout() {
		return mADLayout;
	}

	@Override
	public void setIntent(Intent intent) {
		// Reads the launch extras, replaces any missing string with an empty one, and keeps those
		// values as the original filters before search or needs filters change them.
		mIntent = intent;
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		mExtra = intent.getStringExtra("Extra");
		mHasRight = intent.getBooleanExtra("ExtraHasRight", false);
		// 备份
		mType = (mType == null) ? "" : mType;
		mOrignalType = mType;
		mTypeID = (mTypeID == null) ? "" : mTypeID;
		mOrignalTypeID = mTypeID;
		mChid = (mChid == null) ? "" : mChid;
		mOrignalChid = mChid;
		mExtra = (mExtra == null) ? "" : mExtra;
		mOrignalExtra = mExtra;

		if (TypeConstant.ORDERDETIAL.equals(mType)) {
			// Only order-detail screens carry an order bean; the header and the pay button read
			// it.
			this.orderBean = (OrderBean) intent
					.getSerializableExtra("ExtraContentBean");
		}
	}

	/*
	 * 右边按钮
	 * 
	 * @see
	 * tsou.lib.view.BaseView#setMainRightView(android.widget.Button)
	 */
	@Override
	public void setMainRightView(Button btn) {
		// The click listener is always set, but the button is shown and relabeled only when
		// mHasRight is true. Cart, address and order-detail screens get their own labels; every
		// other type gets the publish label.
		super.setMainRightView(btn);
		mMainRightView.setOnClickListener(this);

		if (mHasRight) {
			mMainRightView.setVisibility(View.VISIBLE);
			if (TypeConstant.SHOPPING.equals(mType)) {
				mMainRightView.setText("订单");
			} else if (TypeConstant.ADDRESS.equals(mType)) {
				mMainRightView.setText("新地址");
			} else if (TypeConstant.ORDERDETIAL.equals(mType)) {
				mMainRightView.setText("付款");
			}
			else {
				mMainRightView.setText("发表");
				// Pull-to-refresh is turned on only for types whose right button means "publish",
				// and only where the list exists (the embedded text type has none).
				if (mXListView != null)
					mXListView.setPullRefreshEnable(true);
			}
		}
	}

	// 布局中的控件的点击事件统一处理
	/*
	 * 
	 * @see
	 * tsou.lib.view.BaseView#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The right button acts by type: blog and needs open editors for a result, the cart opens
		// the order list, the address screen opens a new-address form, and order detail either
		// pays or checks receipt.
		if (v.getId() == R.id.main_right_btn) {
			if (TypeConstant.BLOG.equals(mType)) {
				Intent intent = new Intent(mContext, EditBBSReport.class);
				intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
				intent.putExtra("ExtraChid", mChid);
				// Request code 100 here is unrelated to result code 100, which onActivityResult
				// checks.
				startActivityForResult(intent, 100);
			} else if (TypeConstant.NEEDS.equals(mType)) {
				Intent intent = new Intent(mContext, EditNeedsFbActivity.class);
				intent.putExtra("ExtraTitle", "发布供求");
				intent.putExtra("ExtraType", mType);
				intent.putExtra("ExtraTypeID", mTypeID);
				intent.putExtra("ExtraChid", mChid);
				startActivityForResult(intent, 1);
			} else if (TypeConstant.SHOPPING.equals(mType)) {
				Intent intent = new Skip(this.getContext()).getListIntent(
						TypeConstant.ORDER, TypeConstant.ID_0, "",
						this.getContext().getString(R.string.order));
				this.startActivity(intent);
			} else if (TypeConstant.ADDRESS.equals(mType)) {
				Intent intent = new Intent(mContext, TsouAddressActivity.class);
				intent.putExtra("ExtraTitle",
						mContext.getString(R.string.new_address));
				intent.putExtra("ExtraHasRight", true);
				startActivityForResult(intent, 1);
			} else if (TypeConstant.ORDERDETIAL.equals(mType)) {
				// 点击付款
				if (this.orderBean.getSendStatus().equals("0")) {
					// 直接跳转webview
					String url = NetworkConstant.sPortServe() + "Alipay_Send?str="
							+ this.orderBean.getOrdernum();
					// Only an order whose send status is "0" opens the payment page; contentSign
					// is set before WebViewShow starts. Any other status runs the receipt status
					// query below.
					AppShareData.contentSign = TypeConstant.TXT;

					Intent intent = new Intent(this.mContext, WebViewShow.class);
					intent.putExtra("ExtraWebUrl", url);
					intent.putExtra("ExtraTitle", "支付宝");

					this.mContext.startActivity(intent);
				} else {
					// 查询订单状态
					new AsyncTask<String, Void, Integer>() {

						@SuppressLint("NewApi")
						@Override
						protected Integer doInBackground(String... params) {
							// Stays -1 unless the body is exactly "1"; null, empty, "[]" or any
							// other body, and an AppException, all end as -1.
							Integer retVal = -1;
							String httpUrl = ServersPort.getInstance()
									.Order_Status(params[0]);
							try {
								String JSONString = Protocol
										.getInstance(TsouListView.this.mContext)
										.getJsonData(httpUrl);
								if (JSONString == null) {
									retVal = -1;
								} else {
									if (!JSONString.isEmpty()
											&& !JSONString.equals("[]")) {
										if (JSONString.equals("1")) {
											// 已经收货
											retVal = 1;
										} else {
											// 尚未收货
											retVal = -1;
										}
									}
								}
							} catch (AppException e) {
								e.printStackTrace();
								retVal = -1;
							}

							return retVal;
						}

						@Override
						protected void onPostExecute(Integer result) {
							// 查询状态成功
							if (result == 1) {
								// A toast is the only feedback; the list is not reloaded after
								// either outcome.
								mToastShow.show("确认收货成功");
							} else {
								mToastShow.show("确认收货失败");
							}
						}

					}.execute(this.orderBean.getId());
				}
			}
		}
		// 重试按钮
		else if (v.getId() == R.id.listHelpText) {
			// The retry listener is removed after the reload starts, so repeated taps cannot stack
			// requests; a later failure adds it back.
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(View.VISIBLE);
			getData(false);
			mHelpView.setOnClickListener(null);
		} else if (v.getId() == R.id.btnOrder) {
			// 购物车页面，去地址页面
			if (TypeConstant.SHOPPING.equals(mType)) {
				// 到地址页面
				if (mBaseAdapter.getCount() <= 0) {
					// Uses the adapter's count, so a cart whose load failed or is still running
					// also counts as empty.
					mToastShow.show("购物车为空");
				} else {
					Intent intent = new Skip(mContext).getListIntent(
							TypeConstant.ADDRESS, TypeConstant.ID_0, "",
							mContext.getString(R.string.address));
					intent.putExtra("ExtraHasRight", true);

					// The address screen started here ends with result code 100 when createOrder
					// succeeds, which onActivityResult turns into a click on this screen's right
					// button.
					startActivityForResult(intent, 0);
				}
			}
			// 地址列表页面，生成一条订单
			else if (TypeConstant.ADDRESS.equals(mType)) {
				// Orders are created for the address the address adapter marks as checked;
				// onItemClick updates that mark.
				String addressId = ((AddressAdapter) this.mBaseAdapter)
						.getCheckedAddressId();
				this.createOrder(addressId);
			}

		}
	}

	// 生成一条订单
	private void createOrder(String addressId) {
		// Any non-null body other than "" or "[]" counts as success. The hosting context is cast
		// to Activity and finished either way, and only a success sets result 100 first.
		new AsyncTask<String, Void, Integer>() {
			@SuppressLint("NewApi")
			@Override
			protected Integer doInBackground(String... params) {

				String httpUrl = ServersPort.getInstance().Order_Add(
						params[0]);

				Integer statusCode = -1;
				try {
					String  JSONString = Protocol
							.getInstance(mContext).getJsonData(httpUrl);
					if(JSONString==null){
						statusCode= -1;
					}
					else if (JSONString.isEmpty() || JSONString.equals("[]")){
						statusCode = -1;
					}
					else{
						statusCode=1;
					}
				} catch (AppException e) {
					e.printStackTrace();
					statusCode = -1;
				}

				return statusCode;
			}

			@Override
			protected void onPostExecute(Integer result) {
				Activity activity = (Activity) mContext;
				if (result != 1) {
					mToastShow.show("订单生成失败");
					activity.finish();
				} else {
					mToastShow.show("已成功生成一条订单");
					activity.setResult(100);
					activity.finish();
				}
			}

		}.execute(addressId);
	}

	/*
	 * 下拉刷新
	 * 
	 * @see tsou.widget.XListView.IXListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts from a cleared adapter.
		flushData();
	}

	/*
	 * 上拉加载
	 * 
	 * @see tsou.widget.XListView.IXListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// Skips the request while isLoadData is true.
		if (!isLoadData) {
			getData(false);
		}
	}

	/**
	 * 单击结果处理
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 *      .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's positions count header views, so the data index is position minus headers;
		// e.g. with the head image and ad headers, a tap at position 2 maps to item 0.
		XListView listView = (XListView) parent;
		int headerCount = listView.getHeaderViewsCount();
		int i = position - headerCount;

		if (i >= 0 && i < listView.getCount()) {
			Adapter adapter = parent.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}

			// The real bounds check: the index must fall inside the adapter's list, since the
			// count checked above also includes headers.
			if (mBaseAdapter != null && mBaseAdapter.getList().size() > i) {
				Skip skip = new Skip(mContext);
				// Routing mostly follows the launched type, so after a search in a news list a tap
				// opens news content. The user's own comments open for a result, share items open
				// by their own type, and cart or order-detail items open as group or product
				// depending on isGroup "1".
				if (TypeConstant.COMMENT.equals(mType)
						&& TypeConstant.ID_0.equals(mTypeID)) {
					MyCommentsBean bean = (MyCommentsBean) mBaseAdapter
							.getList().get(i);
					skip.skipToContentActivityForResult((Activity) mContext,
							bean.getType(), "", bean);
				} else if (TypeConstant.SEARCH.equals(mOrignalType)) {
					// 新闻
					skip.skipToContentActivity(TypeConstant.NEWS,
							this.mTypeID, mBaseAdapter.getItem(i));
				} else if (TypeConstant.SHARE.equals(mOrignalType)) {
					skip.skipToContentActivity(mBaseAdapter.getItem(i).getType(), mTypeID,
							mBaseAdapter.getItem(i));
				} else if (TypeConstant.SHOPPING.equals(mOrignalType)
						|| TypeConstant.ORDERDETIAL.equals(mOrignalType)) {
					// 团购跳转。过滤出shoppingBean，进行判断。
					// (group),(product)
					ShoppingBean shoppingBean = (ShoppingBean) mBaseAdapter
							.getItem(i);
					if (shoppingBean.getIsGroup() != null
							&& shoppingBean.getIsGroup().equals("1")) {
						skip.skipToContentActivity(TypeConstant.GROUP, mTypeID,
								mBaseAdapter.getItem(i));
					} else
						skip.skipToContentActivity(TypeConstant.PRODUCT,
								mTypeID, mBaseAdapter.getItem(i));
				}
				// 订单项目ListView
				else if (TypeConstant.ORDER.equals(mType)) {
					// Order rows open an order-detail list with the order number as its extra and
					// the bean attached, which setIntent reads there as orderBean.
					OrderBean ob = (OrderBean) mBaseAdapter.getItem(i);
					Intent intent = new Skip(mContext).getListIntent(
							TypeConstant.ORDERDETIAL, TypeConstant.ID_0,
							ob.getOrdernum(),
							mContext.getString(R.string.order_detial));
					intent.putExtra("ExtraContentBean", ob);
					intent.putExtra("ExtraHasRight", true);
					startActivity(intent);
				}
				// 地址列表的ListView
				else if (TypeConstant.ADDRESS.equals(mType)) {
					// The row view's tag must hold its Integer position; invalidating the data set
					// redraws the rows with the new checked mark.
					int checkedPosition = (Integer) view.getTag();
					((AddressAdapter) mBaseAdapter)
							.setCheckedPosiiton(checkedPosition);
					((AddressAdapter) mBaseAdapter)
							.notifyDataSetInvalidated();
				}
				else {
					skip.skipToContentActivity(mOrignalType, mTypeID, mBaseAdapter.getItem(i));
				}
			}
		} else {
			Log.v(TAG, "Invalid position:" + i + " headerCount:" + headerCount);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned activity reloads the list. A result of 100 also clicks the right button, so
		// after an order is created from the address screen, the cart reloads and its right button
		// opens the order list.
		mBaseAdapter.clear();
		getData(false);
		if (resultCode == 100) {
			mMainRightView.performClick();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shared by the cart and address adapters, which both take ShoppingAdapter's listener type, to
	 * reload this list after they change data.
	 */
	public ShoppingAdapter.ReflushListener reflushListener = new ShoppingAdapter.ReflushListener() {

		@Override
		public void reflush() {
			flushData();
		}
	};
	private Button btnOrder;
	private TextView tvTotal;
	private RelativeLayout rlFooter;
	private Intent mIntent;
	private ADLayout mADLayout;
	private ToastShow mToastShow;

	// 定单详情
	private TextView mTvOrderNum;
	private TextView mTvOrderTime;
	private TextView mTvTotalCost;
	private TextView mTvNum;
	private TextView mTvPayStatus;
	private TextView mTvPayAccount;
	private TextView mTvOrderStatus;
	private TextView mTvPayTime;
	private TextView mTvName;
	private TextView mTvPhone;
	private TextView mTvPostcode;
	private TextView mTvAddress;

	/**
	 * Set by the address fetch in initOrderDetialHeader and shown only after that fetch succeeds.
	 */
	private AddressBean addressBean;

	/**
	 * Set only by setIntent for order-detail screens.
	 */
	private OrderBean orderBean;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only the user's own comment list (COMMENT with ID_0) offers deletion. Any in-range long
		// press is consumed, so other types get no response and no click follows.
		XListView listView = (XListView) parent;
		int headerCount = listView.getHeaderViewsCount();
		final int pos = position - headerCount;

		// Unlike onItemClick, the range check uses the raw position, while pos, the position minus
		// headers, indexes the adapter.
		if (position >= 0 && position < listView.getCount()) {
			if (TypeConstant.COMMENT.equals(mType)
					&& TypeConstant.ID_0.equals(mTypeID)) {
				new AlertDialog.Builder(mContext)
						.setTitle(R.string.delete)
						.setMessage(R.string.tip_delete)
						.setPositiveButton(R.string.determine,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										CommentsAdapter adapter = (CommentsAdapter) mBaseAdapter;
										MyCommentsBean bean = adapter.getItem(pos);
										// Deletes by the comment's logo and ID; on success the
										// list is cleared and reloaded through onLoadMore, which
										// runs only when isLoadData is false.
										mCommonAsyncTask
												.taskDeleteMyComment(bean.getLogo(),
														bean.getId(),
														new Async.TaskStatusListener<AsyncResult<Integer>>() {

															@Override
															public void onResult(
																	AsyncResult.ResultType status,
																	AsyncResult<Integer> t,
																	Async.LoadedFrom loadedFrom) {
																if (status == AsyncResult.ResultType.SUCCESS) {
																	mBaseAdapter
																			.clear();
																	onLoadMore();
																}
															}
														});
									}
								}).setNegativeButton(R.string.cancel, null)
						.show();
			}
		} else {
			Log.v(TAG, "Invalid position:" + position + " headerCount:"
					+ headerCount);
			return false;
		}
		return true;
	}

	/**
	 * Adds price times quantity for each cart bean, parsing both as floats, so a non-numeric
	 * string throws. For example, 12.5 × 2 plus 3 × 1 gives 28 and shows 合计：28.00元. A zero total
	 * uses the fixed text 合计：0.0元.
	 */
	private void setTotalMoneyText(List<TsouBean> data) {
		float totalMoney = 0;
		for (TsouBean shoppping : data) {
			if (shoppping instanceof ShoppingBean)
				totalMoney += Float
						.parseFloat(((ShoppingBean) shoppping).getPrice())
						* Float.parseFloat(((ShoppingBean) shoppping).getNum());
		}
		if (totalMoney != 0) {
			DecimalFormat df = new DecimalFormat("#.00");
			tvTotal.setText("合计：" + df.format(totalMoney) + "元");
		} else
			tvTotal.setText("合计：0.0元");
	}
}
