/*
 * Keeps a per-item count that the user changes with plus and minus buttons on each row. The count
 * lives on the HouseChooInfo items themselves, so whoever owns the Handler can read the list after
 * each message. updataLists zeroes every count after loading, while addOldLists loads through the
 * same base method without zeroing, keeping the counts already on the items.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xqwactivity.ChooseMeichessActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseChooInfo;

import java.util.List;

/**
 * Rows with plus and minus buttons holding a per-item count; every change is reported to handler
 * as what=ChooseMeichessActivity.CALLBACKHOUSECONTENT.
 */
public class HouseContentListAdapter extends MyBaseAdapter<HouseChooInfo> {
	Handler handler;

	/**
	 * This constructor leaves counts untouched; only the list-taking constructor zeroes them.
	 */
	public HouseContentListAdapter(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	public HouseContentListAdapter(Context context, List<HouseChooInfo> lists, Handler handler) {
		super(context, lists);
		this.handler = handler;
		setMeichessList();
	}

	@Override
	public void updataLists(List<HouseChooInfo> lists, boolean isUpdata) {
		super.updataLists(lists, isUpdata);
		setMeichessList();
	}

	public void addOldLists(List<HouseChooInfo> lists, boolean isUpdata) {
		super.updataLists(lists, isUpdata);
	}

	private void setMeichessList() {
		for (HouseChooInfo info : lists) {
			info.setNumber(0);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_housecontentlist, null);
			mViewHolder.title_name = (TextView) convertView.findViewById(R.id.title_name);
			mViewHolder.butt_misadd = (Button) convertView.findViewById(R.id.butt_misadd);
			mViewHolder.butt_misjian = (Button) convertView.findViewById(R.id.butt_misjian);
			mViewHolder.numbers_buy = (TextView) convertView.findViewById(R.id.numbers_buy);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.title_name.setText(lists.get(position).getName());
		mViewHolder.numbers_buy.setText(lists.get(position).getNumber() + "");

		// A final copy lets the click listeners write the new count straight into this row's text
		// view without a full notifyDataSetChanged.
		final ViewHolder holder = mViewHolder;
		mViewHolder.butt_misadd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// No upper bound: each tap adds one, e.g. 3 becomes 4, and the message is sent
				// only after the item holds the new value.
				int numb = lists.get(position).getNumber();
				numb++;
				holder.numbers_buy.setText(numb + "");
				lists.get(position).setNumber(numb);
				handler.sendEmptyMessage(ChooseMeichessActivity.CALLBACKHOUSECONTENT);
			}
		});

		mViewHolder.butt_misjian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int numb = lists.get(position).getNumber();
				// Counts never go below zero: at 1 a tap gives 0 and sends the message; at 0 the
				// tap does nothing and sends no message.
				if (numb != 0) {
					numb--;
					holder.numbers_buy.setText(numb + "");
					lists.get(position).setNumber(numb);
					handler.sendEmptyMessage(ChooseMeichessActivity.CALLBACKHOUSECONTENT);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		public Button butt_misadd;
		public Button butt_misjian;
		public TextView title_name;
		public TextView numbers_buy;
	}

}
