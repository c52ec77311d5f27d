/*
 * Shows the user's profile card with a QR code for the invite link, and shares that link from the
 * title bar's right image. initView reads the invite and profile values from SpUtil, loads the
 * avatar with Glide, then starts CreateTask. CreateTask builds the QR bitmap off the main thread
 * and sets it on ivCode in onPostExecute. rightImagClick shares the same inviteUrl and inviteMsg
 * that initView read.
 */
package com.velvevik.ggdh.ui.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.ThirdShare;
import com.velvevik.ggdh.utils.UiUtils;

public class QrCodeActivity extends BaseWhiteBarActivity {

    @BindView(R.id.ic_user_icon)
    ImageView ivHead;
    @BindView(R.id.right_imag)
    ImageView ivRight;
    @BindView(R.id.my_qr_code)
    ImageView ivCode;
    @BindView(R.id.tv_nikename)
    TextView tvName;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    /**
     * Read in initView and used both for the QR image and for sharing, so both carry the same
     * link.
     */
    private String inviteUrl, inviteMsg;

    @Override
    public int initLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.mine_qr_code), "");
        inviteUrl = SpUtil.getString(mContext, "invite_url");//邀请链接
        inviteMsg = SpUtil.getString(mContext, "invite_msg");//邀请文案
        tvName.setText(String.format(getString(R.string.qr_nikename), SpUtil.getString(mContext, "nick_name")));
        tvWx.setText(String.format(getString(R.string.qr_wx), SpUtil.getString(mContext, "wx_account")));
        String headUrl = SpUtil.getString(mContext, "head_url");
        // A blank head_url falls back to the app logo, and either image is cropped to a circle.
        if (StringUtils.isBlank(headUrl)) {
            Glide.with(mContext).load(R.drawable.ic_logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        } else {
            Glide.with(mContext).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        }

        CreateTask task = new CreateTask();
        task.execute();
    }

    @Override
    public void rightImagClick() {
        super.rightImagClick();
        new ThirdShare.ShareBuilder(this)
                //分享标题
                .buildTitle(getString(R.string.app_name))
                //分享内容
                .buildDesc(inviteMsg)
                //分享链接
                .buildUrl(inviteUrl)
                .build()
                .showShareBoard();
    }

    private class CreateTask extends AsyncTask<Void, Void, Void> {

        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs on the
         * main thread after doInBackground returns.
         */
        private Bitmap mQrImage;

        @Override
        protected Void doInBackground(Void... params) {

            // Encodes inviteUrl as it was read in initView before execute, with both size
            // arguments set to 200.
            mQrImage = UiUtils.createQRImage(inviteUrl, 200, 200);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            //更新UI
            ivCode.setImageBitmap(mQrImage);
        }
    }


}
