/*
 * Common response fields extended by the response classes in this package: a code, an info text, a
 * key and a time, all strings. Being Serializable, it lets subclasses be serialized too.
 */
package com.velrimex.library.bean.resp;

import java.io.Serializable;

public class BaseResp implements Serializable {
    private String rspCd;

    private String rspInfo;
    private String key;

    private String responseTm;

    /**
     * True only for the exact code "0000". Because equals is called on the literal, a null rspCd
     * yields false instead of throwing.
     */
    public boolean isOk(){
        return "0000".equals(rspCd);
    }

    public String getRspCd() {
        return rspCd;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public String getRspInfo() {
        return rspInfo;
    }

    public void setRspInfo(String rspInfo) {
        this.rspInfo = rspInfo;
    }

    public String getResponseTm() {
        return responseTm;
    }

    public void setResponseTm(String responseTm) {
        this.responseTm = responseTm;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
