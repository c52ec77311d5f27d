/*
 * Edits one profile text, either the nickname or the WeChat account, chosen by the pageType extra.
 * The field starts from the stored preference. The title bar's right action checks the text and
 * posts it to user/profile. On a 200 response the activity returns the text to its caller under
 * the info extra and closes.
 */
package com.velvevik.ggdh.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.HashMap;

public class SetInfoActivity extends BaseWhiteBarActivity {
    @BindView(R.id.edit)
    EditText editInfo;

    /**
     * 页面分类
     * 1昵称设置
     * 2微信帐号设置
     */
    private int pageType;

    @Override
    public void initView() {
        super.initView();

        setTitleBarTitle(R.drawable.back, getIntent().getStringExtra("title"), getString(R.string.over));
        // Without the extra, pageType is 0, and nothing is prefilled.
        pageType = getIntent().getIntExtra("pageType", 0);

        if (pageType == 1) {
            editInfo.setText(SpUtil.getString(mContext, "nick_name"));
        } else if (pageType == 2) {
            editInfo.setText(SpUtil.getString(mContext, "wx_account"));
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_set_info;
    }

    //请求后台
    @Override
    public void rightTitleClick() {
        super.rightTitleClick();

        // The trimmed text is both checked and sent, so input of only spaces counts as empty.
        String info = editInfo.getText().toString().trim();
        if (info.isEmpty()) {
            ToastUtil.showShort(mContext, "内容不能为空");
        } else {
            submit(info);
        }
    }

    private void submit(final String info) {
        showLoading();
        HashMap<String, String> paras = new HashMap<>();
        paras.put("token", SpUtil.getString(mContext, "token"));
        // The other profile field goes out as an empty string. Any pageType other than 1,
        // including 0, is sent as the WeChat value.
        if (pageType == 1) {
            paras.put("nickname", info);
            paras.put("wechat", "");
        } else {
            paras.put("nickname", "");
            paras.put("wechat", info);
        }

        RequestManager.getInstance(this).requestAsyn("user/profile", RequestManager.TYPE_POST_FORM, paras, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo result) {
                hideLoading();
                if (result.code == 200) {
                    Intent it = new Intent();
                    it.putExtra("info", info);
                    setResult(RESULT_OK, it);
                    finish();
                }
                // The server message is shown whether or not the update succeeded, while a failed
                // request shows nothing.
                ToastUtil.showShort(mContext, result.msg);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }

        });
    }

}
