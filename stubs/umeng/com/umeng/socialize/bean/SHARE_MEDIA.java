package com.umeng.socialize.bean;

/**
 * 替身（stand-in）：代替友盟分享 SDK 的分享平台枚举，只有代码用到的平台。
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    SMS
}
