/*
 * Mutable bean for one purchasable function, filled through its setters.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 房间里可购买的一项智能功能（app/function/list 的 functions），number 为选购数量
 */
public class HouseChooInfo {
    private String functionId;
    private String name;
    /**
     * Kept as text as received, so it must be parsed before any arithmetic.
     */
    private String price;
    /**
     * An int that starts at 0, so an item counts as unselected until setNumber is called.
     */
    private int number;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
