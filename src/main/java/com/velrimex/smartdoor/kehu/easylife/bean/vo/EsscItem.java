/*
 * Immutable second-hand item; the constructor order is name, desc, id, price, so id is the third
 * argument and not the first.
 */
package com.velrimex.smartdoor.kehu.easylife.bean.vo;

/**
 * 二手市场的一件物品
 */
public class EsscItem {
    private String name;
    private String desc;
    private String id;
    private String price;

    public EsscItem(String name, String desc, String id, String price) {
        this.name = name;
        this.desc = desc;
        this.id = id;
        this.price = price;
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

    public String getPrice() {
        return price;
    }
}
