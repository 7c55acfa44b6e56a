/*
 * Callback pair reporting whether opening an account succeeded or failed.
 */
package com.garnevel.garnevel.common.interf;

public interface OpenAccountCallBack {
    void onOpenAccountSuccess();
    void onOpenAccountFailed();
}
