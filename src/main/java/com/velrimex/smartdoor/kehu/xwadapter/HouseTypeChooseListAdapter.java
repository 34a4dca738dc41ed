/*
 * Shows UserHomeTypeInfo items as single-text rows, reusing the item_excheslist layout and its
 * title_name view.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.UserHomeTypeInfo;

import java.util.List;

public class HouseTypeChooseListAdapter extends MyBaseAdapter<UserHomeTypeInfo> {

	public HouseTypeChooseListAdapter(Context context) {
		super(context);
	}

	public HouseTypeChooseListAdapter(Context context, List<UserHomeTypeInfo> lists) {
		super(context, lists);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_excheslist, null);
			mViewHolder.title_name = (TextView) convertView.findViewById(R.id.title_name);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// The label is the item's own getTag() value, a field of UserHomeTypeInfo that has nothing
		// to do with the View tag holding the ViewHolder.
		String name = lists.get(position).getTag();
		mViewHolder.title_name.setText(name);
		return convertView;
	}

	class ViewHolder {
		public TextView title_name;
	}

}
