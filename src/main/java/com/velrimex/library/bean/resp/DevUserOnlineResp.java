/*
 * Online-status response; compare status with equals, since it is a string and not a number.
 */
package com.velrimex.library.bean.resp;

/**
 * 融云用户在线状态查询的回应：status 为 "1" 在线、"0" 不在线
 */
public class DevUserOnlineResp extends BaseResp {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
