/*
 * Grid-style "more" screen listing the shared channels from index 3 onward, with personal-centre
 * and settings rows added as footers below them. The personal footer checks isUserLogin on every
 * click. After a logout elsewhere clears AppShareData.userId, that footer therefore opens
 * LoadOrRegister instead of PersonalCenterActivity. The channel rows come from SpecialMoreAdapter
 * over a view of AppShareData.channelList.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.SpecialMoreAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouRescourse;

public class SpecialMoreActivity extends TsouProtocolActivity {

    private ListView lvOther;
    private SpecialMoreAdapter adapter;
    private List<ChannelBean> mData;
    /**
     * start skips the first three channels; end is taken from the list size in init.
     */
    private int start = 3, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written into this activity's own intent before super.onCreate, so the extra is already
        // present when the base class's onCreate runs.
        getIntent().putExtra("ExtraTitleBarAble", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_more);
        init();
    }

    private void init() {
        lvOther = (ListView) findViewById(R.id.lvOther);
        lvOther.setBackgroundResource(TsouRescourse.drawable.bg_inbody);
        // Footers are added in this order, so personal sits above settings. Both are added before
        // setAdapter, which older ListView versions require for addFooterView.
        setFooterPersonal();
        setFooterSetting();

        end = AppShareData.channelList.size();
        // subList gives a view backed by channelList, not a copy. It needs at least three channels
        // or it throws IndexOutOfBoundsException, and structural changes to channelList afterwards
        // leave the view undefined.
        mData = AppShareData.channelList.subList(start, end);
        adapter = new SpecialMoreAdapter(mContext, mData);
        lvOther.setAdapter(adapter);
    }

    private void setFooterSetting() {
        View view = View.inflate(mContext, R.layout.special_more_item, null);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
        // Icon width is a fifth of the screen width and height keeps a 122:92 ratio; with sWidth
        // 720 that is 144 by 108 (144*92/122 = 108.6, truncated).
        lp.width = (int) (StaticConstant.sWidth / 5f);
        lp.height = (int) (lp.width * 92f / 122f);
        ivLogo.setImageResource(R.drawable.special_setting);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("设置");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainSettingActivity.class);
                intent.putExtra("ExtraTitle", "设置");
                startActivity(intent);
            }
        });
        lvOther.addFooterView(view);
    }

    private void setFooterPersonal() {
        View view = View.inflate(mContext, R.layout.special_more_item, null);
        ImageView ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
        lp.width = (int) (StaticConstant.sWidth / 5f);
        lp.height = (int) (lp.width * 92f / 122f);
        ivLogo.setImageResource(R.drawable.special_personal);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("个人中心");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;
                // Checked on each click rather than once, so the target follows the current login
                // state.
                if (isUserLogin()) {
                    intent = new Intent(mContext, PersonalCenterActivity.class);
                } else {
                    // Not logged in: LoadOrRegister gets TASK_SPECIAL_PERSONAL, plus
                    // PersonalCenterActivity as DATA, the screen this footer would otherwise open.
                    intent = new Intent(mContext, LoadOrRegister.class)
                            .putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL)
                            .putExtra("DATA", PersonalCenterActivity.class);
                }
                startActivity(intent);
            }
        });
        lvOther.addFooterView(view);
    }

    public boolean isUserLogin() {
        // Only the empty string counts as logged out; userId must not be null, or equals throws
        // NullPointerException.
        return !(AppShareData.userId.equals(""));
    }
}
