/*
 * Shows city or area names and hands a tapped row to a Handler rather than acting on it. Each bind
 * attaches a click listener that builds a Message with what=ChooseCitysActivity.CHANGELISTITEM and
 * a Bundle holding the current type_a under "types" plus the item's code and name. setType_a
 * changes the value carried by later taps without rebinding rows.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xqwactivity.ChooseCitysActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.CityAreaInfo;

import java.util.List;

public class ChooseCitysListAdapter extends MyBaseAdapter<CityAreaInfo> {
    /**
     * Receives every tap message; it must be non-null before any row is clicked.
     */
    Handler handler;
    /**
     * Read when a row is tapped, not when it is bound, so setType_a affects taps on rows already
     * on screen.
     */
    int type_a = 1;
    public ChooseCitysListAdapter(Context context, int type_a, Handler handler) {
        super(context);
        this.type_a = type_a;
        this.handler = handler;
    }

    public ChooseCitysListAdapter(Context context, int type_a, Handler handler, List<CityAreaInfo> lists) {
        super(context, lists);
        this.type_a = type_a;
        this.handler = handler;
    }

    public void setType_a(int type_a) {
        this.type_a = type_a;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_choosecityslist, null);
            mViewHolder.city_name = (TextView) convertView.findViewById(R.id.city_name);
            mViewHolder.citys_liner = (LinearLayout) convertView.findViewById(R.id.citys_liner);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        String name = lists.get(position).getName();
        mViewHolder.city_name.setText(name);
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // position; the item is looked up again at click time, so the list must still hold that
        // index.
        mViewHolder.citys_liner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("types", type_a);
                        bundle.putString("code", lists.get(position).getCode());
                        bundle.putString("name", lists.get(position).getName());
                        message.setData(bundle);
                        message.what = ChooseCitysActivity.CHANGELISTITEM;
                        handler.sendMessage(message);
                    }
            });
        return convertView;
    }

    class ViewHolder {
        public TextView city_name;
        public LinearLayout citys_liner;
    }

}
