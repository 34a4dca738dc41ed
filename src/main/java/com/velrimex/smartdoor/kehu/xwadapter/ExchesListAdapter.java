/*
 * Binds ExchesListInfo items to rows of one TextView showing each item's name, inflating
 * item_excheslist only when no recycled row is given.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.ExchesListInfo;

import java.util.List;

public class ExchesListAdapter extends MyBaseAdapter<ExchesListInfo> {
	

	public ExchesListAdapter(Context context) {
		super(context);
	}

	public ExchesListAdapter(Context context, List<ExchesListInfo> lists) {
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

		String name = lists.get(position).getName();
		mViewHolder.title_name.setText(name);
		return convertView;
	}

	class ViewHolder {
		public TextView title_name;
	}

}
