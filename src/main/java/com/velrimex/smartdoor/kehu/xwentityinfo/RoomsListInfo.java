/*
 * Mutable bean for one room type in a floor plan.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 户型的房间组成：房间类型名和间数，如 卧室 2
 */
public class RoomsListInfo {
    private String roomTypeName;
    /**
     * The count is kept as a string, so it must be parsed before it can be used as a number.
     */
    private String roomNum;

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
