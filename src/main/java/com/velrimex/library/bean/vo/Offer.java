/*
 * One row of the offer list, with every field held as a string; unlike the detail response, it
 * carries a single picture address.
 */
package com.velrimex.library.bean.vo;

/**
 * 优惠券列表项：编号、名称、价格、月销量和一张图片
 */
public class Offer {
    /**
     * ShopHolde keeps this id and passes it as the "offerId" extra when the row is tapped.
     */
    private String offerId;
    private String offerName;
    private String offerPrice;
    private String offerCount;
    /**
     * ShopHolde.setOffer loads this address into the row's image with Glide.
     */
    private String offerPic;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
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

    public String getOfferPic() {
        return offerPic;
    }

    public void setOfferPic(String offerPic) {
        this.offerPic = offerPic;
    }
}
