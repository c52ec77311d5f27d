/*
 * Shows a dialing screen for the number passed in the intent, plays staggered pulse animations,
 * and posts a dial request to the server with the saved token. When the server answers with code
 * 200, the screen swaps to a second panel whose four status dots blink one after another. After
 * any server answer or a failed request, the activity closes itself five seconds later, and either
 * hang-up button closes it at once. A single Handler field carries both the animation delays and
 * the delayed close, and it is replaced with a new Handler once the second panel is shown.
 */
package com.velvevik.ggdh.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.UserInfo;
import com.velvevik.ggdh.net.RequestManager;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.SwitchAnimationUtil;
import com.velvevik.ggdh.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 点击拨打电话后，弹出拨号页的actviity界面
 */

public class DialWaitActivity extends BaseActivity {
    /**
     * Base step in milliseconds: the three waves start 500 ms apart and each pulse cycle lasts
     * three steps, 1500 ms.
     */
    private static final int ANIMATION_EACH_OFFSET = 500;

    @BindView(R.id.wave1)
    ImageView wave1;
    @BindView(R.id.wave2)
    ImageView wave2;
    @BindView(R.id.wave3)
    ImageView wave3;
    @BindView(R.id.iv_usericon)
    ImageView      mIvIcon;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.tv_call_name)
    TextView tvCallName;
    @BindView(R.id.tv_call_state)
    TextView tvCallState;
    /**
     * One set per wave so each wave can run on its own schedule.
     */
    private AnimationSet aniSet, aniSet2, aniSet3;

    private static final int WRITE_CALLLOG = 1000;
    private String callNum;
    private String callName;
    private long callTime;

    /**
     * Both outcomes of the WRITE_CALL_LOG request go on to dial; a denial only adds a toast.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            call(callNum);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            call(callNum);
            Toast.makeText(mContext, "获取通讯录权限失败", Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * Filled by initProg with the four status dot views and one blink animation for each, indexed
     * by the what value the replacement handler receives.
     */
    private View[] stateDots;
    private AlphaAnimation[] alphaAnims;

    /**
     * First handler: 546 and 819 arrive 500 and 1000 ms after wave1 starts, so the three waves
     * pulse out of step; 101 closes the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what ==546){
                wave2.startAnimation(aniSet2);
            }else if (msg.what ==819){
                wave3.startAnimation(aniSet3);
            }else if (msg.what ==101){
                finish();
            }
        }
    };

    @Override
    public int initLayoutId() {
        return R.layout.activity_dial_wait;
    }

    @Override
    public void initView() {
        super.initView();
        // The dial request starts as soon as the views are bound; the number from the intent is
        // both shown in the label and sent as the callee.
        callNum = getIntent().getStringExtra("callNum");
        callName = getIntent().getStringExtra("name");
        callTime = System.currentTimeMillis();
        tvCallPhone.setText(String.format(getString(R.string.call_outing1), callNum));
        call(callNum);
    }

    /**
     * On Android 6.0 (M) and above the call goes through the WRITE_CALL_LOG check; below that
     * there are no runtime permissions, so it dials directly.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(WRITE_CALLLOG);
        } else {
            call(callNum);
        }
    }

    /**
     * 检测通讯记录写入权限
     */
    public void checkPermission(int requestCode) {
        // Only the WRITE_CALL_LOG code is handled: with the permission already held it dials here,
        // otherwise permissionListener dials after the user answers; any other code does nothing.
        if (requestCode == WRITE_CALLLOG) {
            if (!AndPermission.hasPermission(this, Manifest.permission.WRITE_CALL_LOG)) {
                AndPermission.with(this)
                        .requestCode(requestCode)
                        .permission(Manifest.permission.WRITE_CALL_LOG)
                        .callback(permissionListener)
                        .start();
            } else {
                call(callNum);
            }

        }
    }

    /**
     * Each call builds fresh sets: wave1 starts immediately, wave2 and wave3 through delayed
     * handler messages at 500 and 1000 ms.
     */
    private void initAnimation() {
        aniSet = getNewAnimationSet(ANIMATION_EACH_OFFSET);
        aniSet2 = getNewAnimationSet(ANIMATION_EACH_OFFSET);
        aniSet3 = getNewAnimationSet(ANIMATION_EACH_OFFSET);
        wave1.startAnimation(aniSet);
        mHandler.sendEmptyMessageDelayed(546, ANIMATION_EACH_OFFSET);
        mHandler.sendEmptyMessageDelayed(819, ANIMATION_EACH_OFFSET*2);

        //图标动画
        setAnim(2000, SwitchAnimationUtil.AnimationType.SCALE, mIvIcon);
        setAnim(2000, SwitchAnimationUtil.AnimationType.SCALE, wave1);
        // The number and name labels use the alpha type over a longer 2500 ms.
        setAnim(2500, SwitchAnimationUtil.AnimationType.ALPHA, tvCallPhone);
        setAnim(2500, SwitchAnimationUtil.AnimationType.ALPHA, tvCallName);
    }

    /**
     * 发起拨号
     */
    private void call(String callNum) {
        // Animations start before the request so the screen is already moving while it waits for
        // the answer.
        initAnimation();
        HashMap<String, String> params = new HashMap<>();
        // Form body: the token stored under "token" by SpUtil, the callee number, and mobileType
        // fixed at "1".
        params.put("token", SpUtil.getString(mContext, "token"));
        params.put("callee", callNum);
        params.put("mobileType", "1");
        RequestManager.getInstance(this).requestAsyn("call/dial", RequestManager.TYPE_POST_FORM, params, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo result) {
                // Only code 200 switches to the second panel; other codes show the server's msg,
                // and either way the page closes after the delay.
                if (result.code == 200) {
                    showReCallView();
                } else {
                    ToastUtil.showShort(mContext, result.msg);
                }
                // finishPage runs after showReCallView, so on the success path the delayed close
                // is queued on the handler that initProg just installed, which is the one
                // onDestroy clears.
                finishPage();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request shows the error text and closes on the same 5000 ms delay.
                ToastUtil.showShort(mContext, errorMsg);
                finishPage();
            }
        });

    }

    /**
     * Posts the close 5000 ms later rather than finishing at once, so the toast or second panel
     * stays visible for that time.
     */
    private void finishPage() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5000);
    }

    /**
     * Both the dialing panel's off button and the second panel's hang-up close the activity at
     * once; onDestroy then clears the current handler's pending messages.
     */
    @OnClick({R.id.off, R.id.tv_recall_hangup})
    public void click(View v) {
        finish();
    }

    /**
     * Builds one pulse: scale from 1x to 1.8x around the view's centre while alpha drops from 1.0
     * to 0.1, repeating forever. With eachDuration 500 the set lasts 1500 ms; the set's duration
     * covers the alpha child, which has none of its own, and true makes both children share the
     * set's interpolator.
     */
    public static AnimationSet getNewAnimationSet(int eachDuration) {
        AnimationSet tempSet = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1, 1.8f, 1, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(eachDuration * 3);
        scale.setRepeatCount(ValueAnimator.INFINITE);
        AlphaAnimation alp = new AlphaAnimation(1.0f, 0.1f);
        alp.setRepeatCount(ValueAnimator.INFINITE);
        tempSet.setDuration(eachDuration * 3);
        tempSet.addAnimation(scale);
        tempSet.addAnimation(alp);
        return tempSet;
    }

    /**
     * Plays the exit animation on the dialing panel and hides it, then shows the second panel with
     * its enter animation before starting the dot blink.
     */
    private void showReCallView() {
        View decallView = findViewById(R.id.decallview);
        decallView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.translucent_exit));
        decallView.setVisibility(View.GONE);
        View recallView = findViewById(R.id.recallview);
        recallView.setVisibility(View.VISIBLE);
        recallView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.translucent_enter));

        initProg();
    }


    /**
     * 初始化通话状态初始化动画
     */
    private void initProg() {
        // Replaces the shared handler: from here on, messages with what 0 to 3 start the matching
        // dot's blink and 101 still closes the page; super.dispatchMessage runs any posted
        // Runnable, such as finishPage's close.
        mHandler =new Handler(){
            @Override
            public void dispatchMessage(@NonNull Message msg) {
                super.dispatchMessage(msg);
                if (msg.what ==101){
                    finish();
                }else {
                    stateDots[msg.what].startAnimation(alphaAnims[msg.what]);
                }
            }
        };
        // The order of ids sets the blink order, and its length of 4 sizes both arrays and bounds
        // the what values sent below.
        int[] ids = {R.id.tv_call_state1, R.id.tv_call_state2, R.id.tv_call_state3, R.id.tv_call_state4};
        stateDots = new View[ids.length];
        alphaAnims = new AlphaAnimation[ids.length];
        for (int i = 0; i < ids.length; i++) {
            stateDots[i] = findViewById(ids[i]);

            // Each dot fades from 0.1 to 1.0 in 400 ms and back again, forever.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(400);
            alphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimation.setRepeatMode(ValueAnimator.REVERSE);
            alphaAnims[i] = alphaAnimation;
            // Delay i*100+200 gives 200, 300, 400 and 500 ms, so the dots start one after another.
            mHandler.sendEmptyMessageDelayed(i, i * 100 + 200);
        }
    }


    /**
     * Each view gets its own SwitchAnimationUtil with the same duration and type; an empty varargs
     * call does nothing.
     */
    public void setAnim(int durationMills, SwitchAnimationUtil.AnimationType animationType, View... view) {
        for (int i = 0; i < view.length; i++) {
            SwitchAnimationUtil animationUtil = new SwitchAnimationUtil();
            animationUtil.setDuration(durationMills);
            animationUtil.startAnimation(view[i], animationType);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages and runnables on the handler currently held in mHandler, so no
        // delayed wave, dot or close queued there runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
