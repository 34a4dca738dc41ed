/*
 * Shows ParkMothCardListInfo records as rows with three time labels: when the card was issued,
 * when it starts and when it ends. Constructors give the context and optional items to
 * MyBaseAdapter, keep any screen width and proportion and then call setBitMapCache. getView reuses
 * rows through the ViewHolder in the view tag and writes each label from the item at that
 * position.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.ParkMothCardListInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.util.List;

public class ParkMothCardListAdapter extends MyBaseAdapter<ParkMothCardListInfo> {

    int screenWidth=0;
    float proportion=0;
    ImageLoader mImageLoader;

    public ParkMothCardListAdapter(Context context) {
        super(context);
        setBitMapCache();
    }
    public ParkMothCardListAdapter(Context context, int screenWidth, float proportion) {
        super(context);
        this.screenWidth=screenWidth;
        this.proportion=proportion;
        setBitMapCache();
    }
    public ParkMothCardListAdapter(Context context, List<ParkMothCardListInfo> lists) {
        super(context,lists);
        setBitMapCache();
    }
    public ParkMothCardListAdapter(Context context, List<ParkMothCardListInfo> lists, int screenWidth, float proportion) {
        super(context,lists);
        this.screenWidth=screenWidth;
        this.proportion=proportion;
        setBitMapCache();
    }
    /**
     * Relies on the inherited context, so it is called after super. It takes the app's shared
     * image loader and builds the cache directory.
     */
    public  void setBitMapCache(){
        mImageLoader = VolleyUtil.getImageLoader(context);
        DiskLruCacheUtil.buildDiskCacheDir(context);        //构建缓存目录
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // Only a fresh row is inflated and has its three TextViews found. The holder is then
        // cached in the view's tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_parkmothcardlist, null);
            mViewHolder.ting_paytime = (TextView) convertView.findViewById(R.id.ting_paytime);
            mViewHolder.ting_endtime=(TextView)convertView.findViewById(R.id.ting_endtime);
            mViewHolder.ting_startime=(TextView)convertView.findViewById(R.id.ting_startime);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        // Create_time feeds the issue label, StartTime the start label and End_time the due label.
        // Each is shown as given, after its prefix.
        String ting_paytime=lists.get(position).getCreate_time();
        String ting_endtime=lists.get(position).getEnd_time();
        String ting_startime=lists.get(position).getStartTime();
        lists.get(position).getId();
        // Each label is set only when notEmpty accepts its value. An empty one leaves the TextView
        // as it was.
        if (StringUtils.notEmpty(ting_paytime)) {
            mViewHolder.ting_paytime.setText("办理时间："+ting_paytime);
        }
        if(StringUtils.notEmpty(ting_endtime)){
            mViewHolder.ting_endtime.setText("到期时间："+ting_endtime);
        }
        if(StringUtils.notEmpty(ting_startime)){
            mViewHolder.ting_startime.setText("开始时间："+ting_startime);
        }

        // Returns the recycled view when one was passed, otherwise the one inflated above.
        return convertView;
    }

    /**
     * Caches the three time labels of a row. One instance sits in each inflated row's tag.
     */
    class ViewHolder {

        public TextView ting_paytime;
        public TextView ting_endtime;
        public TextView ting_startime;

    }
}
