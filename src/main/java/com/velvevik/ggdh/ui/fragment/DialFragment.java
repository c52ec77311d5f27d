/*
 * A dial screen: a number field sits over a two-page pager, with a DialPageFragment on page 0 and
 * a ContactPageFragment on page 1, and two tabs switch between the pages. Every edit of the number
 * strips spaces, passes the digits to page 0's filterContact, and shows or hides vMeetCall
 * depending on whether the edit inserted characters. updateEdit appends a code to the digits and
 * writes them back through PhoneUtil.phoneSubsection, and that write fires the watcher again. The
 * bound views must exist before initView and initListener use them.
 */
package com.velvevik.ggdh.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvevik.ggdh.R;
import com.velvevik.ggdh.utils.PhoneUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.velvevik.ggdh.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class DialFragment extends BaseFragment {

     public  @BindView(R.id.et_call_num) EditText etCallNumber;
     @BindView(R.id.tv_calllog) TextView vCallLog;
    @BindView(R.id.tv_contact) TextView vContact;
    @BindView(R.id.v_meetcall) LinearLayout vMeetCall;
    @BindView(R.id.tv_area_dial) TextView tvArea;
    @BindView(R.id.rlt_dial) RelativeLayout rlt_dial;

    @BindView(R.id.viewpager) CustomViewPager viewPager;
    /**
     * Order matters: the watcher casts index 0 to DialPageFragment, and click selects pages 0 and
     * 1 to match the two tabs.
     */
    private List<Fragment> pageList = new ArrayList<>();

    @Override
    protected View initLayout() {
        return View.inflate(mContext, R.layout.framgent_index,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup so rlt_dial is already bound when it is handed to
        // ImmersionBar.setTitleBar.
        ImmersionBar.setTitleBar(getActivity(),rlt_dial);
    }

    @Override
    protected void initView() {
        super.initView();
        // The screen starts on the call-log tab, which matches the pager's default page 0.
        vCallLog.setSelected(true);
        vContact.setSelected(false);

        etCallNumber.setCursorVisible(false);

        pageList.clear();
        pageList.add(new DialPageFragment());
        pageList.add(new ContactPageFragment());

        // The child fragment manager is used because these pages are nested inside this fragment,
        // not in the activity.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

    }

    @Override
    protected void initListener() { // 设置监听
        super.initListener();
        etCallNumber.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field instead of s and strips spaces, so a formatted "138 0013"
            // reaches the filter as "1380013".
            String num = etCallNumber.getText().toString().replaceAll(" ", "");
            DialPageFragment fragment = (DialPageFragment) pageList.get(0);
            fragment.filterContact(num);
            // Keeps the cursor after the last digit once updateEdit's setText has replaced the
            // text.
            etCallNumber.setSelection(etCallNumber.length());

            try {
                // count is the number of characters this edit inserted. A deletion (count 0) shows
                // vMeetCall and clears and hides tvArea; any insertion hides vMeetCall. A setText
                // from updateEdit inserts the whole new text, so count is nonzero there.
                if (count == 0) {
                    vMeetCall.setVisibility(View.VISIBLE);
                    tvArea.setText("");
                    tvArea.setVisibility(View.INVISIBLE);
                } else {
                    vMeetCall.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @OnClick({R.id.tv_calllog, R.id.tv_contact})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_calllog:
                // vMeetCall's selected state follows the contact tab: false on the call log, true
                // on contacts.
                vMeetCall.setSelected(false);
                vCallLog.setSelected(true);
                vContact.setSelected(false);
                viewPager.setCurrentItem(0);
                break;

            case R.id.tv_contact:
                vMeetCall.setSelected(true);
                vCallLog.setSelected(false);
                vContact.setSelected(true);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Example: the field shows "138 0" and code is "1", so num is "1380" and the field becomes
     * phoneSubsection("13801"). That setText triggers onTextChanged, which refilters and moves the
     * cursor to the end.
     */
    public void updateEdit(String code) {  // 格式化电话号码
        String num = etCallNumber.getText().toString().replaceAll(" ", "");
        etCallNumber.setText(PhoneUtil.phoneSubsection(num + code));
    }


    /**
     * Page count and page instances both come from pageList, so adding a page there adds it to the
     * pager.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageList.get(position);
        }

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment page = (Fragment) super.instantiateItem(container, position);
            pageList.set(position, page);
            return page;
        }
    }
}
