/*
 * Read-only holder for a message type and a string map of parameters, with a readable string form
 * for logging.
 */
package com.garnevel.garnevel.model.bean;

import java.util.HashMap;

/**
 * H5 页面通过 JS 传给原生的消息：类型和参数
 */
public class H5Bean {

    private String type;
    private HashMap<String, String> data;

    public String getType() {
        return type;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Example: type share with data {id=1} prints H5Bean{type=share, data={id=1}}.
        return "H5Bean{type=" + type + ", data=" + data + "}";
    }
}
