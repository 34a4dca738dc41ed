/*
 * Request body that adds one string, mblNo, to BaseReqData. It stays null until setMblNo is
 * called.
 */
package com.velrimex.library.bean.req;

public class AppMobileValRsqData extends BaseReqData {
    private String mblNo;

    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }
}
