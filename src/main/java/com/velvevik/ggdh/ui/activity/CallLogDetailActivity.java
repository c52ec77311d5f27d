/*
 * Shows one call-log entry: the "data" extra (a CallLogData) and the contact holding its number,
 * when there is one, are public for the two pages under the tab layout, CallLogDetailFragment
 * (the records) and PhoneDetailFragment (the numbers). The title shows the name or the number.
 */
package com.velvevik.ggdh.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.BaseViewPageAdapter;
import com.velvevik.ggdh.bean.CallLogData;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.ui.fragment.CallLogDetailFragment;
import com.velvevik.ggdh.ui.fragment.PhoneDetailFragment;
import com.velvevik.ggdh.utils.ContactManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class CallLogDetailActivity extends BaseActivity {
    @BindView(R.id.rl_top)
    LinearLayout rl_top;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    /**
     * 点击的通话记录
     */
    public CallLogData data;
    /**
     * 该号码的联系人，没有时为null
     */
    public ContactBean mContactInfo;

    @Override
    public int initLayoutId() {
        return R.layout.activity_call_log_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, where ButterKnife has bound rl_top. It pads that header
        // by the status bar height, because the base status-bar setup lets content draw under the
        // bar.
        ImmersionBar.setTitleBar(this, rl_top);
    }

    @Override
    public void initData() {
        super.initData();
        // The "data" extra is required: without it, data is null and the lookup below throws.
        data = (CallLogData) getIntent().getSerializableExtra("data");
        // mContactInfo stays null when no contact holds the filtered number. This runs in
        // initData, before initView creates the fragments that read these fields.
        mContactInfo = ContactManager.getInstance(mContext).getContactByPhone(data.getFilterPhone());
    }

    @Override
    public void initView() {
        super.initView();
        String name = mContactInfo != null ? mContactInfo.mContactName : data.getName();
        // The title falls back from the contact's name to the log entry's name, and then to the
        // displayed number when the chosen name is empty. A contact with an empty name therefore
        // shows the number even if the log entry has a name.
        tvTitle.setText(TextUtils.isEmpty(name) ? data.getDisplayPhone() : name);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CallLogDetailFragment());
        fragments.add(new PhoneDetailFragment());
        // The titles follow the order of the fragments: the records tab first, the numbers tab
        // second.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.calllog_detail_tab_record));
        titles.add(getString(R.string.calllog_detail_tab_phone));
        viewpager.setAdapter(new BaseViewPageAdapter(getSupportFragmentManager(), fragments, titles));
        // The tabs take their labels from the pager adapter's page titles.
        tablayout.setupWithViewPager(viewpager);
    }

    @OnClick({R.id.back})
    public void click(View view) {
        // Only the back view is handled, and it closes the page.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
