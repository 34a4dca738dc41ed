/*
 * Mutable bean for one tenant, where every field is a string that stays null until its setter
 * runs.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 租客列表（app/tenant/list 的 list）中的一位租客
 */
public class HouseManagerTaxInfo {
    private String userId;
    private String mobile;
    private String nickname;

    /**
     * Empty constructor lets a parser create the object first and fill it through the setters.
     */
    public HouseManagerTaxInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
