package com.bun.miitmdid.core;

import android.content.Context;

/**
 * 替身（stand-in）：代替 MSA 设备标识 SDK 的 MdidSdk。
 * 作为不支持设备标识的设备作答：InitSdk 返回 1008612（不支持的设备），不回调监听器，由调用方走自己的退路。
 */
public class MdidSdk {

    /** 不支持的设备 */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public int InitSdk(Context context, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
