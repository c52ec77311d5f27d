/*
 * Shows and edits the user's profile: avatar, nickname and WeChat account, first read from shared
 * preferences. Tapping the avatar row opens a bottom menu, and an album or camera choice goes
 * through a runtime permission check on Android 6.0 and later. CropImageUtils then picks or shoots
 * a picture and crops it to a 1:1, 300 by 300 image, which uploadUserIcon posts before refreshing
 * the avatar. The nickname and WeChat rows start SetInfoActivity for a result, and
 * onActivityResult writes the returned text into the matching label.
 */
package com.velvevik.ggdh.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.UploadImag;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.CropImageUtils;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.StringUtils;
import com.velvevik.ggdh.utils.ToastUtil;
import com.velvevik.ggdh.widget.BottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelfInfoActivity extends BaseWhiteBarActivity implements BottomDialog.OnBottomMenuItemClickListener {
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_wx)
    TextView mTvWx;

    /**
     * 修改头像
     */
    private BottomDialog bottomDialog;
    /**
     * 权限申请
     */
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 1000;
    /**
     * Both request codes also tag the nickname and WeChat activity results, so one switch routes
     * permission callbacks and results alike. 1000 means album or nickname, and 2000 means camera
     * or WeChat.
     */
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 2000;

    @Override
    public void init() {
        super.init();
        bottomDialog = new BottomDialog(this, R.layout.dialog_photo_bottom_layout, new
            int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        bottomDialog.setOnBottomMenuItemClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.self_info), "");
        // updateHead shows the app logo when the stored URL is blank.
        String headUrl = SpUtil.getString(mContext, "head_url");
        mTvNick.setText(SpUtil.getString(mContext, "nick_name"));
        mTvWx.setText(SpUtil.getString(mContext, "wx_account"));
        updateHead(headUrl);

    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_self_info;
    }

    /**
     * The four rows share this handler through the binding. pageType tells SetInfoActivity which
     * field to edit: 1 for nickname, 2 for WeChat.
     */
    @OnClick({R.id.rlyt_photo, R.id.rl_nick, R.id.rl_wx, R.id.rl_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlyt_photo:
                bottomDialog.show();
                break;

            case R.id.rl_nick:
                Intent nickIntent = new Intent(mContext, SetInfoActivity.class);
                nickIntent.putExtra("title", "设置昵称");
                nickIntent.putExtra("pageType", 1);
                // Here the storage code only tags the nickname result, so onActivityResult can
                // send the returned text to mTvNick.
                startActivityForResult(nickIntent, REQUEST_CODE_PERMISSION_STORAGE);
                break;

            case R.id.rl_wx:
                Intent wxIntent = new Intent(mContext, SetInfoActivity.class);
                wxIntent.putExtra("title", "设置微信号");
                wxIntent.putExtra("pageType", 2);
                startActivityForResult(wxIntent, REQUEST_CODE_PERMISSION_CAMERA);
                break;

            case R.id.rl_qr:
                startActivity(new Intent(mContext, QrCodeActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the labels unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String info = data.getStringExtra("info");
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_STORAGE:
                    mTvNick.setText(info);
                    break;
                case REQUEST_CODE_PERMISSION_CAMERA:
                    mTvWx.setText(info);
                    break;
            }
        }
        CropImageUtils
            .getInstance()
            .onActivityResult(
                this,
                requestCode,
                resultCode,
                data,
                new CropImageUtils.OnResultListener() {
                    @Override
                    public void takePhotoFinish(String file) {
                        CropImageUtils.getInstance().cropPicture(SelfInfoActivity.this, file, 1, 1, 300, 300);
                    }

                    @Override
                    public void selectPictureFinish(String file) {
                        CropImageUtils.getInstance().cropPicture(SelfInfoActivity.this, file, 1, 1, 300, 300);
                    }

                    @Override
                    public void cropPictureFinish(String file) {
                        uploadUserIcon(file);
                    }
                });
    }

    @Override
    public void onBottomMenuItemClick(BottomDialog dialog, View menuView) {

        // Below Android 6.0 runtime checks don't apply, so the picker opens directly. On newer
        // versions checkPermission decides, and the return skips the direct call. The cancel item
        // has no case here.
        switch (menuView.getId()) {
            case R.id.pick_photo_album://相册
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission(REQUEST_CODE_PERMISSION_STORAGE);
                    return;
                }
                CropImageUtils.getInstance().openAlbum(this);
                break;
            case R.id.pick_photo_camera://开启相机
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermission(REQUEST_CODE_PERMISSION_CAMERA);
                    return;
                }
                CropImageUtils.getInstance().takePhoto(this);
                break;
        }

    }

    /**
     * 检测相机存储权限
     *
     * @param requestCode 相机权限或存储权限的请求码
     */
    public void checkPermission(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_STORAGE://存储权限
                if (!AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AndPermission
                        .with(this)
                        .requestCode(REQUEST_CODE_PERMISSION_STORAGE)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(permissionListener)
                        .start();
                } else {
                    CropImageUtils.getInstance().openAlbum(this);
                }
                break;
            case REQUEST_CODE_PERMISSION_CAMERA:
                if (!AndPermission.hasPermission(
                    this,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )) {
                    AndPermission
                        .with(this)
                        .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(permissionListener)
                        .start();

                } else {
                    CropImageUtils.getInstance().takePhoto(this);
                }
                break;
        }
    }

    /**
     * Maps the AndPermission outcome back to an action by request code. Success opens the album or
     * camera, and denial shows a toast naming the missing permission.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_STORAGE:
                    CropImageUtils.getInstance().openAlbum(SelfInfoActivity.this);
                    break;
                case REQUEST_CODE_PERMISSION_CAMERA://相机权限
                    CropImageUtils.getInstance().takePhoto(SelfInfoActivity.this);
                    break;
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_STORAGE:
                    ToastUtil.showShort(SelfInfoActivity.this,
                        getResources().getString(R.string.not_sd_permission));
                    break;
                case REQUEST_CODE_PERMISSION_CAMERA://相机权限
                    ToastUtil.showShort(SelfInfoActivity.this,
                        getResources().getString(R.string.not_camera_permission));
                    break;
            }
        }
    };

    //头像
    private void uploadUserIcon(String file) {
        // Sends the cropped file as the avatar part of a multipart request to user/profile, with
        // the token as a form field. The server message is shown on any response, but the saved
        // and displayed avatar change only for code 200, using the returned pic URL.
        showLoading();

        HashMap<String, String> paras = new HashMap<>();
        paras.put("token", SpUtil.getString(mContext, "token"));

        List<File> imgs = new ArrayList<>();
        imgs.add(new File(file));

        RequestManager.getInstance(this).sendMutilImag("user/profile", paras, "avatar", imgs, new RequestManager
            .ReqCallBack<UploadImag>() {

            @Override
            public void onReqSuccess(UploadImag result) {
                hideLoading();
                ToastUtil.showShort(mContext, result.msg);
                if (result.code == 200) {
                    SpUtil.putString(mContext, "head_url", result.pic);
                    updateHead(result.pic);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed upload only hides the loading indicator and keeps the old avatar.
                hideLoading();
            }

        });
    }

    /**
     * Loads the avatar into mIvHead cropped to a circle. It uses the bundled logo drawable when
     * url is blank and the given URL otherwise.
     */
    private void updateHead(String url) {
        if (StringUtils.isBlank(url)) {
            Glide.with(mContext)
                .load(R.drawable.ic_logo).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvHead);
        } else {
            Glide.with(mContext).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mIvHead);
        }
    }

}
