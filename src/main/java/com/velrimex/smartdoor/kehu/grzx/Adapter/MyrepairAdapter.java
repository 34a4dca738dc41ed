/*
 * Shows repair records in item_my_repair rows and fills each row's two text views from a Myrepair
 * through the nested Holder.
 */
package com.velrimex.smartdoor.kehu.grzx.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.grzx.bean.vo.Myrepair;

import java.util.List;

/**
 * 我的报修列表：每行显示报修时间和报修人电话
 */
public class MyrepairAdapter extends RecyclerView.Adapter<MyrepairAdapter.Holder> {
    /**
     * Null until setItems is called; while it is null, getItemCount reports 0 rows instead of
     * failing.
     */
    private List<Myrepair> mItems;

    public void setItems(List<Myrepair> items) {
        // Only swaps the list; RecyclerView redraws from it once it is told through a notify call.
        mItems = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_repair, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Myrepair item = mItems.get(position);
        holder.retime.setText(item.getRetime());
        holder.retel.setText(item.getRetel());
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Looks up the two text views once per created row, so binding only sets text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView retime;
        TextView retel;

        Holder(View itemView) {
            super(itemView);
            retime = (TextView) itemView.findViewById(R.id.tv_retime);
            retel = (TextView) itemView.findViewById(R.id.tv_retel);
        }
    }
}
