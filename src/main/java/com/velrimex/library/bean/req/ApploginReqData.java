/*
 * Request body extending BaseReqData with four strings: mblNo, loginPwd, chkNo and jrnNo, each
 * null until set. The setter for loginPwd sits at the end of the class, not beside its getter.
 */
package com.velrimex.library.bean.req;

public class ApploginReqData  extends BaseReqData{
    private String mblNo;
    private String loginPwd;
    private String chkNo;
    private String jrnNo;

    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getChkNo() {
        return chkNo;
    }

    public void setChkNo(String chkNo) {
        this.chkNo = chkNo;
    }

    public String getJrnNo() {
        return jrnNo;
    }

    public void setJrnNo(String jrnNo) {
        this.jrnNo = jrnNo;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }


}
