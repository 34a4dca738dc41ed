/*
 * Supplies room tiles to a RecyclerView. Each tile's image is picked from the item's roomTypeId,
 * and for ids other than "1" to "7" from its tag through yanxingText. The adapter's list is handed
 * by reference to every holder, which reads it on click, so addList, updataLists and clear change
 * what holders see. These three methods call notifyDataSetChanged only when refresh is true.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwentityinfo.UserHomeTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class UserHouseHaveListAdapter extends RecyclerView.Adapter<UserHouseHolde> {
	
	public Context context;
	public Activity activity;
	
	public ArrayList<UserHomeTypeInfo> infoList;
	
	public UserHouseHolde userHouseHolde;
	
	public UserHouseHaveListAdapter(Context context) {
		this.context = context;
		// activity stays null for a non-Activity context.
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		this.infoList = new ArrayList<UserHomeTypeInfo>();
	}

	public UserHouseHaveListAdapter(Context context,List<UserHomeTypeInfo> infoList) {
		this.context = context;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		// The list is cast, not copied. It must be an ArrayList or the cast throws
		// ClassCastException, and later edits through this adapter change the caller's list.
		this.infoList = (ArrayList<UserHomeTypeInfo>) infoList;
	}

	@Override
	public UserHouseHolde onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = View.inflate(parent.getContext(), R.layout.item_userhouse,null);
		// userHouseHolde holds only the most recently created holder.
		userHouseHolde = new UserHouseHolde(context,v,infoList);
		return userHouseHolde;
	}
	
	
	@Override
	public void onBindViewHolder(UserHouseHolde holder, int position) {
		holder.setPosition(position);
		// Each bind hands the holder the current list, so after setList a rebound holder reads the
		// new list on click.
		holder.infoList = infoList;
		
		final UserHomeTypeInfo item = infoList.get(position);
		final String roomTypeId = item.getRoomTypeId();
		// A null roomTypeId throws NullPointerException in this String switch.
		switch (roomTypeId) {
		case "1":
			holder.btn_houseimg.setImageResource(R.drawable.keting);
			break;
		case "2":
			holder.btn_houseimg.setImageResource(R.drawable.zhuwo);
			break;
		case "3":
			holder.btn_houseimg.setImageResource(R.drawable.ciwo);
			break;
		case "4":
			holder.btn_houseimg.setImageResource(R.drawable.canting);
			break;
		case "5":
			holder.btn_houseimg.setImageResource(R.drawable.yangtai);
			break;
		case "6":
			holder.btn_houseimg.setImageResource(R.drawable.weishejian);
			break;
		case "7":
			holder.btn_houseimg.setImageResource(R.drawable.chufang);
			break;
		default:
			yanxingText(holder, item);
			break;
		}
	
	}
	
	@Override
	public int getItemCount() {
		// A null list, which setList(null) allows, counts as empty.
		return infoList==null?0:infoList.size();
	}
	
	
	public void setList(ArrayList<UserHomeTypeInfo> infoList) {
		this.infoList = infoList;
	}
	
	public List<UserHomeTypeInfo> getList() {
		return infoList;
	}

	/**
	 * Appends without removing duplicates. With refresh false, the caller must notify the adapter
	 * before the new rows show.
	 */
	public void addList(List<UserHomeTypeInfo> list, boolean refresh) {
		infoList.addAll(list);
		if (refresh) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces the contents in place rather than the list object, so holders already holding this
	 * list see the new items.
	 */
	public void updataLists(List<UserHomeTypeInfo> list, boolean refresh) {
		infoList.clear();
		infoList.addAll(list);
		if (refresh) {
			notifyDataSetChanged();
		}
	}

	public void clear(boolean refresh) {
		infoList.clear();
		if (refresh) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 演示的固定数据
	 */
	private void yanxingText(UserHouseHolde holder, final UserHomeTypeInfo item){
		// Several tags share one drawable, and an unmatched tag falls back to ciwo. A null tag
		// throws NullPointerException in the String switch.
		final String tag = item.getTag();
		switch (tag) {
		case "大厅":
			holder.btn_houseimg.setImageResource(R.drawable.keting);
			break;
		case "技术部":
			holder.btn_houseimg.setImageResource(R.drawable.keting);
			break;
		case "综合部":
			holder.btn_houseimg.setImageResource(R.drawable.zhuwo);
			break;
		
		case "市场部":
			holder.btn_houseimg.setImageResource(R.drawable.ciwo);
			break;
		case "总经理室":
			holder.btn_houseimg.setImageResource(R.drawable.ciwo);
			break;
		case "会议室":
			holder.btn_houseimg.setImageResource(R.drawable.ciwo);
			break;
		
		case "策划部":
			holder.btn_houseimg.setImageResource(R.drawable.canting);
			break;
		case "产品中心":
			holder.btn_houseimg.setImageResource(R.drawable.yangtai);
			break;
		case "卫生间":
			holder.btn_houseimg.setImageResource(R.drawable.weishejian);
			break;
		case "茶室":
			holder.btn_houseimg.setImageResource(R.drawable.chufang);
			break;
		default:
			holder.btn_houseimg.setImageResource(R.drawable.ciwo);
			break;
		}
	}
	
	
}
