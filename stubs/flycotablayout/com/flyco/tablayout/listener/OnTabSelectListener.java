package com.flyco.tablayout.listener;

/**
 * 替身（stand-in）：代替 FlycoTabLayout 的标签点击回调：点了另一个标签（onTabSelect）或当前标签（onTabReselect）。
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
