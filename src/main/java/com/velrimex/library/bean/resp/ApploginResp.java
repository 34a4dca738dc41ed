/*
 * Login response that carries the session tokenId, the user id and the mobile number besides the
 * common BaseResp fields.
 */
package com.velrimex.library.bean.resp;

/**
 * APP登录的回应
 */
public class ApploginResp extends BaseResp {
    /**
     * New request bodies read their tokenId from Global.tokenId, not from this object.
     */
    private String tokenId;
    private String userId;
    private String mblNo;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }
}
