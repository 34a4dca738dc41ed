/*
 * Holds one hot-text entry: an id, the display text and the link it points to. All three are
 * strings stored exactly as set and stay null until assigned. Unlike the other advertisement
 * beans, it has no picture or type field.
 */
package com.velrimex.library.bean.vo;

/**
 * 焦点(热门文字)广告信息实体类
 */
public class HotTextAdvsListBean {
    /**
     * 焦点广告(热门文字)UUID
     */
    private String hotTextId;
    /**
     * 热门广告内容
     */
    private String hotText;
    /**
     * 热门广告内容链接
     */
    private String hotTextUrl;

    public String getHotTextId() {
        return hotTextId;
    }

    public void setHotTextId(String hotTextId) {
        this.hotTextId = hotTextId;
    }

    public String getHotText() {
        return hotText;
    }

    public void setHotText(String hotText) {
        this.hotText = hotText;
    }

    public String getHotTextUrl() {
        return hotTextUrl;
    }

    public void setHotTextUrl(String hotTextUrl) {
        this.hotTextUrl = hotTextUrl;
    }
}
