/*
 * Shows a screen with a title bar and places a MealPageFragment in its container. The title is
 * offset for the status bar once the view exists, and initView sets dark status bar text before it
 * swaps in the child fragment.
 */
package com.velvevik.ggdh.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velvevik.ggdh.R;
import com.gyf.immersionbar.ImmersionBar;

public class InputCenterFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), tvTitle);
    }

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.framgent_input_center, null);
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // replace rather than add, so running initView again leaves one child in the container
        // instead of stacking a second.
        getChildFragmentManager().beginTransaction().replace(R.id.container, new MealPageFragment()).commit();
    }

}
