/*
 * Shows a list of Offer items in a RecyclerView, inflating each row from item_shops into a
 * ShopHolde and handing it the offer at that position.
 */
package com.velrimex.smartdoor.kehu.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrimex.library.bean.vo.Offer;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.hodle.ShopHolde;

import java.util.List;

public class ShopItemAdapter extends RecyclerView.Adapter<ShopHolde> {
    private List<Offer> data;

    @Override
    public ShopHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopHolde(View.inflate(parent.getContext(), R.layout.item_shops, null));
    }

    @Override
    public void onBindViewHolder(ShopHolde holder, int position) {
        holder.setOffer(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<Offer> data) {
        // Keeps the caller's list itself, not a copy, so changes to it appear when rows are next
        // counted or bound.
        this.data = data;
    }
}
