/*
 * Runs the dial tab of the main screen. Keypad presses rewrite `edit_num`, and every text change
 * runs `filterContact`. That method shows the call log adapter when the digits are empty and a T9
 * contact search when they are not. Call log rows arrive asynchronously: `readCallLog` asks
 * `CallLogManager` to load, and the EventBus subscriber `getInfo` copies the result into
 * `callLogList` when the string "load_calllog_finish" is posted. Loading needs READ_CALL_LOG;
 * until it is granted a placeholder is shown, and a denial opens a retry dialog. The EventBus
 * registration and key sound set up in `init` are released in `onDestroyView`.
 */
package com.velvevik.ggdh.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.CallLogAdapter;
import com.velvevik.ggdh.adapter.ContactAdapter;
import com.velvevik.ggdh.bean.AdBean;
import com.velvevik.ggdh.bean.CallLogData;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.ui.activity.CallLogDetailActivity;
import com.velvevik.ggdh.ui.activity.DialWaitActivity;
import com.velvevik.ggdh.ui.activity.LoginActivity;
import com.velvevik.ggdh.ui.activity.MainActivity;
import com.velvevik.ggdh.ui.activity.SettingActivity;
import com.velvevik.ggdh.ui.activity.WebViewActivity;
import com.velvevik.ggdh.utils.AppUtils;
import com.velvevik.ggdh.utils.CallLogManager;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.KeyVoiceUtil;
import com.velvevik.ggdh.utils.LogUtil;
import com.velvevik.ggdh.utils.PhoneUtil;
import com.velvevik.ggdh.utils.SpUtil;
import com.velvevik.ggdh.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.velvevik.ggdh.widget.CustomNormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class DialPageFragment extends BaseFragment {

    /**
     * Request code handed to AndPermission when asking for READ_CALL_LOG.
     */
    public static final int READ_CALL_LOGS = 1000;
    /**
     * True while the list shows call log rows. `filterContact` sets it from whether the typed
     * digits are empty, and the item click handler opens a detail screen only when it is true,
     * because in search mode the rows come from the contact adapter.
     */
    private boolean listCallLog = true;
    /**
     * Set in `init` by casting the host, so the fragment must live inside `MainActivity`;
     * `onTouchLis` writes its `boardUp` flag.
     */
    private MainActivity activity;

    @BindView(R.id.dialpad)
    FrameLayout vDialPad;

    @BindView(R.id.lv_calllog)
    ListView lvCallLogs;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.ll_item)
    LinearLayout ll_add_contact;

    @BindView(R.id.ll_dial_del)
    LinearLayout ll_delete;

    @BindView(R.id.ll_no_permission)
    LinearLayout ll_no_permission;

    @BindView(R.id.bt_one_key)
    TextView btn;

    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.edit_num)
    EditText edit_num;
    private CallLogAdapter mCallLogAdapter;
    private ContactAdapter contactAdapter;

    /**
     * Holds the manager's call log data. `getInfo` refills it on each load event, and
     * `filterContact` re-shows it when the digits are cleared.
     */
    private List<CallLogData> callLogList = new ArrayList<>();
    /**
     * Latest T9 result, replaced on every non-empty search.
     */
    private List<ContactBean> filterList = new ArrayList<>();
    /**
     * Rebuilt by `initBanner` and also used as the banner's image list, so each element reaches
     * the image loader as an `AdBean`.
     */
    private List<AdBean> bannerList = new ArrayList<>();

    /**
     * A grant goes straight to loading the call log; a denial offers the retry dialog.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            readCallLog();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            reTipDialog();
        }
    };

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.frament_dial, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), rl_title);
    }

    @Override
    protected void init() {
        super.init();
        activity = (MainActivity) getActivity();
        // Registered here and unregistered in `onDestroyView`, so `getInfo` only receives events
        // between those two points.
        EventBus.getDefault().register(this);
        KeyVoiceUtil.getInstance().init();
    }

    @Override
    protected void initView() {
        super.initView();
        ImmersionBar.with(this).statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .init();

        initBanner();
        // The adapters must exist before `readCallLog` runs, because `getInfo` pushes loaded rows
        // into `mCallLogAdapter`.
        mCallLogAdapter = new CallLogAdapter(mContext);
        contactAdapter = new ContactAdapter(mContext);
        lvCallLogs.setAdapter(mCallLogAdapter);
        // If the permission is already granted, the call log loads at once. Otherwise the
        // placeholder with the one-key button stays visible until the user taps it.
        if (AndPermission.hasPermission(mContext, "android.permission.READ_CALL_LOG")) {
            readCallLog();
        } else {
            ll_no_permission.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Produces no return value; the loaded rows come back later through the EventBus event handled
     * in `getInfo`.
     */
    private void readCallLog() {
        LogUtil.i("DialPageFragment",".....readCallLog");
        ll_no_permission.setVisibility(View.GONE);
        CallLogManager.getInstance(mContext).getCallLog();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Clears the whole number. `setText("")` fires the TextWatcher, so `filterContact("")`
        // restores the call log list. Returning true consumes the long press, so the plain click
        // (delete one digit) does not also run on release.
        ll_delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                edit_num.setText("");
                tvTitle.setVisibility(View.VISIBLE);
                ll_add_contact.setVisibility(View.GONE);
                return true;
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCallLogPermission();
            }
        });

        ll_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://app.example/mobile/article/detail?merid=8&source=app&id=212");
                startActivity(intent);
            }
        });

        lvCallLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listCallLog) {
                    Intent intent = new Intent(mContext, CallLogDetailActivity.class);
                    // Expects each row's rlyt_item view to carry its `CallLogData` as the view
                    // tag.
                    intent.putExtra("data", (CallLogData) view.findViewById(R.id.rlyt_item).getTag());
                    startActivity(intent);
                }
            }
        });

        edit_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field and strips the spaces that `phoneSubsection` inserts, so
                // the search sees bare digits. `updateEdit` and the delete key both call
                // `setText`, so every key press triggers one search.
                filterContact(edit_num.getText().toString().replaceAll(" ", ""));
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }


    private void requestCallLogPermission() {

        // Below Android M, permissions are granted at install time, so the log is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(READ_CALL_LOGS);
        } else {
            readCallLog();
        }
    }


    /**
     * Reads at once when the permission is already held. Otherwise the outcome arrives through
     * `permissionListener`, which either loads or shows `reTipDialog`.
     */
    public void checkPermission(int requestCode) {
        if (!AndPermission.hasPermission(mContext, "android.permission.READ_CALL_LOG")) {
            // 申请权限。
            AndPermission.with(this)
                    .requestCode(READ_CALL_LOGS)
                    .permission("android.permission.READ_CALL_LOG")
                    .callback(this.permissionListener)
                    .start();
        } else {
            readCallLog();
        }

    }

    /**
     * The left button only dismisses. The right button dismisses and asks again, so each further
     * denial brings this dialog back.
     */
    private void reTipDialog() {
        final CustomNormalDialog dialog = new CustomNormalDialog(mContext, "权限获取失败，是否重新授权", "残忍拒绝", "重新授权", true);
        dialog.inite();
        dialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                dialog.dismiss();
                checkPermission(READ_CALL_LOGS);
            }
        });

        dialog.show();
    }

    /**
     * Parses the cached "ad_data" string as a JSON object whose "001" array lists banner ads. Each
     * item's url, img and ad_type are copied, and a missing or null field becomes "". For example,
     * {"001":[{"img":"a.png"}]} yields one AdBean with img "a.png" and url "", so the banner is
     * shown. A parse error is caught after any items already added. If nothing was added, the
     * banner is hidden.
     */
    private void initBanner() {
        bannerList.clear();
        String data = SpUtil.getString(mContext, "ad_data");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject adData = new JSONObject(data);
                if (!adData.isNull("001")) {
                    JSONArray bannerArray = adData.getJSONArray("001");
                    if (bannerArray != null && bannerArray.length() > 0) {
                        int length = bannerArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject adItem = bannerArray.getJSONObject(i);
                            AdBean bean = new AdBean();
                            bean.url = adItem.isNull("url") ? "" : adItem.getString("url");
                            bean.img = adItem.isNull("img") ? "" : adItem.getString("img");
                            bean.ad_type = adItem.isNull("ad_type") ? "" : adItem.getString("ad_type");
                            bannerList.add(bean);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bannerList.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setImages(bannerList).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Banner hands each `bannerList` element in as `path`, so it is cast back to
                    // `AdBean` and its img is loaded with Glide.
                    Glide.with(mContext).load(((AdBean) path).img).into(imageView);
                }
            }).start();
        }
    }


    /**
     * Receives String events on the main thread and reacts only to "load_calllog_finish". Clearing
     * before `addAll` replaces the rows instead of appending a second copy on every reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(String info) {
        if (info.equals("load_calllog_finish")) {
            callLogList.clear();
            callLogList.addAll(CallLogManager.getInstance(mContext).getCallLogData());
            mCallLogAdapter.onDataChanged(callLogList);
        }
    }

    /**
     * One handler is shared by fifteen views. Digit keys set `voiceIndex` to their digit; every
     * other key leaves it at -1, so no key sound plays for them.
     */
    @OnClick({R.id.ll_dial_0, R.id.ll_dial_1, R.id.ll_dial_2, R.id.ll_dial_3, R.id.ll_dial_4
            , R.id.ll_dial_5, R.id.ll_dial_6, R.id.ll_dial_7, R.id.ll_dial_8, R.id.ll_dial_9
            , R.id.ll_dial_set, R.id.ll_dial_del, R.id.iv_dialout, R.id.add_new_contact, R.id.add_contact})
    public void click(View v) {
        int voiceIndex = -1;
        switch (v.getId()) {
            case R.id.ll_dial_1:
                updateEdit("1");
                voiceIndex = 1;
                break;
            case R.id.ll_dial_2:
                updateEdit("2");
                voiceIndex = 2;
                break;
            case R.id.ll_dial_3:
                updateEdit("3");
                voiceIndex = 3;
                break;
            case R.id.ll_dial_4:
                updateEdit("4");
                voiceIndex = 4;
                break;
            case R.id.ll_dial_5:
                updateEdit("5");
                voiceIndex = 5;
                break;
            case R.id.ll_dial_6:
                updateEdit("6");
                voiceIndex = 6;
                break;
            case R.id.ll_dial_7:
                updateEdit("7");
                voiceIndex = 7;
                break;
            case R.id.ll_dial_8:
                updateEdit("8");
                voiceIndex = 8;
                break;
            case R.id.ll_dial_9:
                updateEdit("9");
                voiceIndex = 9;
                break;
            case R.id.ll_dial_0:
                updateEdit("0");
                voiceIndex = 0;
                break;
            case R.id.ll_dial_set:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ll_dial_del:
                // Removes the last digit and then reformats. For example, digits "1380" become
                // "138" before `phoneSubsection`. On an empty field nothing is removed. The title
                // returns once the field is empty.
                String edtStr = edit_num.getText().toString().replaceAll(" ", "");
                int len = edtStr.length();
                if (len > 0) {
                    edtStr = edtStr.substring(0, len - 1);
                    edit_num.setText(PhoneUtil.phoneSubsection(edtStr));
                }
                if (edit_num.getText().toString().isEmpty()) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_dialout:
                // The login check comes first, so a logged-out user is sent to login even with a
                // number typed. A logged-in user with no digits gets a toast instead of a call
                // screen.
                String phone = edit_num.getText().toString().trim().replaceAll(" ", "");
                if (!AppUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (phone.isEmpty()) {
                        ToastUtil.showShort(mContext, "请输入电话");
                    } else {
                        Intent intent = new Intent(mContext, DialWaitActivity.class);
                        intent.putExtra("callNum", phone);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.add_new_contact:
                // Both contact actions pass the digits without the display spaces.
                String numStr = edit_num.getText().toString().replaceAll(" ", "");
                ContactManager.getInstance(getActivity()).addNewContact(numStr, "");

                break;
            case R.id.add_contact:
                String oldContactNum = edit_num.getText().toString().replaceAll(" ", "");
                ContactManager.getInstance(getContext()).addOldContact(oldContactNum);

                break;

        }

        // The sound needs both a digit key and the "key_sound_open" preference set to true.
        if (voiceIndex != -1 && SpUtil.getBoolean(mContext, "key_sound_open")) {
            KeyVoiceUtil.getInstance().play(voiceIndex);
        }
    }


    /**
     * Rebuilds the whole text on each press: strip spaces, append the digit, reformat. This keeps
     * the grouping correct however many digits there are. The title is hidden because the field
     * now has content.
     */
    public void updateEdit(String digit) {
        tvTitle.setVisibility(View.GONE);
        String edtStr = edit_num.getText().toString().replaceAll(" ", "") + digit;
        edit_num.setText(PhoneUtil.phoneSubsection(edtStr));
    }

    /**
     * 显示隐藏键盘放动画
     *
     * @param isShow
     */
    public void keypadAnim(final boolean isShow) {
        // When showing, the pad becomes visible as the animation starts so the entry is seen, and
        // the banner returns at the end. When hiding, the banner goes at the start, and the pad is
        // set GONE only at the end so it stays visible while sliding out.
        Animation keypadAnim = AnimationUtils.loadAnimation(getActivity(), isShow ? R.anim.keypad_show : R.anim.keypad_hidden);
        vDialPad.startAnimation(keypadAnim);
        keypadAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isShow) {
                    // The number field is revealed only if it already holds digits.
                    if (edit_num.length() > 0) {
                        edit_num.setVisibility(View.VISIBLE);
                    }
                    vDialPad.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShow) {
                    banner.setVisibility(View.VISIBLE);
                } else {
                    vDialPad.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 根据关键字过滤联系人
     *
     * @param callNum
     */
    public void filterContact(final String callNum) {
        listCallLog = callNum.isEmpty();
        // `lvCallLogs` becomes null after the binding's `unbind`, so a late text change must not
        // touch the views.
        if(lvCallLogs != null){
            // Empty digits restore the call log list, scrolled to the top, with the banner shown
            // and the add-contact row hidden.
            if (callNum.isEmpty()) {
                lvCallLogs.setAdapter(mCallLogAdapter);
                mCallLogAdapter.onDataChanged(callLogList);
                lvCallLogs.setSelection(0);
                banner.setVisibility(View.VISIBLE);
                ll_add_contact.setVisibility(View.GONE);

            } else {
                banner.setVisibility(View.GONE);
                ll_add_contact.setVisibility(View.VISIBLE);
                lvCallLogs.setAdapter(contactAdapter);
                // The adapter swap and visibility changes take effect first; the T9 search then
                // runs from the UI thread's queue. Each keystroke posts its own search and they
                // run in order, so the newest digits decide the final list.
                lvCallLogs.post(new Runnable() {
                    @Override
                    public void run() {
                        filterList = ContactManager.getInstance(mContext).t9Search(callNum);
                        contactAdapter.setSearchMode(callNum);
                        contactAdapter.onDataChanged(filterList);
                        lvCallLogs.setSelection(0);

                    }
                });
            }
        }

    }

    /**
     * A touch while the pad is visible marks `boardUp` on the activity and animates the pad away.
     * Returning false leaves the touch for the view's normal handling.
     */
    View.OnTouchListener onTouchLis = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (vDialPad.getVisibility() == View.VISIBLE) {
                activity.boardUp = true;
                keypadAnim(false);
            }
            return false;
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what `init` set up: the key sound player and the EventBus registration.
        KeyVoiceUtil.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }
}
