/*
 * Request body for opening a door remotely: the room number, device and user, on top of the
 * tokenId inherited from BaseReqData.
 */
package com.velrimex.library.bean.req;

/**
 * 远程开门请求
 */
public class AppOpenDoorReqData extends BaseReqData {
    private String roomNum;
    private String deviceId;
    private String userId;

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
