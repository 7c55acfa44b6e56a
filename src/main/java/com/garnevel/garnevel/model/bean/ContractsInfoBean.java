/*
 * List of protocols shown on the login page, each with a link address, a display name and a
 * checked flag.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 登录页展示的协议列表
 */
public class ContractsInfoBean {

    private List<DetailListBean> detailList;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public static class DetailListBean {

        private String appProtocolLinkAddress;
        /**
         * The checked flag is a string rather than a boolean, so callers compare its text value.
         */
        private String isChecked;
        private String protocolName;

        public String getAppProtocolLinkAddress() {
            return appProtocolLinkAddress;
        }

        public String getIsChecked() {
            return isChecked;
        }

        public String getProtocolName() {
            return protocolName;
        }
    }
}
