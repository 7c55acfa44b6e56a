/*
 * Carries one member reward earned by a successful loan: its id, name, type, amount and claim
 * status, all as strings. It is Serializable, so it can travel in an Intent or Bundle.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;

/**
 * 出借成功获得的会员奖励
 * prizeType：1 月度礼包，2 等级礼包，3 任务奖励；status：0 未领取
 */
public class PrizeListBean implements Serializable {

    private String prizeId;
    private String prizeName;
    private String prizeType;
    private String prizeAmt;
    private String status;

    public String getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public String getPrizeAmt() {
        return prizeAmt;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is the only field with a setter. Code holding the same instance sees the change.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
