/*
 * Lists HouseManagerTaxInfo entries as rows with a labelled name and a labelled mobile number.
 * Each constructor stores the context in this class's own field and then calls setBitMapCache,
 * which reads that field to fetch the Volley image loader and build the disk cache directory.
 * getView recycles rows through a ViewHolder kept as the view tag and rewrites both labels on each
 * bind.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseManagerTaxInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;

import java.util.List;

/**
 * Lists users with name and phone text; the adapters share the app's one image loader.
 */
public class HouseManagerTaxListAdapter extends MyBaseAdapter<HouseManagerTaxInfo> {
	int screenWidth = 0;
	float proportion = 0;
	/**
	 * Hides the base class's context field; each constructor assigns it before setBitMapCache
	 * runs, since that method reads this field rather than the inherited one.
	 */
	Context context;
	ImageLoader mImageLoader;

	/**
	 * Every constructor calls setBitMapCache, so mImageLoader is set whichever one is used.
	 */
	public HouseManagerTaxListAdapter(Context context) {
		super(context);
		this.context = context;
		setBitMapCache();
	}

	public HouseManagerTaxListAdapter(Context context, int screenWidth, float proportion) {
		super(context);
		this.context = context;
		this.screenWidth = screenWidth;
		this.proportion = proportion;
		setBitMapCache();
	}

	public HouseManagerTaxListAdapter(Context context, List<HouseManagerTaxInfo> lists) {
		super(context, lists);
		this.context = context;
		setBitMapCache();
	}

	public HouseManagerTaxListAdapter(Context context, List<HouseManagerTaxInfo> lists, int screenWidth,
			float proportion) {
		super(context, lists);
		this.context = context;
		this.screenWidth = screenWidth;
		this.proportion = proportion;
		setBitMapCache();
	}

	/**
	 * Takes the shared image loader, whose one Volley queue serves every screen, and prepares the
	 * disk cache directory.
	 */
	public void setBitMapCache() {
		// getImageLoader
		mImageLoader = VolleyUtil.getImageLoader(context);
		// getDisk
		DiskLruCacheUtil.buildDiskCacheDir(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates item_housemanagertax only when no recycled row is given, looking up all four
		// child views once and keeping them in the holder.
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_housemanagertax, null);
			mViewHolder.main_layout = (LinearLayout) convertView.findViewById(R.id.main_layout);
			mViewHolder.logo_particular = (NetworkImageView) convertView.findViewById(R.id.logo_particular);
			mViewHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			mViewHolder.user_phonenumber = (TextView) convertView.findViewById(R.id.user_phonenumber);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Values are read fresh from the item at this position on every bind.
		String mobile = lists.get(position).getMobile();
		String nickname = lists.get(position).getNickname();
		String userId = lists.get(position).getUserId();
		// Labels are prefixed "姓名：" (name) and "手机号码：" (mobile number); empty values clear
		// whatever a recycled row showed.
		if (StringUtils.notEmpty(nickname)) {
			mViewHolder.user_name.setText("姓名：" + nickname);
		} else {
			mViewHolder.user_name.setText("");
		}
		if (StringUtils.notEmpty(mobile)) {
			mViewHolder.user_phonenumber.setText("手机号码：" + mobile);
		} else {
			mViewHolder.user_phonenumber.setText("");
		}
		if (StringUtils.notEmpty(userId)) {
		}
		return convertView;
	}

	class ViewHolder {
		public LinearLayout main_layout;
		public NetworkImageView logo_particular;
		public TextView user_name;
		public TextView user_phonenumber;
	}

}
