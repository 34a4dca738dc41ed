/*
 * Banner adapter that reuses MypagerBaseAdapter's page building and list editing, but overrides
 * setPrimaryItem with an empty body so the page-number toast the base class shows on each primary
 * page change does not appear.
 */
package com.velrimex.smartdoor.kehu.xwbannerviewpager;

import android.content.Context;
import android.view.ViewGroup;

import com.velrimex.smartdoor.kehu.xwentityinfo.DetailsImgBannerInfo;

import java.util.ArrayList;

/**<br/>MyBannerAdapter:用来进行广告栏播放图片的设置<br/>
 * 其一：初始化<br/>
 * 其二：页面的添加修改删除更新操作<br/>
 * 其三：页面图片的添加删除<br/>
 * 其四：页面标题的添加删除更新操作<br/>
 */
public class MyBannerAdapter extends MypagerBaseAdapter{
	public  MyBannerAdapter(Context context){
		super(context);
	}
	public MyBannerAdapter(Context context,ArrayList<DetailsImgBannerInfo> imgInFoLists,ArrayList<CharSequence> titleLists){
		super(context,imgInFoLists,titleLists);
	}
	
	/**
	 * 切换当前页时不做任何提示
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		
	}

}
