/*
 * Caches the three text views of a message row and opens XiaoxiDescActivity when the whole row is
 * tapped, passing the row's desc. desc is rewritten by the adapter on each bind, so a recycled
 * holder always sends the text of the item it currently shows.
 */
package com.velrimex.smartdoor.kehu.common.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

public class XiaoxiHolde extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tag;
    public TextView name;
    public TextView time;
    public String desc;


    public XiaoxiHolde(View itemView) {
        super(itemView);
        tag = (TextView) itemView.findViewById(R.id.tv_tag_xiaoxi);
        name = (TextView) itemView.findViewById(R.id.tv_name_xiaoxi);
        time = (TextView) itemView.findViewById(R.id.tv_time_xiaoxi);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), XiaoxiDescActivity.class);
        intent.putExtra("desc",desc);
        // Started from the row view's own context rather than a stored activity reference.
        v.getContext().startActivity(intent);
    }


}
