/*
 * Response extending BaseResp with a single string, registedFlg. It is returned exactly as stored
 * and is null if never set.
 */
package com.velrimex.library.bean.resp;

public class AppMobileValResp extends BaseResp {
    private String registedFlg;

    public String getRegistedFlg() {
        return registedFlg;
    }

    public void setRegistedFlg(String registedFlg) {
        this.registedFlg = registedFlg;
    }
}
