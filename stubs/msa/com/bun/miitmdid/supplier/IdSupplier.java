package com.bun.miitmdid.supplier;

/**
 * 替身（stand-in）：代替移动安全联盟（MSA）设备标识 SDK 的 IdSupplier。
 */
public interface IdSupplier {

    String getOAID();

    void shutDown();
}
