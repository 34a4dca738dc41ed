/*
 * Fills a list of notice rows, each showing the notice title and a time string that is cut to a
 * length of 19 before display. Views are inflated once and then reused through a ViewHolder stored
 * as the row view's tag. Every constructor ends in setBitMapCache, which gets an image loader from
 * VolleyUtil and builds the disk cache directory before any row is drawn. The two constructors
 * that take screenWidth and proportion only store them in fields.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.MessageSendInfo;
import com.velrimex.smartdoor.kehu.xwutils.DiskLruCacheUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.util.List;

public class TeiXinServersListAdapter  extends MyBaseAdapter<MessageSendInfo>{

	
	ImageLoader mImageLoader;
	/**
	 * Stays 0, as does proportion, unless a constructor taking screenWidth and proportion supplies
	 * them.
	 */
	int screenWidth = 0;
	float proportion = 0.0f;
	
	public TeiXinServersListAdapter(Context context) {
		super(context);
		setBitMapCache();
	}
	
	public TeiXinServersListAdapter(Context context,int screenWidth,float proportion) {
		super(context);
		this.screenWidth = screenWidth;
		this.proportion = proportion;
		setBitMapCache();
	}

	public TeiXinServersListAdapter(Context context, List<MessageSendInfo> lists) {
		super(context, lists);
		setBitMapCache();
	}
	
	public TeiXinServersListAdapter(Context context, List<MessageSendInfo> lists,int screenWidth,float proportion) {
		super(context, lists);
		this.screenWidth = screenWidth;
		this.proportion = proportion;
		setBitMapCache();
	}
	
	/**
	 * Every constructor calls this, so each adapter takes the app's shared image loader and sets up
	 * the disk cache directory.
	 */
	public void setBitMapCache(){
		mImageLoader = VolleyUtil.getImageLoader(context);
    	//磁盘缓存初始化
    	DiskLruCacheUtil.buildDiskCacheDir(context);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// Inflating with a null parent means the root's layout_ attributes from the XML are
			// not resolved against the list.
			convertView = inflater.inflate(R.layout.item_teixinserverslist, null);
			mViewHolder.logo_particular = (NetworkImageView) convertView.findViewById(R.id.logo_particular);
			mViewHolder.content_particular = (TextView) convertView.findViewById(R.id.content_particular);
			mViewHolder.mes_time = (TextView) convertView.findViewById(R.id.mes_time);
			convertView.setTag(mViewHolder);
		} 
		else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// All three values come from the same list entry, read by position, so lists must hold at
		// least position + 1 items.
		final String noticeId = lists.get(position).getNoticeId();
		final String noticeTime = lists.get(position).getNoticeTime();
		final String noticeTitle = lists.get(position).getNoticeTitle();		
		
		if(StringUtils.notEmpty(noticeId)){
		}
		if(StringUtils.notEmpty(noticeTime)){
			// StringUtils.substringByLengh receives bounds 0 and 19, so the time is cut before
			// display while the title below is shown whole.
			mViewHolder.mes_time.setText(StringUtils.substringByLengh(noticeTime, 0, 19));
		}
		if(StringUtils.notEmpty(noticeTitle)){
			mViewHolder.content_particular.setText(noticeTitle);
		}
		return convertView;
	}


	
	 /**
	  * Caches the three child views found at inflation, so a recycled row needs no findViewById
	  * calls.
	  */
	 class ViewHolder{
		public NetworkImageView logo_particular;
		public TextView content_particular;
		public TextView mes_time;
	}
	
	

}
