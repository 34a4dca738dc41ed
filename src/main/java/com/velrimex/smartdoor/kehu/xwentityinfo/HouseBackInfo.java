/*
 * Records one chosen function as a value object whose fields are fixed by the constructor and have
 * no setters. It implements Serializable, so instances can be carried as a whole, for example
 * between screens.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

import java.io.Serializable;

/**
 * 选好的一项智能功能：所在房间、功能、数量和单价（功能选择 → 购买 → 支付）
 */
public class HouseBackInfo implements Serializable {
    /**
     * Pinned so the serialization id does not change when fields are added or removed, instead of
     * being computed from the class structure.
     */
    private static final long serialVersionUID = 1L;

    private String roomTypeId;
    private String tag;
    private String roomId;
    private String functionId;
    private String name;
    /**
     * Stored as an int and passed in exactly as given; no limit or sign check is made here.
     */
    private int count;
    /**
     * A double, whereas HouseChooInfo keeps its price as text, so callers convert before building
     * this object.
     */
    private double price;

    public HouseBackInfo(String roomTypeId, String tag, String roomId, String functionId, String name, int count, double price) {
        this.roomTypeId = roomTypeId;
        this.tag = tag;
        this.roomId = roomId;
        this.functionId = functionId;
        this.name = name;
        this.count = count;
        this.price = price;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public int getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }
}
