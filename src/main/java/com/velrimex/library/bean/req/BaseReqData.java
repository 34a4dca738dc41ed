package com.velrimex.library.bean.req;

import com.velrimex.library.utils.Global;

/**
 * 请求报文 body 的基类，带上当前会话的 tokenId。
 * tokenId 在创建时从 Global 取得，之后 Global.clear 也不影响已创建的请求。
 */
public class BaseReqData {
    private String tokenId = Global.tokenId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
