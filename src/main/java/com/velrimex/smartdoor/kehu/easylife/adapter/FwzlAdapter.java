/*
 * Binds rental listings to item_fwzl rows through FwzlHolde and stores each row's item id on its
 * holder.
 */
package com.velrimex.smartdoor.kehu.easylife.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.easylife.bean.vo.FwzlItem;
import com.velrimex.smartdoor.kehu.easylife.hodle.FwzlHolde;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋租赁列表：标题和说明
 */
public class FwzlAdapter extends RecyclerView.Adapter<FwzlHolde> {
    /**
     * Empty until setData, so no rows show; setData must not be given null, because getItemCount
     * calls size on this list.
     */
    private List<FwzlItem> data = new ArrayList<>();

    @Override
    public FwzlHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FwzlHolde(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fwzl, parent, false));
    }

    @Override
    public void onBindViewHolder(FwzlHolde holder, int position) {
        FwzlItem item = data.get(position);
        holder.id = item.getId();
        holder.name.setText(item.getName());
        holder.desc.setText(item.getDesc());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<FwzlItem> data) {
        // The list is used as given, not copied, and notifyDataSetChanged rebinds every row.
        this.data = data;
        notifyDataSetChanged();
    }
}
