/*
 * Describes one hot-article item with the same field set as AdvsInfoListBean: id, picture URL,
 * type, text and link. Each is a string stored as given, with a matching getter and setter.
 * Nothing is checked or computed, so every field stays null until a setter or mapper fills it.
 */
package com.velrimex.library.bean.vo;

/**
 * 焦点(热门文章)广告详细信息实体类
 */
public class HotAdvsInfoListBean {

    /**
     * 热门文章UUID
     */
    private String advsId;
    /**
     * 热门文章图片地址
     */
    private String advsPicUrl;
    /**
     * 热门文章类型
     */
    private String advsType;
    /**
     * 热门文章描述
     */
    private String advsText;
    /**
     * 热门文章链接
     */
    private String advsLinkedUrl;

    public String getAdvsPicUrl() {
        return advsPicUrl;
    }

    public void setAdvsPicUrl(String advsPicUrl) {
        this.advsPicUrl = advsPicUrl;
    }

    public String getAdvsType() {
        return advsType;
    }

    public void setAdvsType(String advsType) {
        this.advsType = advsType;
    }

    public String getAdvsText() {
        return advsText;
    }

    public void setAdvsText(String advsText) {
        this.advsText = advsText;
    }

    /**
     * The link is returned exactly as stored; no URL parsing or prefixing happens here.
     */
    public String getAdvsLinkedUrl() {
        return advsLinkedUrl;
    }

    public void setAdvsLinkedUrl(String advsLinkedUrl) {
        this.advsLinkedUrl = advsLinkedUrl;
    }

    public String getAdvsId() {
        return advsId;
    }

    public void setAdvsId(String advsId) {
        this.advsId = advsId;
    }
}
