/*
 * Binds second-hand items to item_essc rows through EsscHolde and keeps each row's item id on its
 * holder.
 */
package com.velrimex.smartdoor.kehu.easylife.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.easylife.bean.vo.EsscItem;
import com.velrimex.smartdoor.kehu.easylife.hodle.EsscHolde;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手市场列表：名称、说明和价格
 */
public class EsscAdapter extends RecyclerView.Adapter<EsscHolde> {
    /**
     * Starts empty, so getItemCount is 0 before setData; setData must not be given null.
     */
    private List<EsscItem> data = new ArrayList<>();

    @Override
    public EsscHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EsscHolde(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_essc, parent, false));
    }

    @Override
    public void onBindViewHolder(EsscHolde holder, int position) {
        EsscItem item = data.get(position);
        holder.id = item.getId();
        holder.name.setText(item.getName());
        holder.desc.setText(item.getDesc());
        // The price is a string with the yuan sign in front, so "35" shows as "￥35".
        holder.prince.setText("￥" + item.getPrice());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<EsscItem> data) {
        // Keeps the caller's list itself; later changes to that list show only after another
        // notify call.
        this.data = data;
        notifyDataSetChanged();
    }
}
