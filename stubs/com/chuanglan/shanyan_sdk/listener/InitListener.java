/*
 * Stand-in for the ShanYan one-key sign-in SDK's listener com.chuanglan.shanyan_sdk.listener.InitListener
 * (the SDK is not served here); only what the app's code uses.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
