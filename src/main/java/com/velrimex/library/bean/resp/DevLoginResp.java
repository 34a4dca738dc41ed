/*
 * Response extending BaseResp with two identifier strings, three long values and a room name. The
 * longs start at 0 and the strings at null until set. The accessors store and return values
 * without conversion or checks.
 */
package com.velrimex.library.bean.resp;

public class DevLoginResp extends BaseResp {
    private String userId;

    private String tokenId;
    /**
     * Kept as raw longs with no unit or range enforced here, so callers must agree on what each
     * number means.
     */
    private long idleTime;
    private long updateTime;
    private long changeTime;
    private String roomName;

    public String getUserId() {
        return userId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }
}
