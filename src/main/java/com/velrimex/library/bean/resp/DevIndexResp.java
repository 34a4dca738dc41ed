/*
 * Response extending BaseResp with a list and a note. Unlike AppMainResp's advsInfoList of beans,
 * this advsInfoList holds plain String entries.
 */
package com.velrimex.library.bean.resp;

import java.util.List;

public class DevIndexResp extends BaseResp{

    private List<String> advsInfoList;
    private String advsNote;

    public List<String> getAdvsInfoList() {
        return advsInfoList;
    }

    public void setAdvsInfoList(List<String> advsInfoList) {
        this.advsInfoList = advsInfoList;
    }

    public String getAdvsNote() {
        return advsNote;
    }

    public void setAdvsNote(String advsNote) {
        this.advsNote = advsNote;
    }
}
