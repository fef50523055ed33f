/*
 * Grid page that fills the UserDefined cells of the type_metro layout with channels, in the order
 * a depth-first walk of the view tree meets them. initData picks the channel list first, then
 * initView sets the starting index and walks the tree. ergodicView and initChildView share
 * channelIndex, which only advances when a cell is filled. A click on a cell's image or text reads
 * the index in that view's tag and opens the matching channel through Skip.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.Skip;
import tsou.widget.UserDefined;
import tsou.widget.XImageView;

/**
 * @类型：TypeMetroActivity
 * @功能：九宫格
 */
@SuppressWarnings("deprecation")
public class TypeMetroActivity extends ActivityGroup implements View.OnClickListener {

    /**
     * From the DATA extra when given, otherwise the shared AppShareData.channelList.
     */
    private List<ChannelBean> mChannelList;
    private XImageView mMetroBGView;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TsouRescourse.layout.type_metro);
        initData();
        initView();
    }

    private void initView() {
        mPosition = getIntent().getIntExtra("ExtraPosition", 0);
        // In METRO paging each page starts at its own slice: with ExtraPosition 2 and a PAGE_COUNT
        // of 9, the first cell shows channel 18.
        if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.UserType.METRO)
            channelIndex = mPosition * TsouConfig.PAGE_COUNT;
        mMetroBGView = (XImageView) findViewById(R.id.metro_bg);
        // The background image view is optional in the layout, hence the null check.
        if (mMetroBGView != null) {
            mMetroBGView.setImageURL(MainHomeActivity.sOtherBottom.getLogo(), true);
        }

        ViewGroup layout = (ViewGroup) findViewById(R.id.container);
        ergodicView(layout);
    }

    /**
     * Running index into mChannelList shared by the walk; initView must set it before ergodicView
     * runs.
     */
    int channelIndex = 0;

    private void ergodicView(ViewGroup vg) {
        // Recursion descends into nested groups, but a UserDefined cell is not searched further,
        // so cells inside cells are not visited.
        for (int i = 0; i < vg.getChildCount(); i++) {
            if (vg.getChildAt(i) instanceof UserDefined) {
                UserDefined grandChild = (UserDefined) vg.getChildAt(i);
                grandChild.setTag(channelIndex);
                initChildView(grandChild);
            } else if (vg.getChildAt(i) instanceof ViewGroup) {
                ergodicView((ViewGroup) vg.getChildAt(i));
            }
        }
    }

    private void initChildView(UserDefined grandChild) {
        grandChild.setBackgroundColor(Color.TRANSPARENT);
        XImageView iv = (XImageView) grandChild.findViewById(R.id.user_defined_iv);
        TextView tv = (TextView) grandChild.findViewById(R.id.user_defined_tv);
        if (!TsouConfig.IS_METRO_TEXT_SHOW) {
            tv.setVisibility(View.GONE);
        }
        // Outside METRO paging, cells are filled until the list runs out. In METRO a page also
        // stops after seven channels from its start, e.g. start 18 fills at most 18 through 24.
        boolean visible = channelIndex < mChannelList.size();
        if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.UserType.METRO) {
            visible = channelIndex < mChannelList.size() && channelIndex < mPosition * TsouConfig.PAGE_COUNT + 7;
        }

        // An unfilled cell keeps empty views and gets no listener. channelIndex does not move, so
        // every later cell is left empty too.
        if (visible) {
            ChannelBean bean = mChannelList.get(channelIndex);
            tv.setText(bean.getTitle());
            iv.setImageURL(bean.getLogo(), true, true, false);
            iv.setOnClickListener(this);
            tv.setOnClickListener(this);
            iv.setTag(channelIndex);
            // Post-increment: both views carry the same index, and the next cell gets the next
            // channel.
            tv.setTag(channelIndex++);

        }
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        mChannelList = (List<ChannelBean>) getIntent().getSerializableExtra("DATA");
        if (mChannelList == null)
            mChannelList = AppShareData.channelList;
    }

    @Override
    public void onClick(View v) {
        int index = 0;
        try {
            // A tag that does not parse leaves index 0, so the first channel opens.
            index = Integer.parseInt(v.getTag().toString());
        } catch (Exception e) {
        }
        Skip skip = new Skip(this);
        skip.skipToListActivity(mChannelList.get(index));
    }
}
