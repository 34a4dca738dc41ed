/*
 * Immutable holder for one community message; every value is set once in the constructor, in the
 * order tag, desc, name, time.
 */
package com.velrimex.smartdoor.kehu.common.activity;

/**
 * 一条小区消息：标题、正文、发布人、时间
 */
public class XiaoxiItem {
    private String tag;
    private String desc;
    private String name;
    private String time;

    public XiaoxiItem(String tag, String desc, String name, String time) {
        this.tag = tag;
        this.desc = desc;
        this.name = name;
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
