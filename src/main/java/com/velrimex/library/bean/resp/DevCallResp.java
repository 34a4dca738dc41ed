/*
 * Door-unit call response whose only extra field is the userId being called.
 */
package com.velrimex.library.bean.resp;

/**
 * 门口机呼叫的回应：被呼叫的用户
 */
public class DevCallResp extends BaseResp {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
