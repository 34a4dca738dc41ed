/*
 * Response for one offer's detail: a list of picture addresses plus name, price and sales count,
 * on top of the common fields of BaseResp.
 */
package com.velrimex.library.bean.resp;

import java.util.List;

/**
 * APP优惠券详情的回应
 */
public class AppOfferdetailResp extends BaseResp {
    private List<String> offerPicList;
    private String offerName;
    /**
     * Price and count are kept as the strings received, so any arithmetic must parse them first.
     */
    private String offerPrice;
    private String offerCount;

    public List<String> getOfferPicList() {
        return offerPicList;
    }

    public void setOfferPicList(List<String> offerPicList) {
        this.offerPicList = offerPicList;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(String offerCount) {
        this.offerCount = offerCount;
    }
}
