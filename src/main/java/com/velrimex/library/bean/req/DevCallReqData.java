/*
 * Request body extending BaseReqData with two strings, picCode and roomNum. Both are null until
 * their setters run.
 */
package com.velrimex.library.bean.req;

public class DevCallReqData extends BaseReqData{
    private String picCode;
    private String roomNum;

    public String getPicCode() {
        return picCode;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
