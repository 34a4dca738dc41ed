/*
 * Groups five string values (TCC, TCCDZ, lotLeft, plan and username) into a mutable bean with an
 * empty and a full constructor. Nothing is validated or converted.
 */
package com.velrimex.smartdoor.kehu.xwentityinfo;

public class ParkCarListInfo {
    private String TCC;
    private String TCCDZ;
    private String lotLeft;
    private String plan;
    private String username;

    public ParkCarListInfo(){}

    /**
     * All five parameters are Strings, so the compiler cannot catch a swapped argument. Keep the
     * order TCC, TCCDZ, lotLeft, plan, username.
     */
    public ParkCarListInfo(String TCC, String TCCDZ, String lotLeft, String plan, String username) {
        this.TCC = TCC;
        this.TCCDZ = TCCDZ;
        this.lotLeft = lotLeft;
        this.plan = plan;
        this.username = username;
    }

    /**
     * The accessors keep the upper-case field names, producing getTCC and getTCCDZ.
     */
    public String getTCC() {
        return TCC;
    }

    public void setTCC(String TCC) {
        this.TCC = TCC;
    }

    public String getTCCDZ() {
        return TCCDZ;
    }

    public void setTCCDZ(String TCCDZ) {
        this.TCCDZ = TCCDZ;
    }

    public String getLotLeft() {
        return lotLeft;
    }

    public void setLotLeft(String lotLeft) {
        this.lotLeft = lotLeft;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
