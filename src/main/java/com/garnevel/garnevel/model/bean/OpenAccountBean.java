/*
 * Carries two account-opening status codes as strings with plain accessors; nothing here checks
 * that a value is one of the listed codes.
 */
package com.garnevel.garnevel.model.bean;

public class OpenAccountBean {
    public String getIsOpenDepository() {
        return isOpenDepository;
    }

    public void setIsOpenDepository(String isOpenDepository) {
        this.isOpenDepository = isOpenDepository;
    }

    private String isOpenDepository;   //"isOpenDepository": "是否已经开户 1：是  0：否";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;  //"status": "开户状态  0.初始化3 ：开户中，5：万易开户成功，6：平台确认徽商成功   注：备案 客户存管账户"
}
