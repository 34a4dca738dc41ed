/*
 * Request body extending BaseReqData with six string fields. Each field has a plain getter and
 * setter with no validation or defaults, so a field left unset stays null.
 */
package com.velrimex.library.bean.req;

public class AppRegisterReqData extends BaseReqData{
    /**
     * mblNo, chkNo, jrnNo and loginPwd share their names with fields of ApploginReqData. clientId
     * and recCode appear only here.
     */
    private String mblNo;
    private String clientId;
    private String chkNo;
    private String jrnNo;
    private String recCode;
    private String loginPwd;

    public String getMblNo() {
        return mblNo;
    }

    public void setMblNo(String mblNo) {
        this.mblNo = mblNo;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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

    public String getRecCode() {
        return recCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }
}
