/*
 * Shows the stored invite link as text and as a QR image, with buttons to copy it or share it.
 * initView reads the link from preferences, then starts a background task that renders a 200x200
 * QR bitmap and sets it on the image view. saveQr(boolean) checks storage, picks a file name and
 * schedules saveQr(File) one second later. saveQr(File) snapshots the code layout to a PNG, asks
 * the media scanner to index it and marks the layout's tag once a write has succeeded.
 */
package com.velvevik.ggdh.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ThirdShare;
import com.velvevik.ggdh.utils.ToastUtil;
import com.velvevik.ggdh.utils.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class RecommendActivity extends BaseWhiteBarActivity {
  @BindView(R.id.tv_rcmd_url1)
  TextView tvUrl;
  @BindView(R.id.right_imag)
  ImageView ivRight;
  @BindView(R.id.rl_code)
  RelativeLayout rl_code;
  @BindView(R.id.my_qr_code)
  ImageView ivCode;
  private String inviteUrl;

  @Override
  public void initView() {
    super.initView();
    setTitleBarTitle(R.drawable.back, getString(R.string.my_recommend), "");
    // Only the copy branch checks for an empty link; the QR task and the share board use the value
    // as read.
    inviteUrl = SpUtil.getString(mContext, "invite_url");
    tvUrl.setText(inviteUrl);
    // A new task is built on each call because an AsyncTask instance can execute only once.
    new CreateTask().execute();
  }

  @OnClick({R.id.tv_rcmd_copy1, R.id.tv_rcmd_share1})
  public void click(View v) {
    switch (v.getId()) {
      case R.id.tv_rcmd_copy1://复制
        try {
          //邀请链接不为空时才复制
          if (!TextUtils.isEmpty(inviteUrl)) {
            // The cast to android.text.ClipboardManager works because the clipboard service's
            // android.content.ClipboardManager extends it.
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            //设置剪贴板文本
            mClipboardManager.setText(inviteUrl);
            ToastUtil.showShort(mContext, getString(R.string.copy_clipboard));
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.tv_rcmd_share1://分享
        new ThirdShare.ShareBuilder(this)
          .buildTitle(getString(R.string.app_name))
          .buildDesc(inviteUrl)
          .buildUrl(inviteUrl)
          .build()
          .showShareBoard();
        break;
      default:
        break;
    }
  }

  /**
   * doInBackground builds the bitmap off the main thread and keeps it in mQrImage. onPostExecute
   * runs on the main thread, where it may set the bitmap on ivCode.
   */
  private class CreateTask extends AsyncTask<Void, Void, Void> {
    private Bitmap mQrImage;

    @Override
    protected Void doInBackground(Void... params) {
      mQrImage = UiUtils.createQRImage(inviteUrl, 200, 200);
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      ivCode.setImageBitmap(mQrImage);
    }
  }

  // 将二维码保存到本地
  private void saveQr(boolean fromMenu) {
    // Leaves with a toast when external storage is not mounted. Otherwise it only schedules the
    // write, so the file does not exist yet when this method returns.
    try {
      if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        ToastUtil.showShort(this, getString(R.string.sdcard_no_exist));
        return;
      }
      // The name comes from the calling thread's CPU time, not the wall clock. For example, 1234
      // ms gives "1234_qrcode.png" in the external storage root.
      final String saveqr_name = "" + SystemClock.currentThreadTimeMillis();
      final File fileOut = new File(Environment.getExternalStorageDirectory() + File.separator + saveqr_name + "_qrcode"
        + ".png");
      if (!fileOut.exists()) {
        // 尚未保存过时，延迟一秒待布局绘制完成后再保存
        if (rl_code.getTag() == null) {
          // The Handler is bound to the calling thread's looper, so the delayed snapshot runs on
          // that same thread one second later.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              saveQr(fileOut);
            }
          }, 1000);
        }
      }
      if (!fromMenu) {
        // The path is shown at once, before the delayed write has run.
        Toast.makeText(this, getString(R.string.info_savetip, fileOut.getPath()), Toast.LENGTH_LONG).show();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Captures rl_code through its drawing cache. It returns without writing when no cache bitmap is
   * available, for example before the layout has been drawn.
   */
  private void saveQr(File file) {
    rl_code.setDrawingCacheEnabled(true);
    rl_code.buildDrawingCache();
    Bitmap bitmap = rl_code.getDrawingCache(true);
    if (bitmap == null) {
      return;
    }
    try {
      file.createNewFile();
      // The whole PNG is compressed into memory first and then written in one call. For PNG, which
      // is lossless, the quality value 100 is ignored.
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // 压缩位图
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
      // 创建文件
      FileOutputStream fos = new FileOutputStream(file);
      fos.write(baos.toByteArray());
      fos.flush();

      baos.close();
      fos.close();
      // 通知图库更新
      Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
      sendBroadcast(intent);
      rl_code.setTag(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int initLayoutId() {
    return R.layout.activity_recommend;
  }
}
