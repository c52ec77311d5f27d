/*
 * Lists the password records passed in under the "data" extra in a vertical RecyclerView, under
 * the find-password title.
 */
package com.velvevik.ggdh.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.PwdListAdapter;
import com.velvevik.ggdh.bean.FindPwdResult;

import java.util.ArrayList;

/**
 * 找回密码的结果页面
 */

public class FindPwdResultActivity extends BaseWhiteBarActivity {
    @BindView(R.id.recy)
    RecyclerView recy;
    @Override
    public int initLayoutId() {
        return R.layout.activity_find_pwd_result;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.find_pwd), "");
        // The extra must hold a Parcelable list of FindPwdResult.UsersBean; it is null when
        // absent.
        ArrayList<FindPwdResult.UsersBean> pwdList = getIntent().getParcelableArrayListExtra("data");
        PwdListAdapter adapter =new PwdListAdapter();
        recy.setLayoutManager(new LinearLayoutManager(mContext));
        recy.setAdapter(adapter);
        // A missing or empty list leaves the adapter with no data rather than replacing it.
        if (pwdList!=null&&!pwdList.isEmpty())
        adapter.setNewData(pwdList);
    }


}
