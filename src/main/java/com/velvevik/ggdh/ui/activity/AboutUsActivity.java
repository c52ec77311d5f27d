/*
 * The "Instructions" target of the mine and recharge banners: the app's name and version.
 */
package com.velvevik.ggdh.ui.activity;

import android.widget.TextView;

import com.velvevik.ggdh.BuildConfig;
import com.velvevik.ggdh.R;

public class AboutUsActivity extends BaseWhiteBarActivity {

    @Override
    public int initLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.about_us_title), "");
        TextView tvVersion = findViewById(R.id.tv_about_version);
        tvVersion.setText(getString(R.string.about_us_version, BuildConfig.VERSION_NAME));
    }
}
