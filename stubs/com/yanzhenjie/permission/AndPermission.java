/*
 * Stand-in for com.yanzhenjie.permission.AndPermission (AndPermission 1.x; the served build is for the
 * old support library and can't take an androidx activity or fragment).
 *   AndPermission.with(activity or fragment).requestCode(n).permission(...).callback(listener).start();
 * When all are granted already, onSucceed is called at once. Otherwise a headless androidx Fragment
 * (tag "AndPermission") is added to the activity's FragmentManager; it asks through
 * Fragment.requestPermissions, receives the answer itself and calls onSucceed (all granted) or
 * onFailed (with the denied ones), then removes itself.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(FragmentActivity activity) {
        return new Request(activity);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.requireActivity());
    }

    public static class Request {
        private final FragmentActivity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionListener listener;

        Request(FragmentActivity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            if (hasPermission(activity, permissions)) {
                listener.onSucceed(requestCode, new ArrayList<>(Arrays.asList(permissions)));
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.requestCode = requestCode;
            fragment.listener = listener;
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.beginTransaction().add(fragment, RequestFragment.TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, RequestFragment.FRAGMENT_REQUEST_CODE);
        }
    }

    /** 无界面的 Fragment：自己申请权限、自己收结果 */
    public static class RequestFragment extends Fragment {
        static final String TAG = "AndPermission";
        static final int FRAGMENT_REQUEST_CODE = 1;

        int requestCode;
        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener == null) {
                return;
            }
            if (denied.isEmpty() && !granted.isEmpty()) {
                listener.onSucceed(requestCode, granted);
            } else {
                listener.onFailed(requestCode, denied);
            }
        }
    }
}
