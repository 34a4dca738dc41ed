/*
 * Shows a list of Devices in a RecyclerView: each row is a KaimenHolde over item_kaimen, and
 * binding passes the device at that position to the holder.
 */
package com.velrimex.smartdoor.kehu.index.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrimex.library.bean.vo.Devices;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.index.hodle.KaimenHolde;

import java.util.List;

public class KaimenAdapter extends RecyclerView.Adapter<KaimenHolde> {
    private List<Devices> data;

    @Override
    public KaimenHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KaimenHolde(View.inflate(parent.getContext(), R.layout.item_kaimen, null));
    }

    @Override
    public void onBindViewHolder(KaimenHolde holder, int position) {
        Devices item = data.get(position);
        holder.setDevice(item);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData supplies a list, so onBindViewHolder is never asked to
        // read a null list.
        return data == null ? 0 : data.size();
    }

    public void setData(List<Devices> data) {
        this.data = data;
    }

}
