/*
 * Shows public-info rows. Each row inflates item_znpubliclist once and keeps its
 * content_particular text view in a ViewHolder stored in the view's tag, so recycled rows skip
 * inflation and lookup. The constructors pass the context and optional list to MyBaseAdapter, and
 * may also record a width and proportion. Every constructor ends by calling setBitMapCache.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.ZNPublicListInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;

import java.util.List;

public class ZNPublicListAdapter extends MyBaseAdapter<ZNPublicListInfo>{

    /**
     * These stay 0 unless one of the constructors taking width and prop sets them.
     */
    int screenWidth = 0;
    float proportion=(float)0.0d;
    ImageLoader mImageLoader;

    public ZNPublicListAdapter(Context context) {
        super(context);

        setBitMapCache();//调用图片缓存
    }

    public ZNPublicListAdapter(Context context, List<ZNPublicListInfo> lists) {
        super(context,lists);

        setBitMapCache();//调用图片缓存
    }

    public ZNPublicListAdapter(Context context,int width,float prop) {
        super(context);
        this.screenWidth=width;
        this.proportion=prop;
        setBitMapCache();//调用图片缓存
    }

    public ZNPublicListAdapter(Context context, List<ZNPublicListInfo> lists,int width,float prop) {
        super(context, lists);
        this.screenWidth=width;
        this.proportion=prop;
        setBitMapCache();//调用图片缓存
    }

    /**
     * Uses the context field inherited from MyBaseAdapter, which the super constructor call fills
     * before this runs.
     */
    public void setBitMapCache(){
        mImageLoader = VolleyUtil.getImageLoader(context);
        DiskLruCacheUtil.buildDiskCacheDir(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A null convertView means a new row to inflate. Otherwise the holder is read back from
        // the tag.
        if(convertView==null){
            mViewHolder = new ViewHolder();
            convertView= inflater.inflate(R.layout.item_znpubliclist,null);
            mViewHolder.content_particular=(TextView) convertView.findViewById(R.id.content_particular);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The returned row carries no data from lists, because getView sets no text on
        // content_particular.
        return convertView;
    }

    class ViewHolder{

        public TextView content_particular;//简介

    }
}
