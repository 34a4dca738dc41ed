/*
 * Holds one row's TextView for MapAdapter, finding mapTv once when the row view is created so
 * binding a row needs no further lookups.
 */
package com.velrimex.smartdoor.kehu.wy.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

public class MapHolder extends RecyclerView.ViewHolder {

    public TextView mapTv;

    public MapHolder(View itemView) {
        super(itemView);

        mapTv= (TextView) itemView.findViewById(R.id.mapTv);
    }

}
