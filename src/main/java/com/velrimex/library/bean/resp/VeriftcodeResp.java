/*
 * Response extending BaseResp that adds one string, jrnNo, stored and returned as is.
 */
package com.velrimex.library.bean.resp;

public class VeriftcodeResp extends BaseResp {
    private String jrnNo;

    public String getJrnNo() {
        return jrnNo;
    }

    public void setJrnNo(String jrnNo) {
        this.jrnNo = jrnNo;
    }

}
