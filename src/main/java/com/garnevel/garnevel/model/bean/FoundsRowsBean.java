/*
 * Carries one row of money movement, with ids as ints, the two amounts as doubles and everything
 * else as Strings; values are only stored and returned, with no checks.
 */
package com.garnevel.garnevel.model.bean;

public class FoundsRowsBean {
    /**
     * int fields default to 0 when no value is set, so a zero id cannot be told apart from a
     * missing one.
     */
    private int id;
    private int userRealInfoId;
    private String moneyOperationType;//	string	Y	num：	交易类型	    转入,转出
    private String moneyDirection;//	string	Y	move	转入/转出 1/2
    /**
     * Held as a double, so an unset value reads as 0.0 and sums can pick up binary rounding, e.g.
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double moneyOperation;//	string	Y	金额
    /**
     * Same double storage as moneyOperation; nothing here checks that it matches an earlier
     * balance plus or minus the operation amount.
     */
    private double moneyAfterOperation;//	string	Y	余额
    private String remark;//	string	Y	备注
    private String createTime;//	string	Y	时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserRealInfoId() {
        return userRealInfoId;
    }

    public void setUserRealInfoId(int userRealInfoId) {
        this.userRealInfoId = userRealInfoId;
    }

    public String getMoneyOperationType() {
        return moneyOperationType;
    }

    public void setMoneyOperationType(String moneyOperationType) {
        this.moneyOperationType = moneyOperationType;
    }

    public String getMoneyDirection() {
        return moneyDirection;
    }

    public void setMoneyDirection(String moneyDirection) {
        this.moneyDirection = moneyDirection;
    }

    public double getMoneyOperation() {
        return moneyOperation;
    }

    public void setMoneyOperation(double moneyOperation) {
        this.moneyOperation = moneyOperation;
    }

    public double getMoneyAfterOperation() {
        return moneyAfterOperation;
    }

    public void setMoneyAfterOperation(double moneyAfterOperation) {
        this.moneyAfterOperation = moneyAfterOperation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
