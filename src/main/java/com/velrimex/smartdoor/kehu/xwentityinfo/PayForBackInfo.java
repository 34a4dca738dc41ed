/*
 * Serializable value object that pairs a room's type and tag with the text listing its chosen
 * functions, all fixed by the constructor.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

import java.io.Serializable;

/**
 * 一个房间所选功能的文字说明，如 "主灯x2,"
 */
public class PayForBackInfo implements Serializable {
    /**
     * Fixed serialization id, so stored or passed copies stay compatible when fields change.
     */
    private static final long serialVersionUID = 1L;

    private String roomTypeId;
    private String tag;
    /**
     * Holds already formatted text; nothing in this class builds or parses it.
     */
    private String content;

    public PayForBackInfo(String roomTypeId, String tag, String content) {
        this.roomTypeId = roomTypeId;
        this.tag = tag;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }
}
