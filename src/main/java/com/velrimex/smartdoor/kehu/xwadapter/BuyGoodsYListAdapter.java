/*
 * Binds BuyGoodsYInfo items to rows that each show one logo image fetched over the network. Each
 * constructor ends by calling setBitMapCache, so the image loader and the disk cache directory
 * exist before getView runs. getView recycles rows through a ViewHolder kept as the view's tag and
 * passes each item's logo URL, with that loader, to the row's NetworkImageView.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.BuyGoodsYInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;

import java.util.List;

public class BuyGoodsYListAdapter extends MyBaseAdapter<BuyGoodsYInfo> {
	int screenWidth = 0;
	float proportion = 0;
	/**
	 * Set once per adapter by setBitMapCache and reused for every row's image request.
	 */
	ImageLoader mImageLoader;

	public BuyGoodsYListAdapter(Context context) {
		super(context);
		setBitMapCache();
	}

	public BuyGoodsYListAdapter(Context context, int screenWidth, float proportion) {
		super(context);
		this.screenWidth = screenWidth;
		this.proportion = proportion;
		setBitMapCache();
	}

	public BuyGoodsYListAdapter(Context context, List<BuyGoodsYInfo> lists) {
		super(context, lists);
		setBitMapCache();
	}

	public BuyGoodsYListAdapter(Context context, List<BuyGoodsYInfo> lists, int screenWidth, float proportion) {
		super(context, lists);
		this.screenWidth = screenWidth;
		this.proportion = proportion;
		setBitMapCache();
	}


	/**
	 * Takes the app's shared image loader, so no queue is built per adapter; getView needs
	 * mImageLoader non-null.
	 */
	public void setBitMapCache() {
		// getImageLoader
		mImageLoader = VolleyUtil.getImageLoader(context);
		// getDisk
		DiskLruCacheUtil.buildDiskCacheDir(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_buygoodsy, null);
			mViewHolder.logo_class = (NetworkImageView) convertView.findViewById(R.id.logo_class);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Placeholder and error images are set on every bind, so both the loading state and a
		// failed load show the same drawable.
		mViewHolder.logo_class.setDefaultImageResId(R.drawable.empy);
		mViewHolder.logo_class.setErrorImageResId(R.drawable.empy);
		String logoPath = lists.get(position).getLogo();
		// With a null or empty logo the URL is cleared, so a recycled view shows the placeholder.
		if (logoPath != null && logoPath.length() != 0) {
			mViewHolder.logo_class.setImageUrl(logoPath, mImageLoader);
		} else {
			mViewHolder.logo_class.setImageUrl(null, mImageLoader);
		}
		return convertView;
	}

	class ViewHolder {
		public NetworkImageView logo_class;
	}

}
