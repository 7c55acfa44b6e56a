/*
 * Lists supported banks. Each bank has a name, limit text and logo URL as read-only strings.
 */
package com.garnevel.garnevel.model.bean;

import java.util.List;

/**
 * 支持的银行
 */
public class SupporteBankBean {

    private List<BanksBean> banks;

    public List<BanksBean> getBanks() {
        return banks;
    }

    /**
     * This type is not Parcelable or Serializable, unlike the card types elsewhere, so it cannot
     * be put into an Intent as-is.
     */
    public static class BanksBean {

        private String bankName;
        private String bankLimit;
        private String logoURL;

        public String getBankName() {
            return bankName;
        }

        public String getBankLimit() {
            return bankLimit;
        }

        public String getLogoURL() {
            return logoURL;
        }
    }
}
