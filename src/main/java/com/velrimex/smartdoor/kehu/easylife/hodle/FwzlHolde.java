/*
 * Finds the two text views of one list row by id once, when the holder is built, so the binding
 * code can set name and desc directly. The id field is never assigned here.
 */
package com.velrimex.smartdoor.kehu.easylife.hodle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

public class FwzlHolde extends RecyclerView.ViewHolder implements View.OnClickListener {
    public String id;
    public TextView name;
    public TextView desc;

    public FwzlHolde(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.tvName_ffzl);
        desc = (TextView) itemView.findViewById(R.id.tvDesc_ffzl);
        // The holder itself becomes the row's click listener, so every tap on the row reaches
        // onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
