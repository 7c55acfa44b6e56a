package com.bun.miitmdid.core;

import android.content.Context;

/**
 * 替身（stand-in）：代替 MSA 设备标识 SDK 的 MdidSdkHelper，答复同 {@link MdidSdk}：不支持的设备。
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        return MdidSdk.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
