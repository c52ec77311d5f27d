/*
 * Base class for the app's fragments that fixes the setup order and provides shared dialogs.
 * onCreateView takes the root view from the subclass's initLayout and binds ButterKnife fields to
 * it. onViewCreated then calls init, initData, initView and initListener in that order, so later
 * hooks can use what earlier ones set. Subclasses also get a reusable loading dialog, a single
 * progress dialog and a two-button confirmation dialog.
 */
package com.velvevik.ggdh.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.velvevik.ggdh.presenter.OnDialogClick;
import com.velvevik.ggdh.widget.CustomNormalDialog;
import com.velvevik.ggdh.widget.LoadingDialog;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Framgent所对应的View
     */
    private View mView;
    //loading的dialog
    private Dialog dialog;

    protected Context mContext;

    private ProgressDialog mProgressDialog;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity, captured once in onCreate; every dialog helper below
        // builds on it.
        mContext = getActivity();
    }

    /**
     * 获取布局文件的View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater and container are ignored, so initLayout must inflate its own view.
        mView = initLayout();
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initData();
        initView();
        initListener();
    }

    protected void init() {
    }

    /**
     * 初始化布局文件
     */
    protected abstract View initLayout();

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initView() {
    }

    protected void loadProgressDialog(String message) {
        // Any earlier progress dialog is dismissed first, so this fragment shows at most one at a
        // time.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showLoading() {
        // One loading dialog is created on first use and reused afterwards, so repeated calls do
        // not stack dialogs.
        if (dialog == null) {
            dialog = LoadingDialog.createDialog(mContext);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void baseTipDialog(String msg, String left, String right, final OnDialogClick listener) {
        final CustomNormalDialog dialog = new CustomNormalDialog(mContext, msg, left, right, true);
        dialog.inite();
        dialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                dialog.dismiss();
                listener.onOkClick();
            }
        });
        dialog.show();
    }

}
