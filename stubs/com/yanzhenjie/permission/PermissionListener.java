/*
 * Stand-in for com.yanzhenjie.permission.PermissionListener (AndPermission 1.x; the served build is
 * for the old support library): the answer to a permission request.
 */
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    /** 全部允许 */
    void onSucceed(int requestCode, List<String> grantPermissions);

    /** 有被拒绝的，deniedPermissions 为被拒绝的那些 */
    void onFailed(int requestCode, List<String> deniedPermissions);
}
