/*
 * Request body adding one string, maxId, to BaseReqData. It is null until set.
 */
package com.velrimex.library.bean.req;

public class AppOffersReqData extends BaseReqData {
    private String maxId;

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }
}
