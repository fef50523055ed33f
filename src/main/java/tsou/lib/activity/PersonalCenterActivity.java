/*
 * Personal-centre screen with rows for profile, cart, orders, comments, favourites, share,
 * password change and logout, each dispatched by view id in onClick. initView wires the listeners
 * once in onCreate. The cart and order rows only get listeners when the app is configured for the
 * shopping category, so in other builds they never reach onClick. Logout clears the shared
 * AppShareData.userId, then either turns the current bottom tab into the login screen or closes
 * this activity, depending on TsouConfig.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

/**
 * <li>类型：PersonalCenterActivity.java</li>
 * <li>说明：个人中心</li>
 */
public class PersonalCenterActivity extends TsouProtocolActivity implements View.OnClickListener {

    /**
     * Rows of the personal_center layout, assigned in initView; each has this activity as click
     * listener, except the shopping pair in non-shopping builds.
     */
    private RelativeLayout mMaterialLayout, mShoppingLayout, mOrderLayout, mCommentLayout, mCollectLayout,
            mChangePasswordLayout, mLogoutLayout;

    /**
     * Reused by every onClick branch that builds its own intent, so it only ever holds the last
     * intent launched.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center);
        initView();
    }

    private void initView() {
        mMainTitleView.setText(R.string.personal_center);
        // The launcher decides whether a back button is shown; without the extra the back view is
        // hidden, as when this screen sits in a bottom tab.
        boolean isVisible = getIntent().getBooleanExtra("ExtraHasBack", false);
        if (isVisible) {
            mMainLeftView.setVisibility(VISIBLE);
        } else {
            mMainLeftView.setVisibility(GONE);
        }
        mMaterialLayout = (RelativeLayout) findViewById(R.id.my_material);
        mShoppingLayout = (RelativeLayout) findViewById(R.id.my_shopping);
        mOrderLayout = (RelativeLayout) findViewById(R.id.my_order);
        mCommentLayout = (RelativeLayout) findViewById(R.id.my_message_comment);
        mCollectLayout = (RelativeLayout) findViewById(R.id.my_collect);
        mChangePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
        mLogoutLayout = (RelativeLayout) findViewById(R.id.my_logout);

        mMaterialLayout.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mChangePasswordLayout.setOnClickListener(this);
        mLogoutLayout.setOnClickListener(this);
        // Hidden cart and order rows get no listener, so their onClick branches are reachable only
        // in shopping builds.
        if (TsouConfig.category == TsouConfig.Category.SHOPPING) {
            mShoppingLayout.setVisibility(VISIBLE);
            mShoppingLayout.setOnClickListener(this);
            mOrderLayout.setVisibility(VISIBLE);
            mOrderLayout.setOnClickListener(this);
        } else {
            mShoppingLayout.setVisibility(GONE);
            mOrderLayout.setVisibility(GONE);
        }
        // The share row is looked up inline because no field keeps it.
        findViewById(R.id.my_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Used by the comment and share branches, which let Skip.skipToListActivity do the launch
        // instead of calling startActivity here.
        Skip skip = new Skip(this);
        if (v.getId() == R.id.my_material) {
            intent = new Intent(this, EditUserInfoActivity.class);
            intent.putExtra("ExtraTitle", getString(R.string.my_material));
            startActivity(intent);
        } else if (v.getId() == R.id.my_shopping) {
            // getListIntent only builds the intent; the cart list is started here, titled with the
            // shopping_cart string.
            intent = new Skip(this).getListIntent(TypeConstant.SHOPPING, TypeConstant.ID_0, "",
                    getString(R.string.shopping_cart));
            startActivity(intent);
        } else if (v.getId() == R.id.my_order) {
            intent = new Skip(this).getListIntent(TypeConstant.ORDER, TypeConstant.ID_0, "", getString(R.string.order));
            startActivity(intent);
        } else if (v.getId() == R.id.my_message_comment) {// "我的评论"
            skip.skipToListActivity(TypeConstant.COMMENT, TypeConstant.ID_0, "", getString(R.string.my_comment));
        } else if (v.getId() == R.id.change_password) {// "修改密码"
            intent = new Intent(this, EditPasswordActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.my_logout) {// "退出登陆"
            // An empty userId is what marks the user as logged out. SpecialMoreActivity.isUserLogin()
            // reads "" as not logged in.
            AppShareData.userId = "";
            /****************** 个人是标签中心 ****************************/
            if (TsouConfig.HAS_MAIN_BOTTOM_TAB && !TsouConfig.IS_PERSONAL_IN_SETTING) {
                // Tab case: the current tab's entry is replaced by a LoadOrRegister intent
                // carrying TASK_CHANGE_MAIN_TAB_BY_CLASS, with this class as DATA, and that tab is
                // restarted, so the login screen appears inside the same tab.
                TabManager tm = TabManager.instance();
                Intent in = new Intent(PersonalCenterActivity.this, LoadOrRegister.class)
                        .putExtra("Extra", LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS)
                        .putExtra("DATA", PersonalCenterActivity.class);
                tm.setTabSpac(tm.getCurPosition(), tm.new TabSpac("item", in));
                tm.startTabActivity(tm.getCurPosition());
            } else {// 个人是九宫格中心
                // Grid case: this screen just closes; userId is already empty, so
                // SpecialMoreActivity's personal footer sends the next click to login.
                finish();
            }

        } else if (v.getId() == R.id.my_collect) {// "我的收藏"
            intent = new Intent(this, MainCollectionActivity.class);
            intent.putExtra("ExtraTitle", getString(R.string.my_collect));
            startActivity(intent);
        } else if (v.getId() == R.id.my_share) {// "我的分享"
            skip.skipToListActivity(TypeConstant.SHARE, TypeConstant.ID_0, "", getString(R.string.my_share));
        }
    }
}
