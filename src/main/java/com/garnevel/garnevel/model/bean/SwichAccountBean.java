/*
 * Stores each previously logged-in account as a row in a local greenDAO table, for switching
 * accounts. Each row holds a phone number, password, avatar URL and sex, plus flags for the
 * current account and deletion.
 */
package com.garnevel.garnevel.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 已登录过的账号（切换账号用），存于本地数据库
 */
@Entity
public class SwichAccountBean {

    /**
     * A boxed Long, so a row not yet saved can have a null id.
     */
    @Id
    private Long id;
    @Unique
    private String phoneNum;
    private String passWord;
    private String imageUrl;
    private String sex;
    /**
     * These are stored flags, not derived values. Nothing in this class keeps only one row marked
     * as the current account, so callers must clear the others.
     */
    private boolean currentAccount;
    private boolean delete;

    public SwichAccountBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(boolean currentAccount) {
        this.currentAccount = currentAccount;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
