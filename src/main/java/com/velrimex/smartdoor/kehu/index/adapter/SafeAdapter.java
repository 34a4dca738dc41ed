/*
 * Shows SafeItem entries in item_safe rows and sets the name and description on a nested Holder
 * that caches the two text views.
 */
package com.velrimex.smartdoor.kehu.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.bean.vo.SafeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭安全列表：每行名称和说明
 */
public class SafeAdapter extends RecyclerView.Adapter<SafeAdapter.Holder> {
    /**
     * Starts empty, so no rows show before setData; setData must not be given null.
     */
    private List<SafeItem> data = new ArrayList<>();

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(data.get(position).getName());
        holder.desc.setText(data.get(position).getDesc());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<SafeItem> data) {
        // The caller's list is kept as it is, and notifyDataSetChanged rebinds every row.
        this.data = data;
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;

        /**
         * findViewById runs once per created row, not on each bind.
         */
        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvName_safe);
            desc = (TextView) itemView.findViewById(R.id.tvDesc_safe);
        }
    }
}
