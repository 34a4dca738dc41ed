/*
 * Carries the room, device and picture address of a door-unit call from a push message to the call
 * screen.
 */
package com.velrimex.smartdoor.kehu.common.bean.req;

import java.io.Serializable;

/**
 * 门禁机呼叫的推送消息（极光自定义消息的 JSON），以 "pushmsg" 传给通话界面
 */
public class PushMsg implements Serializable {
    /**
     * Serializable lets the whole object travel as one Intent extra; every field must stay
     * serializable, which plain strings are.
     */
    private String roomNum;
    private String roomName;
    private String deviceId;
    private String picUrl;

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
