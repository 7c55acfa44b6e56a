/*
 * Callback that receives an int code for each network change.
 */
package com.garnevel.garnevel.common.interf;

public interface NetEventHandler {
    // 网络变更会调用该方法
    void onNetChange(int netMobile);
}
