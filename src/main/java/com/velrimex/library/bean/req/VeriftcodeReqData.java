/*
 * Request body with mblNo and smsType strings on top of BaseReqData.
 */
package com.velrimex.library.bean.req;

public class VeriftcodeReqData extends BaseReqData{
    private String mblNo;

    /**
     * Starts as "1", so an instance whose setSmsType is never called still holds that value.
     */
    private String smsType="1";

    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
