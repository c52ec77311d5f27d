/*
 * Shows the text stored under the "notice" preference and closes when the close icon is tapped.
 */
package com.velvevik.ggdh.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.utils.SpUtil;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.tv_notice_content)
    TextView tvContent;

    @Override
    public int initLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView() {
        super.initView();
        String notice = SpUtil.getString(mContext, "notice");
        tvContent.setText(notice);
    }

    @OnClick({R.id.iv_close_notice})
    public void click(View view) {
        // Only iv_close_notice is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_close_notice:
                finish();
                break;
        }
    }
}
