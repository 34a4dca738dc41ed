/*
 * Holds one room tile. At construction it makes the tile square, about half the screen width on
 * each side. A tap on its image opens IntelligentTurnOnOffActivity for the room at the position
 * the adapter last set. The extras carry that room's roomTypeId, tag and roomId plus the whole
 * room list as a Serializable.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xqwactivity.IntelligentTurnOnOffActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.UserHomeTypeInfo;

import java.util.ArrayList;

class UserHouseHolde extends RecyclerView.ViewHolder implements View.OnClickListener{
	
	public Context context;
	public LinearLayout house_linall;
	public ImageView btn_houseimg;
	
	ArrayList<UserHomeTypeInfo> infoList;
	int position;
	
	
	public UserHouseHolde(Context context,View itemView, ArrayList<UserHomeTypeInfo> infoList) {
		super(itemView);
		this.infoList = infoList;
		this.context = context;
		house_linall = (LinearLayout) itemView.findViewById(R.id.house_linall);
		btn_houseimg = (ImageView) itemView.findViewById(R.id.btn_houseimg);
		btn_houseimg.setOnClickListener(this);
		setButImgViewHigth(house_linall);
		
	}
	
	/**
	 * 按屏幕宽度的一半设置布局的宽高，使其高度等于宽度
	 */
	private void setButImgViewHigth(View v){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		// Fits two tiles per row after 13 pixels are taken off. For example, a screen 1080 pixels
		// wide gives (1080 - 13) / 2 = 533 by integer division.
		int trueWide = (screenWidth-13)/2;
		if(trueWide != 0){
			ViewGroup.LayoutParams para = v.getLayoutParams();
			para.width = trueWide;
			para.height = trueWide;
			v.setLayoutParams(para);
		}
	}
	
	
	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_houseimg:
			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(context, IntelligentTurnOnOffActivity.class);
			// position must still index infoList, which is the list the adapter handed over at the
			// last bind.
			bundle.putString("roomTypeId", infoList.get(position).getRoomTypeId());
			bundle.putString("tag", infoList.get(position).getTag());
			bundle.putString("roomId", infoList.get(position).getRoomId());//传递房间id
			// The whole list is passed, so the started activity receives every room, not just the
			// tapped one.
			bundle.putSerializable("userHomeTypeList", infoList);
			intent.putExtras(bundle);
			context.startActivity(intent);
			
			break;

		default:
			break;
		}
	}
	
	
	
}
