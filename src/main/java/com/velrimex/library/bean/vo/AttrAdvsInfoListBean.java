/*
 * Has the same five string fields and accessors as AdvsInfoListBean, but it is a separate class
 * with no shared parent. An instance of one therefore cannot stand in for the other, and data must
 * be copied field by field. Values are stored as given and stay null until set.
 */
package com.velrimex.library.bean.vo;

/**
 * 广告明细详细信息实体类
 */
public class AttrAdvsInfoListBean {
    /**
     * 广告详情uuid
     */
    private String advsId;
    /**
     * 广告图片路径
     */
    private String advsPicUrl;
    /**
     * 广告链接类型
     */
    private String advsType;
    /**
     * 广告链接描述
     */
    private String advsText;
    /**
     * 广告链接路径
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

    public String getAdvsLinkedUrl() {
        return advsLinkedUrl;
    }

    public void setAdvsLinkedUrl(String advsLinkedUrl) {
        this.advsLinkedUrl = advsLinkedUrl;
    }

    /**
     * Getter and setter names match the field names, which property-based mapping relies on.
     */
    public String getAdvsId() {
        return advsId;
    }

    public void setAdvsId(String advsId) {
        this.advsId = advsId;
    }
}
