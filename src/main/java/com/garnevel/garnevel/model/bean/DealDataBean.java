/*
 * Serializable holder of four deal strings; each starts as "", so getters return "" rather than
 * null unless a setter stores null.
 */
package com.garnevel.garnevel.model.bean;

import java.io.Serializable;

public class DealDataBean implements Serializable{
	/**
	 * A fixed serialVersionUID lets saved objects still load while the fields stay compatible;
	 * changing it makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String reqsn="";//交易流水号
	private String isBind="";//是否绑定0未绑定1已绑定
	private String businessNo="";//存管账号
	private String status = "";//0-初始化，1-完成
	public String getReqsn() {
		return reqsn;
	}
	public void setReqsn(String reqsn) {
		this.reqsn = reqsn;
	}
	public String getBusinessNo() {
		return businessNo;
	}
	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}
	public String getIsBind() {
		return isBind;
	}
	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
