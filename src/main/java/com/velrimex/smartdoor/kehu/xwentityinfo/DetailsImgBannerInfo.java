/*
 * Holds an image reference as either a picUrl string or an int imgRes, with plain getters and
 * setters. Neither field is checked here, and neither is preferred over the other.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

public class DetailsImgBannerInfo {
    private String picUrl;
    private int imgRes;

    /**
     * Leaves picUrl null and imgRes 0 until the setters run.
     */
    public DetailsImgBannerInfo(){}

    public DetailsImgBannerInfo(String picUrl, int imgRes) {
        this.picUrl = picUrl;
        this.imgRes = imgRes;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
