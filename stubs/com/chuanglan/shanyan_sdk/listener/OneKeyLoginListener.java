/*
 * Stand-in for the ShanYan one-key sign-in SDK's listener com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
 * (the SDK is not served here); only what the app's code uses.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
