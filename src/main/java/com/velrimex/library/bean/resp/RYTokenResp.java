/*
 * Response extending BaseResp with one string, rcToken, which is null until set.
 */
package com.velrimex.library.bean.resp;

public class RYTokenResp extends BaseResp{
    private String rcToken;

    public String getRcToken() {
        return rcToken;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }
}
