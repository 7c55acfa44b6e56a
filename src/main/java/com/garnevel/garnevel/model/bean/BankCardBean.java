/*
 * Wraps a list of bank entries typed as RechangeOrWithdrawListBean.BanksBean, and nests a Channel
 * class that holds one pay channel type string.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

public class BankCardBean {
    /**
     * The list is stored and returned by reference with no copy, and it is null until set, so
     * callers must check it before iterating.
     */
    private List<RechangeOrWithdrawListBean.BanksBean> detailList;

    public List<RechangeOrWithdrawListBean.BanksBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<RechangeOrWithdrawListBean.BanksBean> detailList) {
        this.detailList = detailList;
    }

    public static class Channel {
        private String payChannelType;

        public String getPayChannelType() {
            return payChannelType;
        }

        public void setPayChannelType(String payChannelType) {
            this.payChannelType = payChannelType;
        }
    }

}
