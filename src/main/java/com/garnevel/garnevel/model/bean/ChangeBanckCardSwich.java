/*
 * Holds one switch string for changing the depository card, passed through unchanged; it is null
 * until set, so it then matches neither the open nor the closed value.
 */
package com.garnevel.garnevel.model.bean;

public class ChangeBanckCardSwich {

    /**
     *  变更银行卡时 开闭开关  1 开启 2 关闭
     */
    private String isChangeDepositoryCard;

    public String getIsChangeDepositoryCard() {
        return isChangeDepositoryCard;
    }

    public void setIsChangeDepositoryCard(String isChangeDepositoryCard) {
        this.isChangeDepositoryCard = isChangeDepositoryCard;
    }
}
