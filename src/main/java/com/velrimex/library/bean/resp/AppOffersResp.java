/*
 * Response for the offer list, beyond the common fields; ShopsFragment hands getOfferList straight
 * to its list adapter.
 */
package com.velrimex.library.bean.resp;

import com.velrimex.library.bean.vo.Offer;

import java.util.List;

/**
 * APP优惠券列表的回应
 */
public class AppOffersResp extends BaseResp {
    private List<Offer> offerList;

    public List<Offer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<Offer> offerList) {
        this.offerList = offerList;
    }
}
