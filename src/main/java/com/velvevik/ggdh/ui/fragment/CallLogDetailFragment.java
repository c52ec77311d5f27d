/*
 * Shows the host CallLogDetailActivity's record list in a ListView through CalllogDetailAdapter.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.CalllogDetailAdapter;
import com.velvevik.ggdh.ui.activity.CallLogDetailActivity;

/**
 * 通话记录
 */
public class CallLogDetailFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;

    private CalllogDetailAdapter mAdapter;
    private CallLogDetailActivity activity;

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.fragment_list_detail, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast needs the host to be CallLogDetailActivity. It runs in initData so that
        // initView below can already read activity.data, which must be set by then.
        activity = (CallLogDetailActivity) getActivity();
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new CalllogDetailAdapter(mContext, activity.data.getRecordList());
        listview.setAdapter(mAdapter);
    }

}
