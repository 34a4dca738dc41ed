/*
 * Binds a list of XiaoxiItem to XiaoxiHolde rows. The list comes by reference from setData, and
 * until it is set the adapter reports zero items. Each bind copies the item's desc into the holder
 * so a tap can pass it to the detail screen.
 */
package com.velrimex.smartdoor.kehu.common.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrimex.smartdoor.R;

import java.util.List;

public class XiaoxiAdapter extends RecyclerView.Adapter<XiaoxiHolde> {


    private List<XiaoxiItem> mdata;

    @Override
    public XiaoxiHolde onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout parameters are not applied against
        // the RecyclerView.
        return new XiaoxiHolde(View.inflate(parent.getContext(), R.layout.item_xiaoxi, null));
    }

    @Override
    public void onBindViewHolder(XiaoxiHolde holde, int position) {
        XiaoxiItem item = mdata.get(position);
        // desc is not shown in the row; it is stored for the holder's click handler.
        holde.desc = item.getDesc();
        holde.tag.setText(item.getTag());
        holde.name.setText(item.getName());
        holde.time.setText(item.getTime());

    }

    @Override
    public int getItemCount() {
        if (mdata == null) {
            return 0;
        }
        return mdata.size();
    }

    public void setData(List<XiaoxiItem> data) {
        mdata = data;
    }
}
