/*
 * Door-access device entry with device id, room number and name, a tag name, and a client-side
 * expanded flag for list display.
 */
package com.velrimex.library.bean.vo;

/**
 * 门禁设备信息实体类
 */
public class Devices {
    /**
     * deviceId and roomNum have the same names as the fields of the remote door-opening request.
     */
    private String deviceId;
    private String roomNum;
    private String roomName;
    private String tagName;
    /**
     * 只在客户端使用：列表项是否展开
     */
    private boolean exp;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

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

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Defaults to false, so every device starts collapsed until setExp(true) is called.
     */
    public boolean isExp() {
        return exp;
    }

    public void setExp(boolean exp) {
        this.exp = exp;
    }
}
