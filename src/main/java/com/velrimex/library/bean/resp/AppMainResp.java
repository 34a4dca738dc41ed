/*
 * Response extending BaseResp with four strings and four lists, one list per bean type. Every
 * field is null until its setter runs. List getters return the stored list itself, and setters
 * keep the caller's reference, so a change made through either side is seen by both.
 */
package com.velrimex.library.bean.resp;

import com.velrimex.library.bean.vo.AdvsInfoListBean;
import com.velrimex.library.bean.vo.AttrAdvsInfoListBean;
import com.velrimex.library.bean.vo.HotAdvsInfoListBean;
import com.velrimex.library.bean.vo.HotTextAdvsListBean;

import java.util.List;

public class AppMainResp extends BaseResp{
    private String hotTextUrl;
    private String hotTextId;
    private String hotText;
    private String titleName;
    /**
     * The four lists hold different bean types. They are not checked against each other, for null
     * entries, or for being empty.
     */
    private List<HotAdvsInfoListBean> hotAdvsInfoList;
    private List<AttrAdvsInfoListBean> attrAdvsInfoList;
    private List<AdvsInfoListBean> advsInfoList;
    private List<HotTextAdvsListBean> hotTextAdvsList;

    public String getHotTextUrl() {
        return hotTextUrl;
    }

    public void setHotTextUrl(String hotTextUrl) {
        this.hotTextUrl = hotTextUrl;
    }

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

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<HotAdvsInfoListBean> getHotAdvsInfoList() {
        return hotAdvsInfoList;
    }

    public void setHotAdvsInfoList(List<HotAdvsInfoListBean> hotAdvsInfoList) {
        this.hotAdvsInfoList = hotAdvsInfoList;
    }

    public List<AttrAdvsInfoListBean> getAttrAdvsInfoList() {
        return attrAdvsInfoList;
    }

    public void setAttrAdvsInfoList(List<AttrAdvsInfoListBean> attrAdvsInfoList) {
        this.attrAdvsInfoList = attrAdvsInfoList;
    }

    public List<AdvsInfoListBean> getAdvsInfoList() {
        return advsInfoList;
    }

    public void setAdvsInfoList(List<AdvsInfoListBean> advsInfoList) {
        this.advsInfoList = advsInfoList;
    }

    public List<HotTextAdvsListBean> getHotTextAdvsList() {
        return hotTextAdvsList;
    }

    public void setHotTextAdvsList(List<HotTextAdvsListBean> hotTextAdvsList) {
        this.hotTextAdvsList = hotTextAdvsList;
    }
}
