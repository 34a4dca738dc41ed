/*
 * Holds one advertisement entry as five independent string fields, each with a plain getter and
 * setter, so bean-style mappers can fill and read it by property name. No field is validated,
 * defaulted or derived, and every value stays null until it is set.
 */
package com.velrimex.library.bean.vo;

/**
 * 广告明细信息实体类
 */
public class AdvsInfoListBean {
    /**
     * 广告明细UUID
     */
    private String advsId;
    /**
     * 广告图片地址
     */
    private String advsPicUrl;
    /**
     * 广告链接类型
     */
    private String advsType;
    /**
     * 广告类型描述
     */
    private String advsText;
    /**
     * 广告链接地址
     */
    private String advsLinkedUrl;

    public String getAdvsPicUrl() {
        return advsPicUrl;
    }

    public void setAdvsPicUrl(String advsPicUrl) {
        this.advsPicUrl = advsPicUrl;
    }

    /**
     * advsType is kept as raw text; nothing here interprets its values or checks them against
     * advsLinkedUrl.
     */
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

    public String getAdvsId() {
        return advsId;
    }

    public void setAdvsId(String advsId) {
        this.advsId = advsId;
    }
}
