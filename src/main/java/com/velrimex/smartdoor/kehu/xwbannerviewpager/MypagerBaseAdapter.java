/*
 * Pager adapter that prebuilds one page view per entry of imgInfoLists, loading the entry's
 * network image through a Volley ImageLoader or showing its local drawable. instantiateItem adds
 * the prebuilt view for a position to the pager and returns that view as the page key;
 * isViewFromObject compares by identity, and destroyItem only detaches the view. Each list-editing
 * method changes imgInfoLists or titleLists and, when demand is true, rebuilds the views and calls
 * notifyDataSetChanged. getCount reads imgInfoLists while the pages come from viewLists, so the
 * two lists must be back in step before the pager lays out.
 */
package com.velrimex.smartdoor.kehu.xwbannerviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwentityinfo.DetailsImgBannerInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class MypagerBaseAdapter extends PagerAdapter{
    /**
     * Source of the page count; each entry yields one prebuilt page in viewLists at the same
     * index.
     */
    public ArrayList<DetailsImgBannerInfo> imgInfoLists;
    /** viewpager中每一页的视图 */
    private ArrayList<View> viewLists;
    /** viewpager中用作标题显示的文字 */
    private ArrayList<CharSequence> titleLists;
    public Context context;
    protected LayoutInflater inflater;
    //用于显示网络图片的设置
    public ImageLoader mImageLoader;

    /**
     * 以空的图片列表进行初始化
     * */
    public MypagerBaseAdapter(Context context){
        this.context=context;
        // Starts with empty lists, so getCount is 0 until entries are added.
        imgInfoLists=new ArrayList<>();
        viewLists=new ArrayList<View>();
        titleLists=new ArrayList<>();
        inflater=LayoutInflater.from(context);

        //-----------------------强设过程---------------------------
        // 设置图片缓存路径
        DiskLruCacheUtil.buildDiskCacheDir(context);
        // The app's one image loader and request queue are shared by every adapter. The cache
        // directory is prepared just before this.
        // 获取Image的实例
        mImageLoader = VolleyUtil.getImageLoader(context);
    }
    /**
     * 以传入的图片列表和标题列表进行初始化，并生成每一页的视图
     * */
    public MypagerBaseAdapter(Context context,ArrayList<DetailsImgBannerInfo> imgInFoLists,ArrayList<CharSequence> titleLists){
        this.context=context;
        // The caller's lists are stored as given, so edits made through these methods also change
        // the caller's list. titleLists may be null here; BannerManager passes null, and the title
        // methods need a non-null list.
        this.imgInfoLists=imgInFoLists;
        this.viewLists=new ArrayList<View>();
        this.titleLists=titleLists;
        inflater=LayoutInflater.from(context);

        //-----------------------强设过程---------------------------
        // 设置图片缓存路径
        DiskLruCacheUtil.buildDiskCacheDir(context);
        // 获取Image的实例
        mImageLoader = VolleyUtil.getImageLoader(context);

        // Builds the page views right away; the one-argument constructor skips this because its
        // list starts empty.
        addViewToList();
    }

    /**
     * 根据imgInfoLists重新生成viewLists中每一页的视图：
     * 有网络地址的加载网络图片，否则显示本地的图片资源
     * */
    @SuppressLint("InflateParams")
    public void addViewToList(){
        // Both branches leave viewLists empty before it is refilled, so calling this again never
        // duplicates pages.
        if(viewLists!=null&&viewLists.size()!=0)
            viewLists.clear();
        else
            viewLists=new ArrayList<View>();
        if (imgInfoLists != null && imgInfoLists.size() != 0) {
            for (int i = 0; i < imgInfoLists.size(); i++) {
                // A null parent inflates the layout without attaching it; instantiateItem adds the
                // view to the pager later.
                View v = inflater.inflate(R.layout.viewpager_itemview, null, false);
                NetworkImageView pagerimg=(NetworkImageView)v.findViewById(R.id.pagerimg_item);
                if(imgInfoLists.get(i).getPicUrl()!=null){
                    // 如果URL不为空的话，我们就取加载网络图片
                    pagerimg.setDefaultImageResId(R.drawable.empy);
                    pagerimg.setErrorImageResId(R.drawable.empy);
                    pagerimg.setImageUrl(imgInfoLists.get(i).getPicUrl(), mImageLoader);
                }else{
                    // 如果URL为空的话，就显示本地的图片资源
                    pagerimg.setDefaultImageResId(imgInfoLists.get(i).getImgRes());
                    pagerimg.setErrorImageResId(R.drawable.empy);
                }

                viewLists.add(v);
            }
        }
    }
    
    //-----------------------------imgInFoList的修改-------------------------------
    /**
     * 获得当前imgInfoList
     * */
    public ArrayList<DetailsImgBannerInfo> getImgInfoLists(){
        return imgInfoLists;
    }
    /**
     * 在imgInfoList中添加一个新的ImgInfo
     * @param img  imgInfo
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void addView(DetailsImgBannerInfo img,boolean demand){
        this.imgInfoLists.add(img);
        // With demand false, only the data list changes. getCount then reports the new size while
        // viewLists still holds the old pages, so a later call with true, or addViewToList
        // followed by notifyDataSetChanged, is needed.
        if(demand){
            addViewToList();
            notifyDataSetChanged();
        }
    }
    /**
     * 在imgInfoList中删除一个imgInfo
     * @param imgInfo  要删除的imgInfo
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void removeView(DetailsImgBannerInfo imgInfo,boolean demand){
        // Removes only the first entry equal to imgInfo, as decided by its equals method.
        this.imgInfoLists.remove(imgInfo);
        if(demand){
            addViewToList();
            notifyDataSetChanged();
        }
    }
    /**
     * 在imgInfoList中添加同一列类型的imgInfoList
     * @param lists  imgInfoList
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void addList(List<DetailsImgBannerInfo> lists,boolean demand){
        this.imgInfoLists.addAll(lists);
        if(demand){
            addViewToList();
            notifyDataSetChanged();
        }
    }
    /**
     * 在imgInfoList中删除同一列类型的imgInfoList
     * @param lists  imgInfoList
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void removeList(List<DetailsImgBannerInfo> lists,boolean demand){
        // Unlike removeView, removeAll drops every entry that equals any element of lists.
        this.imgInfoLists.removeAll(lists);
        if(demand){
            addViewToList();
            notifyDataSetChanged();
        }
    }
    /**
     * 在初始化时，将所有的数据进行设置，可以进行更新的操作
     * @param lists  imgInfoList
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void updataLists(List<DetailsImgBannerInfo> lists,boolean demand){
        // If lists is this same list object, clear empties it first and nothing is added back.
        this.imgInfoLists.clear();
        this.imgInfoLists.addAll(lists);
        if(demand){
            addViewToList();
            notifyDataSetChanged();
        }
    }
    /**
     * 将已经设定好的imgInfoList进行清理
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void clear(boolean demand){
        this.imgInfoLists.clear();
        if(demand){
            addViewToList();
            notifyDataSetChanged();
        }
    }

    //------------------------------标题更新----------------------------------
    /**
     * 获得当前标题栏
     * */
    public ArrayList<CharSequence> getTitleLists(){
        return titleLists;
    }
    /**
     * 在标题栏titleList中添加一个新的Chase
     * @param title  标题
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void addTitle(CharSequence title,boolean demand){
        // Title changes only notify the pager. No page views are rebuilt, because addViewToList
        // sets images only.
        titleLists.add(title);
        if(demand){
            notifyDataSetChanged();
        }
    }
    /**
     * 在标题栏titleList中删除一个Chase
     * @param title  标题
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void removeTitle(CharSequence title,boolean demand){
        titleLists.remove(title);
        if(demand){
            notifyDataSetChanged();
        }
    }
    /**
     * 在标题栏titleList中添加同一列类型的Chase
     * @param lists  标题列表
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void addTitleList(List<CharSequence> lists,boolean demand){
        titleLists.addAll(lists);
        if(demand){
            notifyDataSetChanged();
        }
    }
    /**
     * 在标题栏titleList中删除同一列类型的Chase
     * @param lists  标题列表
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void removeTitleList(List<CharSequence> lists,boolean demand){
        titleLists.removeAll(lists);
        if(demand){
            notifyDataSetChanged();
        }
    }
    /**
     * 在初始化时，将所有的数据进行设置，可以进行更新的操作
     * @param lists  标题列表
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void updataTitleLists(List<CharSequence> lists,boolean demand){
        titleLists.clear();
        titleLists.addAll(lists);
        if(demand){
            notifyDataSetChanged();
        }
    }
    /**
     * 将已经设定好的titleList进行清理
     * @param demand true:表示需要及时刷新  false：表示不需要及时刷新,进行上传的数据较多或者对数据的添加完全完毕时进行设
     * */
    public void clearTitle(boolean demand){
        titleLists.clear();
        if(demand){
            notifyDataSetChanged();
        }
    }

    /**
     * 返回titleLists中对应位置的标题
     * */
    public CharSequence getPageTitle(int position) {
        // titleLists is indexed directly, so a title must exist at every position the pager asks
        // for.
        return titleLists.get(position);
    }
    /**
     * 判断视图是否就是instantiateItem返回的对象
     */
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is keyed by its own view, which instantiateItem returns, so an identity
        // comparison is enough.
        return arg0 == arg1;
    }
    /**
     * 摧毁原来的视图对象
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in viewLists and is added again when the page comes
        // back.
        container.removeView((View) object);
    }
    /**
     * 进行动态新建视图对象（滑动）
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // Hands out the prebuilt view instead of inflating one, so viewLists must hold at least
        // getCount entries.
        View child = viewLists.get(position);
        container.addView(child);
        return child;
    }

    /**
     * 切换当前页时回调，弹出当前页码的提示
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Shows one-based page numbers: position 0 shows "1".
        Toast.makeText(context, (position + 1) + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回的是页面的个数
     */
    public int getCount() {
        // Counts data entries rather than built views, which is why demand false can leave the two
        // out of step.
        return imgInfoLists.size();
    }

}
