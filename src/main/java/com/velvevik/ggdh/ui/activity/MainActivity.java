/*
 * Hosts the main tab screen: a NoScrollViewPager holding four fragments, linked to a
 * BottomBarLayout. initView relies on mFragments and notice, which initData sets, so initData must
 * have run first. initView then sets up the pager and may open NoticeActivity and an update
 * dialog. An "exit_app" action on the starting intent or on a new intent finishes the activity.
 * onResume opens RegistActivity whenever AppUtils.isLogin reports no login.
 */
package com.velvevik.ggdh.ui.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.presenter.OnDialogClick;
import com.velvevik.ggdh.ui.fragment.ContactPageFragment;
import com.velvevik.ggdh.ui.fragment.DialPageFragment;
import com.velvevik.ggdh.ui.fragment.InputCenterFragment;
import com.velvevik.ggdh.ui.fragment.MineFragment;
import com.velvevik.ggdh.utils.AppUtils;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.velvevik.ggdh.widget.NoScrollViewPager;
import com.velvevik.ggdh.widget.bottombar.BottomBarItem;
import com.velvevik.ggdh.widget.bottombar.BottomBarLayout;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.bbl)
    BottomBarLayout mBottomBarLayout;
    @BindView(R.id.tab_dial)
    BottomBarItem dialItem;
    public boolean boardUp;
    private int preSelect = 0;
    private String notice;
    /**
     * The array order fixes the tab positions: 0 dial, 1 contacts, 2 input centre, 3 mine. The
     * listener's position 2 check depends on this order.
     */
    private Fragment[] mFragments;

    @Override
    public int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();
        String action = getIntent().getAction();
        // finish only schedules closing, so the rest of initData still runs.
        if (action != null && action.equals("exit_app")) {
            finish();
        }
        notice = SpUtil.getString(mContext, "notice");
        mFragments = new Fragment[]{new DialPageFragment(), new ContactPageFragment(), new InputCenterFragment(), new MineFragment()};
    }

    /**
     * Handles the same "exit_app" action when the running activity receives a new intent instead
     * of being recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (action != null && action.equals("exit_app")) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning here while logged out opens RegistActivity again,
        // with this activity left beneath it.
        if (!AppUtils.isLogin(this)) {
            startActivity(new Intent(this, RegistActivity.class));
        }
    }

    @Override
    public void initView() {
        super.initView();
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // A limit of 3 with four pages keeps every fragment alive, so switching tabs does not
        // recreate their views.
        viewPager.setOffscreenPageLimit(3);
        mBottomBarLayout.setViewPager(viewPager);

        showNotice();
        showUpdate();
    }

    @Override
    public void initListener() {
        super.initListener();
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int position) {
                //输入页面，黑色状态栏
                if (position == 2) {
                    // Tab 2 gets light status bar text and every other tab dark text; ImmersionBar
                    // applies the setting on init().
                    ImmersionBar.with(MainActivity.this)
                            .statusBarDarkFont(false)
                            .init();
                } else {
                    ImmersionBar.with(MainActivity.this)
                            .statusBarDarkFont(true)
                            .init();
                }
            }
        });
    }


    /**
     * Serves the fixed mFragments instances, so each position always returns the same fragment
     * object.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }


    private void showUpdate() {
        boolean hasNewVersion = SpUtil.getBoolean(mContext, "has_new_version");
        String updateFlag = SpUtil.getString(mContext, "update_flag");
        String updateTips = SpUtil.getString(mContext, "update_tips");
        String cancelText = "";
        // An update_flag of "y" leaves the cancel text empty; any other value supplies the 取消
        // label.
        if (!updateFlag.equals("y")) {
            cancelText = "取消";
        }
        if (hasNewVersion) {
            baseTipDialog(updateTips, cancelText, "确定", false, new OnDialogClick() {
                @Override
                public void onOkClick() {
                    // Opens the store page for this package through a market: URI. When
                    // resolveActivity returns null, no app handles it, and a toast is shown
                    // instead of starting an intent that would throw ActivityNotFoundException.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    if (marketIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(marketIntent);
                    } else {
                        ToastUtil.showShort(mContext, "您的系统中没有安装应用市场,请前往应用市场更新最新版本。");
                    }
                }
            });
        }
    }

    private void showNotice() {
        // Any non-blank notice opens NoticeActivity, which reads the same preference itself.
        if (!StringUtils.isBlank(notice)) {
            startActivity(new Intent(mContext, NoticeActivity.class));
        }
    }
}
