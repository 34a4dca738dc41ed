/*
 * Request body extending BaseReqData with deviceName and loginPwd strings. Both are kept as given
 * with no checks and are null until set.
 */
package com.velrimex.library.bean.req;

public class DevRegisterReqData extends BaseReqData{
    private String deviceName;
    private String loginPwd;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }
}
