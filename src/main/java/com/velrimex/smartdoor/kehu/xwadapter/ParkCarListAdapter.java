/*
 * Shows parking lots as rows with three text labels: the lot's name, its free spaces and its
 * address. Each constructor hands the context and optional items to MyBaseAdapter, stores any
 * screen width and proportion, and then takes the shared image loader and builds the cache
 * directory. getView reuses rows through the ViewHolder in the view's tag and fills every label
 * from the item at that position on each call.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.ParkCarListInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.util.List;

public class ParkCarListAdapter extends MyBaseAdapter<ParkCarListInfo> {

    int screenWidth=0;
    float proportion=0;
    ImageLoader mImageLoader;

    public ParkCarListAdapter(Context context) {
        super(context);
        setBitMapCache();
    }
    public ParkCarListAdapter(Context context, int screenWidth, float proportion) {
        super(context);
        this.screenWidth=screenWidth;
        this.proportion=proportion;
        setBitMapCache();
    }
    public ParkCarListAdapter(Context context, List<ParkCarListInfo> lists) {
        super(context,lists);
        setBitMapCache();
    }
    public ParkCarListAdapter(Context context, List<ParkCarListInfo> lists, int screenWidth, float proportion) {
        super(context,lists);
        this.screenWidth=screenWidth;
        this.proportion=proportion;
        setBitMapCache();
    }
    /**
     * Uses the inherited context, so it must run after super. Each adapter takes the app's shared
     * image loader, and the disk cache directory is built.
     */
    public  void setBitMapCache(){
        mImageLoader = VolleyUtil.getImageLoader(context);
        DiskLruCacheUtil.buildDiskCacheDir(context);        //构建缓存目录
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // A row is inflated and its three TextViews looked up only when no recycled view is
        // passed. The holder then rides on the view's tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_parkcarlist, null);
            mViewHolder.ting_name = (TextView) convertView.findViewById(R.id.ting_name);
            mViewHolder.ting_null=(TextView)convertView.findViewById(R.id.ting_null);
            mViewHolder.ting_address=(TextView)convertView.findViewById(R.id.ting_address);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        // TCC, TCCDZ and LotLeft supply the name, address and remaining-space label values. The
        // remaining count arrives as a string and is shown as given.
        String ting_name=lists.get(position).getTCC();
        String ting_address=lists.get(position).getTCCDZ();
        String ting_null=lists.get(position).getLotLeft();

        // Each label is written only when notEmpty accepts its value. Otherwise it is cleared, as the
        // view may come from another row.
        if (StringUtils.notEmpty(ting_name)) {
            mViewHolder.ting_name.setText("停车场名称："+ting_name);
        } else {
            mViewHolder.ting_name.setText("");
        }
        if(StringUtils.notEmpty(ting_null)){
            mViewHolder.ting_null.setText("剩余停车位："+ting_null);
        } else {
            mViewHolder.ting_null.setText("");
        }
        if(StringUtils.notEmpty(ting_address)){
            mViewHolder.ting_address.setText("停车场地址："+ting_address);
        } else {
            mViewHolder.ting_address.setText("");
        }

        // The returned view is either the recycled one passed in or the one inflated above.
        return convertView;
    }

    /**
     * Holds the three labels of a row. One instance is kept in each inflated row's tag, so the
     * lookups happen once per row.
     */
    class ViewHolder {

        public TextView ting_name;
        public TextView ting_null;
        public TextView ting_address;

    }
}
