/*
 * Starts the account screens one by one and checks each against the test server. These are the
 * about, contact and help pages, and the call detail list with paging and refresh. They also
 * include the profile screen's head upload, nickname edit and QR link, the QR and invite screens
 * with copy and share, and the group screen's stored counts and bars. Screens that hand back
 * results are driven by hand: the started intent is read from the shadow, the next activity is
 * built from it, and its result is passed back with receiveResult.
 */
package com.velvevik.ggdh.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velvevik.ggdh.BuildConfig;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.ui.activity.AboutUsActivity;
import com.velvevik.ggdh.ui.activity.ContactUsActivity;
import com.velvevik.ggdh.ui.activity.DetailActivity;
import com.velvevik.ggdh.ui.activity.FoundActivity;
import com.velvevik.ggdh.ui.activity.QrCodeActivity;
import com.velvevik.ggdh.ui.activity.RecommendActivity;
import com.velvevik.ggdh.ui.activity.SelfInfoActivity;
import com.velvevik.ggdh.ui.activity.SetInfoActivity;
import com.velvevik.ggdh.ui.activity.WebViewActivity;
import com.velvevik.ggdh.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineScreensTest extends MineCase {

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent == null ? new Intent(context(), c) : intent).setup().get();
    }

    /** The text the chooser the activity started would share. */
    private static String shared(Activity a) {
        // The screen must have started an ACTION_CHOOSER; the shared text sits in the intent
        // wrapped under EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void staticPagesShowTheirContent() {
        AboutUsActivity about = start(AboutUsActivity.class, null);
        assertEquals("关于我们", text(about, R.id.tvTitle));
        // The version line uses the build's own VERSION_NAME.
        assertEquals("版本号：" + BuildConfig.VERSION_NAME, text(about, R.id.tv_about_version));
        assertEquals("联系我们", text(start(ContactUsActivity.class, null), R.id.tvTitle));
        WebViewActivity web = start(WebViewActivity.class,
                new Intent(context(), WebViewActivity.class).putExtra("url", "http://127.0.0.1:" + PORT + "/page/help"));
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.ll_container)).getChildAt(0);
        // The url from the extra must reach the WebView unchanged.
        assertEquals("http://127.0.0.1:" + PORT + "/page/help", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void accountDetailPagesRefreshesAndSaysWhenEmpty() throws Exception {
        String token = loggedIn(newPhone(), "secret1");
        start(DetailActivity.class, null);
        // With no calls made yet, the list is empty and the screen says so with a toast.
        waitUntil(() -> "暂无数据".equals(latestToast()));
        // Twelve calls with callees ending in 0 to 9, then 0 and 1 again, since i % 10 wraps at
        // 10.
        for (int i = 0; i < 12; i++) post("call/dial", "token", token, "callee", "1380013800" + (i % 10));

        DetailActivity detail = start(DetailActivity.class, null);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The first page holds 10 of the 12 calls.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        settle(50);
        // a load-more lost on the network: the next one asks for the same page again
        Field loading = SmartRefreshLayout.class.getDeclaredField("loading");
        loading.setAccessible(true);
        SwipeRefreshLayout refresh = detail.findViewById(R.id.refresh);
        // serveFrom returns the setting it replaced, which the finally restores so that later
        // steps reach the server again.
        String served = serveFrom(nowhere());
        try {
            // Scrolling far past the end starts a load-more that fails against nowhere(); waiting
            // for loading to clear shows the failure was handled.
            list.scrollBy(0, 100000);
            waitUntil(() -> !loading.getBoolean(refresh));
        } finally {
            serveFrom(served);
        }
        // Scrolling back a little and then down again starts a new load-more; reaching 12 means
        // the failed page was asked for again, since a skipped page would leave the count at 10.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        pull(refresh);
        // A pull reloads from the first page, dropping back to 10 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
    }

    @Test
    public void profileChangesHeadNicknameAndOpensQr() throws Exception {
        String token = loggedIn(newPhone(), "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelfInfoActivity self = start(SelfInfoActivity.class, null);

        // The album result points at a 400x300 PNG written to the cache dir.
        File picture = new File(self.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent pick = pickPhoto(self, R.id.pick_photo_album);
        shadowOf(self).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "头像已更新".equals(latestToast()));
        // The head url is stored once the upload succeeds, and its path shows the file went under
        // /uploads/.
        assertTrue(SpUtil.getString(self, "head_url").contains("/uploads/"));
        Intent camera = pickPhoto(self, R.id.pick_photo_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to the EXTRA_OUTPUT uri; the test writes a 300x400 JPEG
        // itself into cache/crop under that uri's last path segment, so the result below has an
        // image to upload.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(new File(self.getCacheDir(), "crop"), out.getLastPathSegment()));
        String before = SpUtil.getString(self, "head_url");
        // The camera result carries no data intent; the image comes from the output file.
        shadowOf(self).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> !before.equals(SpUtil.getString(self, "head_url")));

        tap(self.findViewById(R.id.rl_nick));
        // The nickname screen is started for a result, and building SetInfoActivity from that same
        // intent keeps its extras.
        Intent setNick = shadowOf(self).getNextStartedActivityForResult().intent;
        SetInfoActivity set = start(SetInfoActivity.class, setNick);
        assertEquals("设置昵称", text(set, R.id.tvTitle));
        ((TextView) set.findViewById(R.id.edit)).setText("  ");
        // Two spaces count as empty, so saving is refused.
        set.findViewById(R.id.right_title).performClick();
        assertEquals("内容不能为空", latestToast());
        ((TextView) set.findViewById(R.id.edit)).setText("阿明");
        set.findViewById(R.id.right_title).performClick();
        waitUntil(set::isFinishing);
        // The finished SetInfoActivity's result code and data are handed back to SelfInfoActivity
        // by hand.
        shadowOf(self).receiveResult(setNick, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals("阿明", text(self, R.id.tv_nick));
        // The server's user/index answer confirms the nickname was saved there, not only shown on
        // screen.
        assertEquals("阿明", post("user/index", "token", token).getJSONObject("data").getJSONObject("userInfo").getString("nickname"));

        tap(self.findViewById(R.id.rl_qr));
        assertEquals(QrCodeActivity.class.getName(), next(self));
    }

    /** Taps the head row, then the given entry of the photo dialog; returns the picker the app started. */
    private static Intent pickPhoto(Activity a, int entry) {
        tap(a.findViewById(R.id.rlyt_photo));
        tap(ShadowDialog.getLatestDialog().findViewById(entry));
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void qrAndRecommendShowInviteAndShareIt() throws Exception {
        Context c = context();
        // The invite url, nickname and account are stored in preferences before either screen
        // starts.
        String url = "http://127.0.0.1:" + PORT + "/page/invite?code=10001";
        SpUtil.putString(c, "invite_url", url);
        SpUtil.putString(c, "nick_name", "阿明");
        SpUtil.putString(c, "wx_account", "aming88");
        QrCodeActivity qr = start(QrCodeActivity.class, null);
        assertEquals("昵称：阿明", text(qr, R.id.tv_nikename));
        assertEquals("微信号：aming88", text(qr, R.id.tv_wx));
        waitUntil(() -> ((ImageView) qr.findViewById(R.id.my_qr_code)).getDrawable() != null);
        qr.findViewById(R.id.right_imag).performClick();
        // The QR share text only has to contain the url, while the recommend share below must
        // equal it exactly.
        assertTrue(shared(qr).contains(url));

        RecommendActivity rec = start(RecommendActivity.class, null);
        assertEquals(url, text(rec, R.id.tv_rcmd_url1));
        waitUntil(() -> ((ImageView) rec.findViewById(R.id.my_qr_code)).getDrawable() != null);
        tap(rec.findViewById(R.id.tv_rcmd_copy1));
        ClipboardManager clip = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy tap puts the url as the clipboard's first item.
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", latestToast());
        rec.findViewById(R.id.tv_rcmd_share1).performClick();
        assertEquals(url, shared(rec));
    }

    /** Where the drawn bar of a histogram ends. */
    private static float barEnd(View histogram) {
        // The canvas has no bitmap; under Robolectric's legacy canvas shadow the rectangles drawn
        // on it are recorded and can be read back.
        Canvas canvas = new Canvas();
        histogram.draw(canvas);
        // getDrawnRect(0) is the first rectangle drawn, taken here as the bar.
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnRect(0).right;
    }

    @Test
    public void groupShowsStoredCountsBannerAndRefreshes() throws Exception {
        Context c = context();
        loggedIn(newPhone(), "secret1");
        // The counts are paired by index with the keys and with the label ids below.
        int[] counts = {3, 2, 1, 5, 0, 4};
        String[] keys = {"reg_one", "reg_tow", "reg_three", "pay_one", "pay_two", "pay_three"};
        for (int i = 0; i < 6; i++) SpUtil.putInt(c, keys[i], counts[i]);
        SpUtil.putString(c, "ad_data", "{\"010\":[{\"url\":\"u\",\"img\":\"i\",\"ad_type\":\"1\"}]}");
        FoundActivity group = start(FoundActivity.class, null);
        int[] ids = {R.id.tv_rcmd_amt_1, R.id.tv_rcmd_amt_2, R.id.tv_rcmd_amt_3, R.id.tv_rcmd_input_1, R.id.tv_rcmd_input_2, R.id.tv_rcmd_input_3};
        for (int i = 0; i < 6; i++) assertEquals(String.valueOf(counts[i]), text(group, ids[i]));
        // 0 is View.VISIBLE.
        assertEquals(0, group.findViewById(R.id.banner).getVisibility());
        float first = barEnd(group.findViewById(R.id.histogram1)), third = barEnd(group.findViewById(R.id.histogram3));
        // The bar is drawn and is narrower than its view.
        assertTrue(first > 0 && first < group.findViewById(R.id.histogram1).getWidth());
        // Bars scale with their counts: 3 stored under reg_one against 1 under reg_three gives a 3
        // to 1 length, within 1 pixel for rounding.
        assertEquals(first, 3 * third, 1f);
        SwipeRefreshLayout refresh = group.findViewById(R.id.refresh);
        pull(refresh);
        waitUntil(() -> !refresh.isRefreshing());
        tap(group.findViewById(R.id.tv_recommend));
        assertEquals(RecommendActivity.class.getName(), next(group));
    }
}
