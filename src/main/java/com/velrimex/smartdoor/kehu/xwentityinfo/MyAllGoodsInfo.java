/*
 * Value object built once through the constructor, exposing its three fields read-only.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

/**
 * 产品介绍列表的一项：图片资源、名称和说明
 */
public class MyAllGoodsInfo {
    /**
     * An int resource id, not an image address, so it is drawn from the app's own resources.
     */
    private int logo;
    private String title;
    private String content;

    public MyAllGoodsInfo(int logo, String title, String content) {
        this.logo = logo;
        this.title = title;
        this.content = content;
    }

    public int getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
