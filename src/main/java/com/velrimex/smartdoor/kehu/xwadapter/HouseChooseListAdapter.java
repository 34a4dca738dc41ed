/*
 * Shows house entries as expandable rows, each with a check icon and a collapsible panel listing
 * room types with counts. Two per-item flags, checked and visibilited, drive both: a header tap
 * calls setItemsVisibilty, which rewrites the flags on every item and calls notifyDataSetChanged,
 * so getView redraws from them. The panel text comes from the item's rooms JSON via
 * getRoomsListInfo. The list-taking constructors and every updataLists clear all flags through
 * setRoomsList, so all rows start collapsed.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.toolbox.ImageLoader;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseChooseInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.RoomsListInfo;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseChooseListAdapter extends MyBaseAdapter<HouseChooseInfo> {
	int screenWidth = 0;
	float proportion = 0;
	ImageLoader mImageLoader;

	/**
	 * Unlike the list-taking constructors, the two list-less ones do not call setRoomsList.
	 */
	public HouseChooseListAdapter(Context context) {
		super(context);
	}

	public HouseChooseListAdapter(Context context, int screenWidth, float proportion) {
		super(context);
		this.screenWidth = screenWidth;
		this.proportion = proportion;
	}

	public HouseChooseListAdapter(Context context, List<HouseChooseInfo> lists) {
		super(context, lists);
		setRoomsList();
	}

	public HouseChooseListAdapter(Context context, List<HouseChooseInfo> lists, int screenWidth, float proportion) {
		super(context, lists);
		this.screenWidth = screenWidth;
		this.proportion = proportion;
		setRoomsList();
	}

	@Override
	public void updataLists(List<HouseChooseInfo> lists, boolean isUpdata) {
		super.updataLists(lists, isUpdata);
		setRoomsList();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_housechooselist, null);
			mViewHolder.check_dsgy = (ImageView) convertView.findViewById(R.id.check_dsgy);
			mViewHolder.house_name = (TextView) convertView.findViewById(R.id.house_name);
			mViewHolder.liner_child_text = (TextView) convertView.findViewById(R.id.liner_child_text);
			mViewHolder.liner_dsgy = (LinearLayout) convertView.findViewById(R.id.liner_dsgy);
			mViewHolder.liner_child_dsgy = (LinearLayout) convertView.findViewById(R.id.liner_child_dsgy);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.house_name.setText(lists.get(position).getName());
		boolean isChecked = lists.get(position).isChecked();
		boolean isVisibilited = lists.get(position).isVisibilited();
		String rooms = lists.get(position).getRooms();
		lists.get(position).getHomeTypeId();
		// Icon and panel follow the item flags on every bind, so a recycled row cannot keep
		// another item's expanded state.
		if (isChecked) {
			mViewHolder.check_dsgy.setImageResource(R.drawable.crilc_have);
		} else {
			mViewHolder.check_dsgy.setImageResource(R.drawable.crilc_nom);
		}
		if (isVisibilited) {
			mViewHolder.liner_child_dsgy.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.liner_child_dsgy.setVisibility(View.GONE);
		}
		// Entries {Bedroom, 2} and {Kitchen, 1} give "Bedroomx2    Kitchenx1": name, "x", count,
		// four spaces between entries and none after the last; an empty rooms value gives "".
		String roomsMore = "";
		List<RoomsListInfo> listRooms = getRoomsListInfo(rooms);
		for (int i = 0; i < listRooms.size(); i++) {
			if (i == listRooms.size() - 1) {
				roomsMore = roomsMore + listRooms.get(i).getRoomTypeName() + "x" + listRooms.get(i).getRoomNum();
			} else {
				roomsMore = roomsMore + listRooms.get(i).getRoomTypeName() + "x" + listRooms.get(i).getRoomNum()
						+ "    ";
			}
		}
		mViewHolder.liner_child_text.setText(roomsMore);
		mViewHolder.liner_dsgy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setItemsVisibilty(position);
			}
		});
		return convertView;
	}

	/**
	 * 设置子项隐藏和显示
	 * 
	 * @param position
	 */
	private void setItemsVisibilty(int position) {
		// Flags are read before the loop changes them. Tapping an item whose flags are both true
		// closes it; any other tap opens it, setting both true even if only one was. All other
		// items are closed, so at most one row is open: tap row 2, then row 0, and only row 0
		// stays open.
		boolean isChecked = lists.get(position).isChecked();
		boolean isVisibilited = lists.get(position).isVisibilited();
		for (int i = 0; i < lists.size(); i++) {
			if (position == i) {
				if (isChecked && isVisibilited) {
					lists.get(i).setChecked(false);
					lists.get(i).setVisibilited(false);
				} else {
					lists.get(i).setChecked(true);
					lists.get(i).setVisibilited(true);
				}
			} else {
				lists.get(i).setChecked(false);
				lists.get(i).setVisibilited(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input returns a new empty list without parsing; otherwise fastjson maps the
	 * JSON array into RoomsListInfo objects, and malformed text makes the parse throw inside
	 * getView.
	 */
	public List<RoomsListInfo> getRoomsListInfo(String data) {
		List<RoomsListInfo> roomsListInfo = new ArrayList<RoomsListInfo>();
		if (!StringUtils.notEmpty(data)) {
			return roomsListInfo;
		}
		roomsListInfo = JSON.parseObject(data, new TypeReference<List<RoomsListInfo>>() {
		});
		return roomsListInfo;
	}

	/**
	 * Resets both flags on every item and redraws; runs from the list-taking constructors and from
	 * updataLists.
	 */
	private void setRoomsList() {
		for (int i = 0; i < lists.size(); i++) {
			lists.get(i).setChecked(false);
			lists.get(i).setVisibilited(false);
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		public ImageView check_dsgy;
		public TextView house_name;
		public TextView liner_child_text;
		public LinearLayout liner_dsgy;
		public LinearLayout liner_child_dsgy;
	}

}
