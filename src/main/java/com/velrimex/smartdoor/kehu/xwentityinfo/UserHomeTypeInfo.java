/*
 * Serializable bean for a room, with both an empty constructor for parsers and a three-value
 * constructor for building one directly.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

import java.io.Serializable;

/**
 * 用户家里的一个房间（homePlan.rooms 的一项）
 */
public class UserHomeTypeInfo implements Serializable {
    /**
     * Pinned serialization id, so this class and its subclasses keep the same id when fields
     * change.
     */
    private static final long serialVersionUID = 1L;

    private String roomTypeId;
    private String tag;
    private String roomId;

    /**
     * HouseHaveInfo declares no constructor, so its implicit one calls this, and removing it would
     * break that subclass.
     */
    public UserHomeTypeInfo() {
    }

    /**
     * The arguments are taken in the order type id, tag, room id, and a swap would not be caught
     * because all three are strings.
     */
    public UserHomeTypeInfo(String roomTypeId, String tag, String roomId) {
        this.roomTypeId = roomTypeId;
        this.tag = tag;
        this.roomId = roomId;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
