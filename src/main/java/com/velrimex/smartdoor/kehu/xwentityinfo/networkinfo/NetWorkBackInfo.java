/*
 * Holds the four string fields of a response record (rspInfo, seqNum, rspCd and responseTm) as a
 * Serializable bean. No field is parsed or validated here.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo;

import java.io.Serializable;

public class NetWorkBackInfo implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All four fields start null.
     */
    public NetWorkBackInfo(){}

    /**
     * The order is rspInfo, seqNum, rspCd, responseTm. Because every parameter is a String, a
     * misordered call still compiles.
     */
    public NetWorkBackInfo(String rspInfo, String seqNum, String rspCd, String responseTm) {
        this.rspInfo = rspInfo;
        this.seqNum = seqNum;
        this.rspCd = rspCd;
        this.responseTm = responseTm;
    }

    private String rspInfo;
    private String seqNum;
    private String rspCd;
    private String responseTm;

    public String getRspInfo() {
        return rspInfo;
    }

    public void setRspInfo(String rspInfo) {
        this.rspInfo = rspInfo;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public String getRspCd() {
        return rspCd;
    }

    public void setRspCd(String rspCd) {
        this.rspCd = rspCd;
    }

    public String getResponseTm() {
        return responseTm;
    }

    public void setResponseTm(String responseTm) {
        this.responseTm = responseTm;
    }
}
