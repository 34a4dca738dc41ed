/*
 * Single-field bean whose image address is stored as text and set and read through plain
 * accessors.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 商品图片一项（BuyGoodsYListAdapter 只读它的图片地址）
 */
public class BuyGoodsYInfo {
    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
