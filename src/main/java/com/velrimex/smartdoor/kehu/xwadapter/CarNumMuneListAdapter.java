/*
 * Binds CarNumMuneInfo items to single-text rows showing each item's car name, recycling rows
 * through a ViewHolder stored as the view tag.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.CarNumMuneInfo;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;

import java.util.List;

public class CarNumMuneListAdapter extends MyBaseAdapter<CarNumMuneInfo> {

	public CarNumMuneListAdapter(Context context) {
		super(context);
	}

	public CarNumMuneListAdapter(Context context, List<CarNumMuneInfo> lists) {
		super(context, lists);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// With a null parent the inflater does not apply the layout params declared on the
			// row's root.
			convertView = inflater.inflate(R.layout.item_carnummunelist, null);
			mViewHolder.carnum_str = (TextView) convertView.findViewById(R.id.carnum_str);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		String cn = lists.get(position).getCarName();
		// Null or empty names clear the text, as a recycled row still shows another name.
		if(StringUtils.notEmpty(cn)){
			mViewHolder.carnum_str.setText(cn);
		}else{
			mViewHolder.carnum_str.setText("");
		}
		return convertView;
	}

	class ViewHolder {
		public TextView carnum_str;
	}

}
