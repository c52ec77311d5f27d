/*
 * Shows a static contact page from its layout, with a back icon and a fixed title in the white
 * title bar.
 */
package com.velvevik.ggdh.ui.activity;

import com.velvevik.ggdh.R;

public class ContactUsActivity extends BaseWhiteBarActivity {
    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, "联系我们", "");
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_contact_us;
    }
}
