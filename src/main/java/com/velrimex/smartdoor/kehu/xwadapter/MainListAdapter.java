/*
 * Shows ConsumptionSendInfo items in a list, one image per row. Each constructor passes the
 * context (and optionally the items) to MyBaseAdapter, stores any screen width and proportion,
 * then calls setBitMapCache, which needs the context set by super. getView reuses a row view
 * through the ViewHolder kept in its tag and picks either the item's resource image or its logo
 * loaded through Volley's ImageLoader.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.ConsumptionSendInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;

import java.util.List;

public class MainListAdapter extends MyBaseAdapter<ConsumptionSendInfo> {

    int screenWidth=0;
    float proportion=0;
    ImageLoader mImageLoader;

    public MainListAdapter(Context context) {
        super(context);
        setBitMapCache();
    }
    public MainListAdapter(Context context, int screenWidth, float proportion) {
        super(context);
        this.screenWidth=screenWidth;
        this.proportion=proportion;
        setBitMapCache();
    }
    public MainListAdapter(Context context, List<ConsumptionSendInfo> lists) {
        super(context,lists);
        setBitMapCache();
    }
    public MainListAdapter(Context context, List<ConsumptionSendInfo> lists, int screenWidth, float proportion) {
        super(context,lists);
        this.screenWidth=screenWidth;
        this.proportion=proportion;
        setBitMapCache();
    }
    /**
     * Reads the inherited context, so every constructor calls it after super. Each call takes the
     * app's shared image loader and builds the disk cache directory.
     */
    public  void setBitMapCache(){
        mImageLoader = VolleyUtil.getImageLoader(context);
        DiskLruCacheUtil.buildDiskCacheDir(context);        //构建缓存目录
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // A new row is inflated only when no recycled view is offered, and the holder is stored as
        // the view's tag so a later reuse finds its ImageView without another lookup.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mainhomelist, null);
            mViewHolder.logo_particular = (ImageView) convertView.findViewById(R.id.logo_particular);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        String logoPath =lists.get(position).getLogo();
        // Without a logo path the resource image is shown; with one it stands in until the logo
        // has loaded.
        if(logoPath==null||logoPath.length()==0){
            mViewHolder.logo_particular.setImageResource(lists.get(position).getImgRes());
        }else{
            int imgRes = lists.get(position).getImgRes();
            // The same resource id is given as Volley's default and error image, so it also stays
            // in place when the logo fails to load.
            mImageLoader.get(logoPath, ImageLoader.getImageListener(mViewHolder.logo_particular, imgRes, imgRes));
        }

        return convertView;
    }

    /**
     * Holds the row's views. One instance lives in the tag of each inflated row.
     */
    class ViewHolder {

        public ImageView logo_particular;

    }
}
