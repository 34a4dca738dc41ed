/*
 * Request body naming the Rong user whose online status is asked for, plus the inherited tokenId.
 */
package com.velrimex.library.bean.req;

/**
 * 融云用户在线状态查询，以表单 userId= 发送
 */
public class DevUserOnlineData extends BaseReqData {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
