/*
 * Shows MyAllGoodsInfo items as rows with a logo image, a title and a content line. Constructors
 * hand the context and optional items to MyBaseAdapter, keep any screen width and proportion, and
 * then call setBitMapCache. getView reuses a row through the ViewHolder in its tag and fills its
 * views from the item at that position.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.MyAllGoodsInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.util.List;

public class MyAllGoodsAdapter extends MyBaseAdapter<MyAllGoodsInfo> {

    int screenWidth=0;
    float proportion=0;
    ImageLoader mImageLoader;

    public MyAllGoodsAdapter(Context context) {
        super(context);
        setBitMapCache();
    }
    public MyAllGoodsAdapter(Context context, int screenWidth, float proportion) {
        super(context);
        this.screenWidth=screenWidth;
        this.proportion=proportion;
        setBitMapCache();
    }
    public MyAllGoodsAdapter(Context context, List<MyAllGoodsInfo> lists) {
        super(context,lists);
        setBitMapCache();
    }
    public MyAllGoodsAdapter(Context context, List<MyAllGoodsInfo> lists, int screenWidth, float proportion) {
        super(context,lists);
        this.screenWidth=screenWidth;
        this.proportion=proportion;
        setBitMapCache();
    }
    /**
     * Reads the inherited context, so it runs after super in every constructor. It takes the app's
     * shared image loader and builds the cache directory.
     */
    public  void setBitMapCache(){
        mImageLoader = VolleyUtil.getImageLoader(context);
        DiskLruCacheUtil.buildDiskCacheDir(context);        //构建缓存目录
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;

        // Inflation and the three view lookups happen only for a fresh row. A recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_myallgoodslist, null);
            mViewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            mViewHolder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        // The logo here is a drawable resource id held by the item, not a path, so it is set
        // directly without the image loader.
        int logo=lists.get(position).getLogo();
        String title=lists.get(position).getTitle();
        String content=lists.get(position).getContent();

        mViewHolder.logo.setImageResource(logo);
        // Title and content are written only when notEmpty accepts them. Otherwise the TextView is
        // left unchanged.
        if(StringUtils.notEmpty(title)){
            mViewHolder.title.setText(title+"");
        }
        if(StringUtils.notEmpty(content)){
            mViewHolder.content.setText(content+"");
        }

        return convertView;
    }

    /**
     * Caches the three row views. One instance is stored in the tag of each inflated row.
     */
    class ViewHolder {

        public ImageView logo;
        public TextView title;
        public TextView content;

    }
}
