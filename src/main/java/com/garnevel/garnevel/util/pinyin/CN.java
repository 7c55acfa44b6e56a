package com.garnevel.garnevel.util.pinyin;

/**
 * 可按拼音搜索的数据：中文名及可按数字搜索的字段
 */
public interface CN {

    /**
     * 用于拼音检索和排序的中文名
     */
    String chinese();

    /**
     * 手机号
     */
    String mobile();

    /**
     * 工号（可为null）
     */
    String userNo();

    /**
     * 金额
     */
    String amount();
}
