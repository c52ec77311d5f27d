/*
 * Shows one contact's details in a list, with the contact's name as the title and a header colored
 * by its list position. initData reads both values from the launching intent and initView uses
 * them, so the result depends on initData running first.
 */
package com.velvevik.ggdh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.ContactDetailAdapter;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.utils.ContactManager;
import com.gyf.immersionbar.ImmersionBar;

public class ContactDetailActivity extends BaseActivity {
    @BindView(R.id.rl_top)
    LinearLayout rl_top;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private ContactBean data;
    private int position;

    @Override
    public int initLayoutId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the header view to ImmersionBar as the title bar, after the base onCreate has run.
        ImmersionBar.setTitleBar(this, rl_top);
    }

    @Override
    public void initData() {
        super.initData();
        data = getIntent().getParcelableExtra("data");
        // A missing position falls back to 0, which still yields a header color.
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    public void initView() {
        super.initView();
        ContactDetailAdapter adapter = new ContactDetailAdapter();
        listview.setAdapter(adapter);
        // Only the title update checks data for null; the adapter receives it as is.
        adapter.onDataChanged(mContext,data);
        if (data!=null){
            tvTitle.setText(data.mContactName);
        }
        // The returned value is used as a resource id and applied as the header background.
        int defaultHeadColor = ContactManager.getInstance(mContext).getDefaultHeadColor(position);
        rl_top.setBackgroundResource(defaultHeadColor);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @OnClick({R.id.back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
