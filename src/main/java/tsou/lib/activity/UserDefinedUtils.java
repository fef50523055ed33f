/*
 * Fills a caller-supplied LinearLayout with a home screen built from static configuration:
 * initView walks TsouConfig.USER_DEFINED_TYPE in order, type() sends each entry to a typeXxx
 * builder, and the resulting view is appended to the container. Channel data comes from the shared
 * AppShareData.channelList, and several builders also fetch server data through one Async
 * instance, filling their views only when a callback reports success, so returned views may start
 * empty. Some builders write back into TsouConfig (GRID_COUNT, the per-grid arrays, GRID_END,
 * LIST_END_POS, METRO_END, MENUHOR_POS_END), and initView sets GRID_INDEX before each grid. The
 * order of USER_DEFINED_TYPE therefore matters: a PAGER entry rewrites GRID_COUNT and the grid
 * ranges that later GRID entries read.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tsou.lib.R;
import tsou.lib.adapter.Gallery3DAdapter;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.adapter.ListAdapter;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.UserType;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;
import tsou.lib.view.BaseView;
import tsou.lib.view.GalleryFlow;
import tsou.lib.view.MenuHorView;
import tsou.lib.view.TsouListView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.widget.XListView;

/**
 * @描述: 用户自定义界面显示
 */
public class UserDefinedUtils {
    /**
     * Receives every built child in order; its padding is zeroed in the constructor and replaced
     * whenever a GRID child is added.
     */
    private LinearLayout mContainer;
    private Context mContext;
    /**
     * One Async instance shared by every network load started from this object.
     */
    private Async mCommonAsyncTask;
    /**
     * Reads the reference once when the instance is created; typeList, typeMetro and typeGrid
     * slice AppShareData.channelList directly but take their bounds from this field's size.
     */
    private List<ChannelBean> mChannelList = AppShareData.channelList;

    public UserDefinedUtils(LinearLayout container) {
        mContainer = container;
        // Starts from zero padding so the only padding applied later is the grid padding set in
        // type().
        mContainer.setPadding(0, 0, 0, 0);
        mContext = container.getContext();
        // Built from the container's context, so loads and inflated views all share the hosting
        // screen's context.
        mCommonAsyncTask = new Async(mContext);
    }

    /**
     * Each call appends a full new set of children; nothing already in the container is removed
     * first.
     */
    public void getView() {
        initView();
    }

    /**
     * 实例化View
     */
    private void initView() {
        // The current tab position selects the reduced layout below when it equals 1.
        int tabPos = TabManager.instance().getCurPosition();
        for (int i = 0; i < TsouConfig.USER_DEFINED_TYPE.length; i++) {
            // On tab position 1 only AD and GRID entries are built; every other type is skipped.
            if (tabPos == 1
                    && (TsouConfig.USER_DEFINED_TYPE[i] != TsouConfig.UserType.AD && TsouConfig.USER_DEFINED_TYPE[i] != TsouConfig.UserType.GRID))
                continue;
            if (TsouConfig.USER_DEFINED_TYPE[i] == TsouConfig.UserType.GRID) {
                if (tabPos == 1) {
                    // Tab position 1 builds just the grid configured at index 2, passed through
                    // the static GRID_INDEX because type() takes only the UserType.
                    TsouConfig.GRID_INDEX = 2;
                    type(TsouConfig.USER_DEFINED_TYPE[i]);
                } else {
                    // Other tabs build GRID_COUNT grids, one per index; if a PAGER entry came
                    // earlier, GRID_COUNT is already the page count it computed.
                    for (int j = 0; j < TsouConfig.GRID_COUNT; j++) {
                        TsouConfig.GRID_INDEX = j;
                        type(TsouConfig.USER_DEFINED_TYPE[i]);
                    }
                }
            } else {
                type(TsouConfig.USER_DEFINED_TYPE[i]);
            }
        }
    }

    /**
     * Dispatches one UserType to its builder and always adds exactly one child to the container,
     * falling back to a placeholder when no view is produced.
     */
    private void type(UserType userType) {
        View child = null;
        // Reflective builders declare Exception; any failure here, including index errors from
        // configured positions, is printed and leaves child null.
        try {
            switch (userType) {
                case GRID:
                    child = typeGrid(TsouConfig.GRID_INDEX);
                    break;
                case PAGER:
                    child = typePager();
                    break;
                case LIST:
                    child = typeList();
                    break;
                case AD:
                    child = typeAD();
                    break;
                case MULTI_RECOMMEND:
                    child = typeRecommendList();
                    break;
                case SINGLE_RECOMMEND:
                    child = typeRecommendSingle();
                    break;
                case METRO:
                    child = typeMetro();
                    break;
                case LINE:
                    child = typeLine();
                    break;
                case MENU:
                    child = typeMenu();
                    break;
                case MENU_HOR:
                    child = typeMenuHor();
                    break;
                case OTHER:
                    child = typeOther();
                    break;
                case SEARCH:
                    child = typeSearch();
                    break;
                case GALLERY3D:
                    child = typeGallery3D();
                    break;
                case MAIN_CHILD:
                    child = typeMainChild();
                    break;
                case VERTICAL_MENU_VIEW:
                    child = typeVerticalMenu();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (child == null) {
            // Placeholder label naming the type, shown in black and centred for types with no
            // builder or whose builder failed or returned null.
            child = new TextView(mContext) {
                {
                    setText("还未实现！！！" + userType.toString());
                    setTextColor(Color.BLACK);
                    setGravity(Gravity.CENTER);
                }
            };
        }
        mContainer.addView(child);
        // After a grid is added the container padding comes from the gridview margin dimens; each
        // further grid sets the same values again.
        if (userType == UserType.GRID) {
            int left = (int) mContext.getResources().getDimension(R.dimen.gridview_margin_left);
            int top = (int) mContext.getResources().getDimension(R.dimen.gridview_margin_top);
            int right = (int) mContext.getResources().getDimension(R.dimen.gridview_margin_right);
            int bottom = (int) mContext.getResources().getDimension(R.dimen.gridview_margin_bottom);
            // For CID "493" the top padding becomes 8% of screen height, e.g. 1280 px gives (int)
            // 102.4 = 102.
            if (TsouConfig.CID.equals("493")) {
                top = (int) (StaticConstant.sHeight * 0.08);
            }
            mContainer.setPadding(left, top, right, bottom);
        }
    }

    /**
     * pager
     *
     * @return View
     */
    private View typePager() {
        ViewPager viewPager = new ViewPager(mContext);
        List<View> pageViews = new ArrayList<View>();
        int size = mChannelList.size();
        // Page count is the ceiling of size / PAGE_COUNT, e.g. 10 channels with PAGE_COUNT 8 gives
        // 10 % 8 = 2, so 10 / 8 + 1 = 2 pages; the per-grid arrays must hold at least that many
        // entries or the index error falls back to the placeholder.
        TsouConfig.GRID_COUNT = size % TsouConfig.PAGE_COUNT == 0 ? size / TsouConfig.PAGE_COUNT : size / TsouConfig.PAGE_COUNT + 1;
        for (int i = 0; i < TsouConfig.GRID_COUNT; i++) {
            // Every page copies its columns, width and height from grid 0 so all pages look alike.
            TsouConfig.GRID_COLUMN[i] = TsouConfig.GRID_COLUMN[0];
            TsouConfig.GRID_WIDTH[i] = TsouConfig.GRID_WIDTH[0];
            TsouConfig.GRID_HEIGHT[i] = TsouConfig.GRID_HEIGHT[0];
            // Page 0 keeps its configured range; each later page shifts start and end by
            // PAGE_COUNT with end clamped to size, e.g. 0..8 then 8..min(16, 10) = 10.
            if (i > 0) {
                TsouConfig.GRID_START[i] = TsouConfig.GRID_START[i - 1] + TsouConfig.PAGE_COUNT;
                int end = TsouConfig.GRID_END[i - 1] + TsouConfig.PAGE_COUNT;
                if (end > size) {
                    end = size;
                }
                TsouConfig.GRID_END[i] = end;
            }
            TsouConfig.HAS_GRID_MIDDLE_LINE[i] = TsouConfig.HAS_GRID_MIDDLE_LINE[0];
            TsouConfig.HAS_GRID_BOTTOM_LINE[i] = TsouConfig.HAS_GRID_BOTTOM_LINE[0];
            TsouConfig.HAS_GRID_TITLE[i] = TsouConfig.HAS_GRID_TITLE[0];
        }
        // Pages are built only when the pager shows grids; for any other PAGER_SHOW_TYPE the
        // adapter gets an empty list.
        if (TsouConfig.PAGER_SHOW_TYPE == UserType.GRID) {
            for (int i = 0; i < TsouConfig.GRID_COUNT; i++) {
                pageViews.add(typeGrid(i));
            }
        }
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        return viewPager;
    }

    /**
     * main child
     *
     * @return View
     */
    private View typeMainChild() {
        // Shows the channel at MAIN_POSITION as a large logo above a three-column grid of its
        // child channels.
        final ChannelBean bean = mChannelList.get(TsouConfig.MAIN_POSITION);
        View view = View.inflate(mContext, R.layout.main_child_layout, null);
        // Banner height keeps a 640:300 ratio to screen width, e.g. 720 * 300 / 640 = 337 with
        // integer division.
        int height = StaticConstant.sWidth * 300 / 640;
        LinearLayout llFather = (LinearLayout) view.findViewById(R.id.llFather);
        LayoutParams lllp = (LayoutParams) llFather.getLayoutParams();
        // Creates params when the inflated layout has none; otherwise only the existing params'
        // height is changed.
        if (lllp == null) {
            lllp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            llFather.setLayoutParams(lllp);
        } else {
            lllp.height = height;
        }
        XImageView iv = (XImageView) view.findViewById(R.id.mainLogo);
        iv.setImageURL(bean.getLogo(), true);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Skip(mContext).skipToListActivity(bean);
            }
        });
        final GridView gvChild = (GridView) view.findViewById(R.id.gvChild);
        gvChild.setNumColumns(3);
        // Child channels are fetched by the channel's chid; the grid gets an adapter only on
        // success with a non-empty list, otherwise it stays empty.
        String httpUrl = ServersPort.getInstance().Channel_List(bean.getChid());
        mCommonAsyncTask.taskInitChannel(httpUrl, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (result.list.size() != 0) {
                        MainChildAdapter adapter = new MainChildAdapter(mContext, result.list);
                        gvChild.setAdapter(adapter);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Grid adapter that shows each child channel's logo as a square image and opens that channel's
     * list on click.
     */
    class MainChildAdapter extends BaseAdapter implements View.OnClickListener {
        private List<ChannelBean> mData;
        private Context mContext;
        /**
         * Cell width is screen width / 3.6 * 2.5 / 3, e.g. 720 gives 200 * 2.5 / 3 = 166.67,
         * truncated to 166.
         */
        int width = (int) (StaticConstant.sWidth / 3.6f * 2.5f / 3.0f);
        /**
         * Multiplying by 128 / 128 keeps height equal to width, so every cell is square.
         */
        int height = width * 128 / 128;

        public MainChildAdapter(Context context, List<ChannelBean> data) {
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new image view is created on every call; convertView is never reused.
            XImageView ivLogo = new XImageView(mContext);
            ivLogo.setLayoutParams(new AbsListView.LayoutParams(width, height));
            ivLogo.setImageURL(mData.get(position).getLogo());
            // The bean is stored in the tag so the one shared onClick below can tell which channel
            // was tapped.
            ivLogo.setTag(mData.get(position));
            ivLogo.setOnClickListener(this);
            return ivLogo;
        }

        @Override
        public void onClick(View v) {
            ChannelBean bean = (ChannelBean) v.getTag();
            new Skip(mContext).skipToListActivity(bean);
        }
    }

    /**
     * 3Dgallery
     *
     * @return View
     */
    private View typeGallery3D() {
        GalleryFlow gf = new GalleryFlow(mContext);
        // Height is four fifths of screen width, e.g. 720 gives 576.
        gf.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, StaticConstant.sWidth * 4 / 5));
        int padding = DimensionUtility.dip2px(mContext, 15);
        gf.setPadding(padding, padding, padding, padding);
        // Negative spacing of 40 dp makes neighbouring items overlap.
        gf.setSpacing(DimensionUtility.dip2px(mContext, -40));
        Gallery3DAdapter adapter = new Gallery3DAdapter(mContext, mChannelList);
        gf.setAdapter(adapter);
        // Starts at position 500; the click handler reads the bean from the clicked view's tag, so
        // Gallery3DAdapter must set each item's tag to its ChannelBean.
        gf.setSelection(500);
        gf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelBean bean = (ChannelBean) view.getTag();
                new Skip(mContext).skipToListActivity(bean);
            }
        });
        return gf;
    }

    /**
     * search
     *
     * @return View
     * @throws Exception
     */
    private View typeSearch() throws Exception {
        // Creates the configured BaseView subclass through its (Context) constructor; any
        // reflection failure reaches type() and becomes the placeholder.
        BaseView view = TsouConfig.SEARCH_VIEW.getConstructor(Context.class).newInstance(mContext);
        return view.getView();
    }

    /**
     * other
     *
     * @return View
     * @throws Exception
     */
    private View typeOther() throws Exception {
        // Same reflective creation as the search view, using the OTHER_VIEWE class.
        BaseView view = TsouConfig.OTHER_VIEWE.getConstructor(Context.class).newInstance(mContext);
        return view.getView();
    }

    /**
     * List
     *
     * @return View
     */
    private View typeList() {
        TsouListView view = new TsouListView(mContext);
        View child;
        Intent intent = new Intent();
        // When LIST_RECOMMENT_POS is set, one channel feeds a TsouListView: two entries pick son
        // [1] of channel [0], one entry picks that channel, and any other length picks channel 0.
        if (TsouConfig.LIST_RECOMMENT_POS != null) {
            ChannelBean bean;
            if (TsouConfig.LIST_RECOMMENT_POS.length == 2) {
                bean = mChannelList.get(TsouConfig.LIST_RECOMMENT_POS[0]).getSon()
                        .get(TsouConfig.LIST_RECOMMENT_POS[1]);
            } else if (TsouConfig.LIST_RECOMMENT_POS.length == 1) {
                bean = mChannelList.get(TsouConfig.LIST_RECOMMENT_POS[0]);
            } else {
                bean = mChannelList.get(0);
            }
            // The list view loads its items from the intent that Skip builds for the chosen
            // channel.
            intent = new Skip(mContext).getListIntent(bean);
            view.setIntent(intent);
            child = view.getView();
        } else {
            // An end of -1 or past the last index becomes the size and is stored back; an end
            // equal to the last index stays, and subList's exclusive end then stops before that
            // channel, e.g. 12 channels with end 11 shows 0..10.
            if (TsouConfig.LIST_END_POS == -1 || TsouConfig.LIST_END_POS > mChannelList.size() - 1) {
                TsouConfig.LIST_END_POS = mChannelList.size();
            }
            List<ChannelBean> list = AppShareData.channelList.subList(TsouConfig.LIST_START_POS, TsouConfig.LIST_END_POS);
            child = View.inflate(mContext, R.layout.user_define_list_layout, null);
            XListView lv = (XListView) child.findViewById(R.id.lv);
            // Marks the list as nested in a scroll view; setListViewHeight runs only after
            // setAdapter so the list already holds its adapter.
            lv.setIsInScrollView(true);
            ListAdapter adapter = new ListAdapter(mContext, list);
            lv.setAdapter(adapter);
            adapter.setListViewHeight(lv);
        }
        return child;
    }

    /**
     * menu_hor
     *
     * @return View
     */
    private View typeMenuHor() {
        // -1 is replaced by the size and stored back, so the exclusive end of subList keeps the
        // last channel.
        if (TsouConfig.MENUHOR_POS_END == -1) {
            TsouConfig.MENUHOR_POS_END = mChannelList.size();
        }
        AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
        // The slice is a view over the shared channel list, not a copy, and is handed to
        // MenuHorView before getView.
        result.list = mChannelList.subList(TsouConfig.MENUHOR_POS_START, TsouConfig.MENUHOR_POS_END);
        BaseView view = new MenuHorView(mContext);
        view.setDataSource(result);
        return view.getView();
    }

    /**
     * menu
     *
     * @return View
     */
    private View typeMenu() {
        View child = null;
        // With no MENU_VIEW configured this returns null and type() shows the placeholder.
        if (TsouConfig.MENU_VIEW != null) {
            try {
                BaseView view = TsouConfig.MENU_VIEW.getConstructor(Context.class).newInstance(mContext);
                Intent intent = new Intent();
                // The chosen channel's chid travels as the "ExtraChid" extra, set through
                // setIntent before getView builds the view.
                intent.putExtra("ExtraChid", mChannelList.get(TsouConfig.MENU_VIEW_POS).getChid());
                view.setIntent(intent);
                child = view.getView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return child;
    }

    /**
     * vertical menu
     *
     * @return View
     */
    private View typeVerticalMenu() {
        View child = null;
        // Same pattern as typeMenu, using the vertical-menu class and position; a missing class or
        // failure gives null.
        if (TsouConfig.VERTICAL_MENU_VIEW != null) {
            try {
                BaseView view = TsouConfig.VERTICAL_MENU_VIEW.getConstructor(Context.class).newInstance(mContext);
                Intent intent = new Intent();
                intent.putExtra("ExtraChid", mChannelList.get(TsouConfig.VERTICAL_MENU_VIEW_POS).getChid());
                view.setIntent(intent);
                child = view.getView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return child;
    }

    /**
     * line
     *
     * @return View
     * @throws Exception
     */
    private View typeLine() throws Exception {
        BaseView view = TsouConfig.LINE_VIEW.getConstructor(Context.class).newInstance(mContext);
        AsyncResult<TsouBean> result = new AsyncResult<TsouBean>();
        // Channels from index 6 to the end are cast to TsouBean and passed on; exactly six
        // channels gives an empty list, and fewer makes subList throw, which type() turns into the
        // placeholder.
        result.list = BaseView.castList(mChannelList.subList(6, mChannelList.size()));
        view.setDataSource(result);
        return view.getView();
    }

    /**
     * multi_recommend
     *
     * @return View
     * @throws Exception
     */
    private View typeRecommendList() throws Exception {
        // The view is returned at once and filled later by the callbacks below.
        final BaseView view = TsouConfig.MULTI_RECOMMEND_VIEW.getConstructor(Context.class).newInstance(mContext);
        final ChannelBean bean = mChannelList.get(TsouConfig.MULTI_RECOMMEND_POS);
        // Layer 2 goes through the channel's first child channel, layer 1 uses the channel itself;
        // any other value leaves the view without data.
        if (TsouConfig.MULTI_RECOMMEND_LAYER == 2) {
            recommendLayer2(view, bean);
        } else if (TsouConfig.MULTI_RECOMMEND_LAYER == 1) {
            recommendLayer1(view, bean);
        }
        return view.getView();
    }

    private void recommendLayer2(final BaseView view, ChannelBean bean) {
        // Fetches the child channels, then loads the list of the first child only on success with
        // a non-empty result.
        String httpUrl = ServersPort.getInstance().Channel_List(bean.getChid());
        mCommonAsyncTask.taskInitChannel(httpUrl, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (result.list.size() != 0) {
                        ChannelBean bean = result.list.get(0);
                        recommendLayer1(view, bean);
                    }
                }
            }
        });
    }

    private void recommendLayer1(final BaseView view, final ChannelBean bean) {
        // Requests page 1 of the channel's list with an empty string argument; nothing reaches the
        // view unless the load succeeds with items.
        mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(), bean.getTypeid(), "", 1, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> result, Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (result.list.size() != 0) {
                        // result.msg carries the channel's type into setDataSource.
                        result.msg = bean.getType();
                        // For CID "625" the channel itself is inserted as the first item ahead of
                        // the loaded entries.
                        if (TsouConfig.CID.equals("625")) {
                            result.list.add(0, bean);
                        }
                        view.setDataSource(result);
                    }
                }
            }
        });
    }

    /**
     * metro
     *
     * @return View
     */
    private View typeMetro() {
        List<ChannelBean> list = new ArrayList<ChannelBean>();
        // Same bound rule as typeList: -1 or an end past the last index becomes the size and is
        // stored back.
        if (TsouConfig.METRO_END == -1 || TsouConfig.METRO_END > mChannelList.size() - 1) {
            TsouConfig.METRO_END = mChannelList.size();
        }
        list = AppShareData.channelList.subList(TsouConfig.METRO_START, TsouConfig.METRO_END);
        Intent intent = new Intent(mContext, TypeMetroActivity.class);
        // The slice is copied into an ArrayList so the extra goes through the Serializable
        // overload.
        intent.putExtra("DATA", new ArrayList<ChannelBean>(list));
        // mContext must be an ActivityGroup; the cast failure otherwise reaches type() and becomes
        // the placeholder. TypeMetroActivity is started under an id of "activity" plus a random
        // 0..999, and its decor view is embedded here.
        View view = ((ActivityGroup) mContext).getLocalActivityManager()
                .startActivity("activity" + new Random().nextInt(1000), intent).getDecorView();
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * grid
     *
     * @param index
     * @return View
     */
    public View typeGrid(int index) {
        // Uses MyGridView except for CID "464", which gets a plain GridView.
        GridView gridView = new MyGridView(mContext);
        if (HelpClass.isEqual(TsouConfig.CID, "464")) {
            gridView = new GridView(mContext);
        }
        // A BitmapDrawable with no bitmap draws nothing, so the default pressed highlight is not
        // shown.
        gridView.setSelector(new BitmapDrawable());
        // -1 marks "no grid background"; any other value is a drawable resource id.
        if (TsouRescourse.drawable.gridview_bg != -1) {
            gridView.setBackgroundResource(TsouRescourse.drawable.gridview_bg);
        }
        gridView.setNumColumns(TsouConfig.GRID_COLUMN[index]);
        gridView.setHorizontalSpacing((int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_horizontal_spacing));
        gridView.setVerticalSpacing((int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_vertical_spacing));
        List<ChannelBean> list = new ArrayList<ChannelBean>();
        // End of -1 or past the last index becomes the size and is written back into GRID_END for
        // later calls.
        if (TsouConfig.GRID_END[index] == -1 || TsouConfig.GRID_END[index] > mChannelList.size() - 1) {
            TsouConfig.GRID_END[index] = mChannelList.size();
        }
        // Equal start and end switch to the sons of that one channel, e.g. start = end = 3 shows
        // channel 3's children; otherwise the range start..end-1 is shown.
        if (TsouConfig.GRID_START[index] == TsouConfig.GRID_END[index]) {
            list = AppShareData.channelList.get(TsouConfig.GRID_START[index]).getSon();
        } else {
            list = AppShareData.channelList.subList(TsouConfig.GRID_START[index], TsouConfig.GRID_END[index]);
        }
        int left = (int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_padding_left);
        int top = (int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_padding_top);
        int right = (int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_padding_right);
        int bottom = (int) mContext.getResources().getDimension(TsouRescourse.dimen.grid_padding_bottom);
        gridView.setPadding(left, top, right, bottom);
        HomeGridAdapter adapter = new HomeGridAdapter(mContext, list, index);
        gridView.setAdapter(adapter);
        // Any line flag wraps the grid in a RelativeLayout, and this branch returns before the
        // header check, so HAS_GRID_HEADER is ignored whenever a line is drawn.
        if (TsouConfig.HAS_GRID_MIDDLE_LINE[index] || TsouConfig.HAS_GRID_BOTTOM_LINE[index]
                || TsouConfig.HAS_GRID_TOP_LINE[index]) {
            RelativeLayout rl = new RelativeLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(lp);
            RelativeLayout.LayoutParams gridLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The grid sits 5 dp below the wrapper's top.
            gridLp.setMargins(0, DimensionUtility.dip2px(mContext, 5), 0, 0);
            rl.addView(gridView, gridLp);
            // The fixed id lets the bottom line be placed BELOW the grid.
            gridView.setId(1001);
            if (TsouConfig.HAS_GRID_TOP_LINE[index]) {
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // With no position rule the top line sits at the wrapper's top edge, above the
                // grid's 5 dp margin.
                ImageView iv = new ImageView(mContext);
                iv.setLayoutParams(rllp);
                iv.setBackgroundResource(TsouRescourse.drawable.grid_view_line);
                rl.addView(iv);
            }
            if (TsouConfig.HAS_GRID_MIDDLE_LINE[index]) {
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                ImageView iv = new ImageView(mContext);
                // The middle line is centred in the wrapper, across the grid's middle.
                rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv.setLayoutParams(rllp);
                iv.setBackgroundResource(TsouRescourse.drawable.grid_view_line);
                rl.addView(iv);
            }
            if (TsouConfig.HAS_GRID_BOTTOM_LINE[index]) {
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                ImageView iv = new ImageView(mContext);
                rllp.addRule(RelativeLayout.BELOW, 1001);
                iv.setLayoutParams(rllp);
                iv.setBackgroundResource(TsouRescourse.drawable.grid_view_line);
                rl.addView(iv);
            }
            return rl;
        }
        // A header view is created from GRID_HEADER_VIEW_ARRAY through its (Context) constructor
        // and stacked above the grid.
        if (TsouConfig.HAS_GRID_HEADER[index]) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            try {
                View view = TsouConfig.GRID_HEADER_VIEW_ARRAY[index].getConstructor(Context.class).newInstance(mContext);
                layout.addView(view);
                layout.addView(gridView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return layout;
        }
        return gridView;
    }

    /**
     * recommend_signle
     *
     * @return View
     * @throws Exception
     */
    private View typeRecommendSingle() throws Exception {
        final BaseView view = TsouConfig.SINGLE_RECOMMEND_VIEW.getConstructor(Context.class).newInstance(mContext);
        // Loads page 1 of the channel at SINGLE_RECOMMEND_POS and shows only its first item.
        final ChannelBean bean = mChannelList.get(TsouConfig.SINGLE_RECOMMEND_POS);
        mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(), bean.getTypeid(), "", 1, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> result, Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (result.list.size() != 0) {
                        // The first item becomes result.t and takes the channel's type before
                        // being handed to the view.
                        result.t = result.list.get(0);
                        result.t.setType(bean.getType());
                        view.setDataSource(result);
                        // The tag lands on the shown view only if getView returns the same
                        // instance each time, as the early return below relies on.
                        view.getView().setTag(result.t);
                    }
                }
            }
        });
        return view.getView();
    }

    /**
     * 实例化ADLayout
     *
     * @return ADLayout
     * @throws Exception
     */
    public View typeAD() throws Exception {
        // Creates the configured ADLayout subclass through its (Context) constructor; failures
        // reach type() and become the placeholder.
        final ADLayout adLayout = TsouConfig.AD_LAYOUT.getConstructor(Context.class).newInstance(mContext);
        if (TsouConfig.AD_HAS_TOP_PIC) {
            adLayout.setAdTopPic(TsouRescourse.drawable.AD_TOP_PIC);
        }
        adLayout.setSelectRescource(TsouRescourse.drawable.adv_selected_point, TsouRescourse.drawable.adv_unselected_point);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // AD_SCALE of -1 means use the adLayoutHeight dimen; otherwise height is that fraction of
        // screen height, e.g. 0.3 * 1280 = 384.
        if (TsouConfig.AD_SCALE == -1) {
            params.height = (int) mContext.getResources().getDimension(TsouRescourse.dimen.adLayoutHeight);
        } else {
            params.height = (int) (TsouConfig.AD_SCALE * StaticConstant.sHeight);
        }
        adLayout.setLayoutParams(params);
        // The title, point, navigator and auto-scroll flags are applied only after the ads load
        // successfully; on failure the layout keeps its defaults.
        mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (!TsouConfig.HAS_AD_TITLE) {
                        adLayout.hideTitle();
                    }
                    if (!TsouConfig.HAS_AD_POINTS) {
                        adLayout.hidePoint();
                    }
                    if (TsouConfig.HAS_AD_NAV) {
                        adLayout.openNavigator();
                    }
                    if (TsouConfig.HAS_AD_AUTO_SCROLL) {
                        adLayout.openAutoScroll();
                    }
                    // The point layout's params must be FrameLayout.LayoutParams; they are changed
                    // in place to move the points to AD_POINTS_POSITION.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
                    params.gravity = TsouConfig.AD_POINTS_POSITION;
                }
            }
        });

        return adLayout;
    }
}
