/*
 * Serializable holder of three public String fields, read and written directly without accessors.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;

public class FileData implements Serializable {
    public String type;//1 借款协议    2 风险告知书  3 出借协议 4 小额速

    public String creditId;

    public String investNum;
}
