package com.garnevel.garnevel.model;

import com.garnevel.garnevel.model.bean.BaseResponse;

/**
 * setViewData receives plain text, while isNotTwohundred gets the whole BaseResponse, so its code
 * and message stay readable.
 */
public interface BaseView {

    /**
     * @return 请求的接口Url
     */
    String getDefaultUrl();

    /**
     * 显示加载动画
     */
    void showLoading();


    /**
     * 隐藏加载动画
     */
    void hideLoading();


    /**
     * 设置数据
     *
     * @param data
     */
    void setViewData(String data);


    /**
     * 请求数据，网络或者其他异常
     *
     * @param netError 数据
     */
    void isNotTwohundred(BaseResponse netError);

    /**
     * 无网络
     */
    void noNetWork();

}
