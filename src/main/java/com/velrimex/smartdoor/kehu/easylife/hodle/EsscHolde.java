/*
 * Finds the three text views of one list row by id once, when the holder is built, so the
 * RecyclerView binding code can fill name, desc and prince without looking them up again. The id
 * field is never assigned in this class.
 */
package com.velrimex.smartdoor.kehu.easylife.hodle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

public class EsscHolde extends RecyclerView.ViewHolder implements View.OnClickListener {
    public String id;
    public TextView name;
    public TextView desc;
    public TextView prince;

    public EsscHolde(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.tvName_essc);
        desc = (TextView) itemView.findViewById(R.id.tvDesc_essc);
        prince = (TextView) itemView.findViewById(R.id.tvPrice_essc);
        // Registering the holder as the item view's click listener sends every tap on the row to
        // onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
