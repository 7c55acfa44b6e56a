package com.flyco.tablayout.listener;

/**
 * 替身（stand-in）：代替 FlycoTabLayout 的标签数据接口：标题、选中与未选中图标（资源 id，0 表示没有图标）。
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
