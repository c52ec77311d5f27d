/*
 * Contacts page that lists contacts from ContactManager, lets the user jump to a starting letter,
 * filter with a search box and add the typed number as a contact. readContact asks ContactManager
 * to load, and the list fills when the EventBus subscriber getInfo gets load_contact_finish and
 * hands ContactManager.CONTACTLIST to the adapter. A button in the no-permission layout requests
 * READ_CONTACTS and offers a retry dialog after a refusal. Registration on EventBus in init is
 * paired with unregistration in onDestroyView.
 */
package com.velvevik.ggdh.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.adapter.ContactAdapter;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.ui.activity.ContactDetailActivity;
import com.velvevik.ggdh.utils.ContactManager;
import com.velvevik.ggdh.utils.LogUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.velvevik.ggdh.widget.AlphaView;
import com.velvevik.ggdh.widget.CustomNormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录页面
 */
public class ContactPageFragment extends BaseFragment {

    public static final int READ_WRITE_CONTACTS = 1000;
    //title
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.bt_search_del)
    ImageView vDelSearch;
    //无权限
    @BindView(R.id.ll_no_permission)
    LinearLayout ll_no_permission;
    //有联系人
    @BindView(R.id.lv_contact)
    ListView lvContacts;
    @BindView(R.id.alpha)
    AlphaView alphaView;
    @BindView(R.id.tv_alpha)
    TextView tvLetter;
    @BindView(R.id.ll_item)
    LinearLayout ll_add_contact;

    @BindView(R.id.bt_one_key)
    TextView open;

    /**
     * Set from getParentFragment in initView; the cast fails if the parent fragment is not a
     * DialFragment.
     */
    private DialFragment parent;
    //联系人适配器
    private ContactAdapter mContactAdapter;
    private ArrayList<ContactBean> mListFilter;

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.fragment_contact, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), tvTitle);
    }

    @Override
    protected void init() {
        super.init();
        // Registering here, before initView starts the first contact load, means getInfo is
        // already subscribed when that load's finish event is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        parent = (DialFragment) getParentFragment();
        //适配器
        mContactAdapter = new ContactAdapter(mContext);
        lvContacts.setAdapter(mContactAdapter);
        // The load starts whether or not READ_CONTACTS has been granted; the no-permission layout
        // is hidden only when results arrive or the permission is granted.
        readContact();
    }

    private void readContact() {
        ContactManager.getInstance(mContext).loadContactData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        alphaView.setOnRulerChangedListener(rulerLis);

        etSearch.addTextChangedListener(searchWacher);
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked contact and its position go to ContactDetailActivity as the extras
                // data and position; the position counts rows in the adapter's current list, which
                // may be a search result.
                ContactBean item = mContactAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("data", item);
                startActivity(intent);
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactPermission();
            }
        });
    }

    private void requestContactPermission() {
        // Runtime permission prompts exist only from API 23 (M); below that the permission is
        // granted at install, so contacts are read straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission(READ_WRITE_CONTACTS);
        } else {
            readContact();
        }
    }

    public void checkPermission(int requestCode) {
        // 检查权限
        if (!AndPermission.hasPermission(mContext, Manifest.permission.READ_CONTACTS)) {
            // Without READ_CONTACTS the request goes through AndPermission and its result arrives
            // in permissionListener; if the permission is already held, contacts are read at once.
            AndPermission.with(this)
                    .requestCode(READ_WRITE_CONTACTS)
                    .permission(Manifest.permission.READ_CONTACTS)
                    .callback(permissionListener)
                    .start();
        } else {
            readContact();
        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            //权限获取成功刷新联系人
            readContact();
            ll_no_permission.setVisibility(View.GONE);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A refusal shows the no-permission layout and offers a retry dialog; choosing 重新授权
            // calls checkPermission again, so the cycle repeats until the user grants or picks
            // 残忍拒绝.
            ll_no_permission.setVisibility(View.VISIBLE);
            reTipDialog();
        }
    };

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
                checkPermission(READ_WRITE_CONTACTS);
            }
        });
        dialog.show();
    }

    //联系人读取/改变回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(String event) {
        // Other string events on the bus are ignored; a finished load hides the no-permission
        // layout and replaces the adapter data with the full ContactManager.CONTACTLIST.
        if (event.equals("load_contact_finish")) {
            ll_no_permission.setVisibility(View.GONE);
            LogUtil.i("ContactManager", "刷新联系人列表");
            mContactAdapter.onDataChanged(ContactManager.CONTACTLIST);
        }
    }

    //字母表
    AlphaView.OnRulerChangedListener rulerLis = new AlphaView.OnRulerChangedListener() {

        @Override
        public void onTextChanged(char word) {
            // Does nothing until initView has created the adapter.
            if (mContactAdapter == null) {
                return;
            }
            String letter = "" + word;
            int index = mContactAdapter.getAlphaIndexed(letter);
            // The list jumps and the large letter appears only when the adapter returns an index
            // other than -10; for example, a letter for which the adapter returns 5 selects row 5
            // and shows that letter.
            if (index != -10) {
                tvLetter.setText(letter);
                tvLetter.setVisibility(View.VISIBLE);
                lvContacts.setSelection(index);
            }

        }

        @Override
        public void onActionChanged(boolean isTouch) {
            // When the finger lifts, the letter overlay is hidden after 500 ms.
            if (!isTouch) {
                tvLetter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvLetter.setVisibility(View.GONE);
                    }
                }, 500);
            }
        }

        @Override
        public void onSearchPressed() {

        }
    };

    //监听搜索框
    private TextWatcher searchWacher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while the box has text.
            vDelSearch.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            searchText(s.toString());
        }
    };

    //搜索过滤
    private void searchText(final String text) {
        // The adapter is given the search text first, even when it is empty, before its data is
        // replaced.
        mContactAdapter.setSearchMode(text);
        // Clearing the box restores the full list at once and scrolls to the top. A non-empty
        // query is searched in a runnable posted to the list, so the search runs after the current
        // text-change callback returns.
        if (TextUtils.isEmpty(text)) {
            mContactAdapter.onDataChanged(ContactManager.CONTACTLIST);
            lvContacts.setSelection(0);
        } else {
            lvContacts.post(new Runnable() {
                @Override
                public void run() {
                    mListFilter = ContactManager.getInstance(mContext).searchByKeyword(text);
                    mContactAdapter.onDataChanged(mListFilter);
                    lvContacts.setSelection(0);
                    //搜索无结果，展示添加联系人的布局
                    if (mListFilter != null && mListFilter.isEmpty()) {
                        ll_add_contact.setVisibility(View.VISIBLE);
                    } else {
                        ll_add_contact.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @OnClick({R.id.add_new_contact, R.id.add_contact, R.id.bt_search_del})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.add_new_contact:
                // Both add actions take the trimmed search text as the number; add_new_contact
                // passes an empty second argument to addNewContact.
                String new_num = etSearch.getText().toString().trim();
                ContactManager.getInstance(mContext).addNewContact(new_num,"");
                break;
            case R.id.add_contact:
                String old_num = etSearch.getText().toString().trim();
                ContactManager.getInstance(mContext).addOldContact(old_num);
                break;
            case R.id.bt_search_del:
                etSearch.setText("");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering when the view is destroyed pairs with init, which registers again each
        // time the view is recreated; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this);
    }

}
