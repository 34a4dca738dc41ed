/*
 * Immutable rental listing, built as name, desc, id with the id last.
 */
package com.velrimex.smartdoor.kehu.easylife.bean.vo;

/**
 * 房屋租赁的一条房源
 */
public class FwzlItem {
    private String name;
    private String desc;
    private String id;

    public FwzlItem(String name, String desc, String id) {
        this.name = name;
        this.desc = desc;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }
}
