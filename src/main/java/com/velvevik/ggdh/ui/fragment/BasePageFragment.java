/*
 * Delays a subclass's data load until its page is visible and its view exists. Three lifecycle
 * hooks all call the same gate, and the first call that finds the visibility hint true and the
 * view created runs fetchData once.
 */
package com.velvevik.ggdh.ui.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * ViewPager 中的页面基类：页面第一次可见（且视图已创建）时调用一次 fetchData()
 */
public abstract class BasePageFragment extends BaseFragment {

    private boolean isViewInitiated;
    /**
     * Set before fetchData runs and never reset, so later visibility changes or resumes do not
     * fetch again.
     */
    private boolean isDataInitiated;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareFetchData();
    }

    private void prepareFetchData() {
        if (getUserVisibleHint() && isViewInitiated && !isDataInitiated) {
            isDataInitiated = true;
            fetchData();
        }
    }

    public abstract void fetchData();
}
