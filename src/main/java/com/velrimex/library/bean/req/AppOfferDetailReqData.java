/*
 * Request body adding a package-private offerId string to BaseReqData. Classes in this package can
 * reach it without the setter.
 */
package com.velrimex.library.bean.req;

public class AppOfferDetailReqData extends BaseReqData {
    String offerId;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }
}
