/*
 * Fills one shop row from an Offer and, when the row is tapped, opens ShopDeatilActivity for that
 * offer.
 */
package com.velrimex.smartdoor.kehu.index.hodle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrimex.library.bean.vo.Offer;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.activity.ShopDeatilActivity;

/**
 * 商品列表的一行：图片、名称、价格和月销量；点一行打开该商品的详情
 */
public class ShopHolde extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Kept from the last setOffer call so onClick knows which offer to open; it is null if
     * setOffer has not run.
     */
    public String id;
    public ImageView image;
    public TextView name;
    public TextView price;
    public TextView count;

    public ShopHolde(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image_shop);
        name = (TextView) itemView.findViewById(R.id.tvName_shop);
        price = (TextView) itemView.findViewById(R.id.tvPrice_shop);
        count = (TextView) itemView.findViewById(R.id.tvCount_shop);
        // One listener is set per holder and reads id at click time, so a recycled row opens the
        // offer it currently shows.
        itemView.setOnClickListener(this);
    }

    public void setOffer(Offer offer) {
        id = offer.getOfferId();
        Glide.with(image.getContext()).load(offer.getOfferPic()).into(image);
        name.setText(offer.getOfferName());
        // An offer price of "12" shows as "￥ 12/个", and a count of "30" shows as "月销 30".
        price.setText("￥ " + offer.getOfferPrice() + "/个");
        count.setText("月销 " + offer.getOfferCount());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ShopDeatilActivity.class);
        intent.putExtra("offerId", id);
        v.getContext().startActivity(intent);
    }
}
