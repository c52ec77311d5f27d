/*
 * Lists the phone numbers of the contact shown by the host CallLogDetailActivity. It uses the
 * host's mContactInfo when present. Otherwise it builds a ContactBean with a single number, the
 * call record's filtered phone, and passes that to ContactDetailAdapter.
 */
package com.velvevik.ggdh.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.ContactDetailAdapter;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.ui.activity.CallLogDetailActivity;

public class PhoneDetailFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;
    private ContactDetailAdapter adapter;
    private CallLogDetailActivity activity;

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.fragment_list_detail, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast fails unless this fragment is hosted by CallLogDetailActivity, and initView
        // reads this field.
        activity = (CallLogDetailActivity) getActivity();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new ContactDetailAdapter();
        // When there is no contact, a single-number bean is filled from the record, so the list
        // still shows that phone.
        if (activity.mContactInfo == null) {
            ContactBean bean = new ContactBean();
            bean.phoneNumList.add(activity.data.getFilterPhone());
            bean.mContactPhoneNumber = activity.data.getFilterPhone();
            adapter.onDataChanged(mContext, bean);
        } else {
            adapter.onDataChanged(mContext, activity.mContactInfo);
        }
        listview.setAdapter(adapter);
    }

}
