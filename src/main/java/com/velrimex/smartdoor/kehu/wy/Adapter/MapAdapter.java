/*
 * Feeds a RecyclerView one row per string: onCreateViewHolder inflates item_xqdt into a MapHolder,
 * and onBindViewHolder writes the string at that position into the holder's mapTv.
 */
package com.velrimex.smartdoor.kehu.wy.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velrimex.smartdoor.R;

import java.util.List;

public class MapAdapter extends RecyclerView.Adapter<MapHolder> {

    //数据
    List<String> mData;

    @Override
    public MapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //明确adapter中得Holder，并绑定item
        return new MapHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_xqdt,parent,false));
    }

    @Override
    public int getItemCount() {
        // mData stays unset until SetData is called, so SetData must run before the list asks for
        // its count.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(MapHolder holder, final int position) {
        //赋值
        holder.mapTv.setText(mData.get(position));
    }
    //提供数据
    public void SetData(List<String> Data){
        // Keeps the caller's list object itself, so later edits to that list appear in the rows.
        mData=Data;
    }
}
