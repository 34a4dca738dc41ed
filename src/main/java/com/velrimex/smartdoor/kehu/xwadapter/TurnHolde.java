/*
 * Binds one switchable device row in a RecyclerView and turns taps into Handler messages. The
 * holder keeps the shared item list and a row position set by setPosition. onClick reads the item
 * at that position, redraws its icon, inverts its on flag and state string, and for function ids
 * "1" and "2" sends a message with position, state and iotid. For function id "3" it opens a popup
 * of three MechChooseInfo choices shown by MechChooseListAdapter, and the chosen entry's state id
 * is sent in the same message form instead.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xqwactivity.IntelligentTurnOnOffActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.MyBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.IntellTurnOnOffInfo;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwview.MyPopupwindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holder for one switchable device row. A click flips the item's on/off state and reports it to
 * the handler as message IntelligentTurnOnOffActivity.CHANGETURNONOFF.
 */
class TurnHolde extends RecyclerView.ViewHolder implements View.OnClickListener{
	
	public Context context;
	
	public ImageView imgs;
	public EditText textName;
	public RelativeLayout rela_turn;
	
	List<IntellTurnOnOffInfo> infoList;
	public String id;
	/**
	 * The adapter sets this on each bind through setPosition, and onClick and the popup listener
	 * index infoList with it, so it must be set before the first click.
	 */
	int position;
	
	Handler handler;
	
	MyPopupwindow mypopupwindow;
	
	public TurnHolde(Context context,View itemView, List<IntellTurnOnOffInfo> infoList,Handler handler) {
		super(itemView);
		this.infoList = infoList;
		this.handler = handler;
		this.context = context;
		rela_turn = (RelativeLayout) itemView.findViewById(R.id.rela_turn);
		textName = (EditText) itemView.findViewById(R.id.textName);
		imgs = (ImageView) itemView.findViewById(R.id.image);
		rela_turn.setOnClickListener(this);
		
	}
	
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	
	
	/**
	 * Chooses the icon by function id. Id "1" defers to setLightFormateChild's tag check, "2"
	 * switches between two drawables by the on flag, and "3" to "8" each set one drawable. Any
	 * other id leaves the image unchanged. A null function id throws NullPointerException, because
	 * a String switch needs a non-null value.
	 */
	public void setImgBackgroudChild(IntellTurnOnOffInfo item,ImageView imgs){
		String functionId = item.getFunctionId();
		switch (functionId) {
		case "1":
			
			setLightFormateChild(item, imgs);
			
			break;
		case "2":
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.cazuo_have);
			else
				imgs.setImageResource(R.drawable.cazuo_nom);
			break;
		case "3":
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.chuanglian_have);
			else
				imgs.setImageResource(R.drawable.chuanglian_have);
			break;
		case "4":
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.wenshidu_have);
			else
				imgs.setImageResource(R.drawable.wenshidu_have);
			break;	
		case "5":
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.hongwai_have);
			else
				imgs.setImageResource(R.drawable.hongwai_have);
			break;	
		case "6":
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.yangan_have);
			else
				imgs.setImageResource(R.drawable.yangan_have);
			break;	
			
		case "7":
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.shuiqing_have);
			else
				imgs.setImageResource(R.drawable.shuiqing_have);
			break;	
			
		case "8":
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.annin_have);
			else
				imgs.setImageResource(R.drawable.annin_have);
			break;	
			
		default:
			break;
		}
	};
	
	
	/**
	 * Checks the tag with StringUtils.vagueInquiry, first against "扇" and then against "灯", and
	 * falls back to a generic switch pair. In each pair the off state gets the _have drawable and
	 * the on state the _nom one.
	 */
	public void setLightFormateChild(IntellTurnOnOffInfo item,ImageView imgs){
		String tag = item.getTag();
		if(StringUtils.vagueInquiry(tag, "扇")){
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.paiqisha_have);
			else
				imgs.setImageResource(R.drawable.paiqisha_nom);
		}
		else if(StringUtils.vagueInquiry(tag, "灯")){
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.light_have);
			else
				imgs.setImageResource(R.drawable.light_nom);
		}
		else{
			if(!item.isLight_on())
				imgs.setImageResource(R.drawable.kaiguan_have);
			else
				imgs.setImageResource(R.drawable.kaiguan_nom);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_turn:
			IntellTurnOnOffInfo infoNow = infoList.get(position);
			boolean status = infoNow.isLight_on();
			String functionid = infoNow.getFunctionId();
			// Each tap inverts the flag and mirrors it into the state string, so on becomes "0"
			// and off becomes "1".
			if (status) {
				setImgBackgroudChild(infoNow,imgs);
				status = false;
				infoNow.setState("0");
				
			} else {
				setImgBackgroudChild(infoNow,imgs);
				status = true;
				infoNow.setState("1");
			}
			infoNow.setLight_on(status);
			// Only function ids "1", "2" and "3" go further, so for other devices the change stays
			// local and no message is sent.
			if("1".equals(functionid) || "2".equals(functionid) || "3".equals(functionid)){
				// 开启：1     关闭：0    停止：3
				
				if (infoNow.getFunctionId().equals("3")) {
					
					MechChooseInfo info2 = new MechChooseInfo("1", "开启");
					MechChooseInfo info1 = new MechChooseInfo("0", "关闭");
					MechChooseInfo info3 = new MechChooseInfo("3", "停止");
					// The popup rows are ordered as state ids "0", "1" and "3".
					List<MechChooseInfo> lists = new ArrayList<>(Arrays.asList(info1,info2,info3));
					
					showStateItemWindow(lists);
					
				}
				else{
					// The handler matches what == CHANGETURNONOFF and reads the "position", "state" and
					// "iotid" keys.
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putString("state", infoNow.getState());
					bundle.putString("iotid",infoNow.getIotId());
					message.setData(bundle);
					message.what = IntelligentTurnOnOffActivity.CHANGETURNONOFF;
					handler.sendMessage(message);
				}
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Builds a new popup on each call and keeps it in mypopupwindow so the item listener can
	 * dismiss it. The popup's own width and height are each reduced by 100.
	 */
	private void showStateItemWindow(final List<MechChooseInfo> lists){
		final MechChooseListAdapter adapter = new MechChooseListAdapter(context, lists);
		mypopupwindow = new MyPopupwindow<>(context,null,100);
		mypopupwindow.setWindowWidth(mypopupwindow.getWindowWidth()-100);
		mypopupwindow.setWindowHeight(mypopupwindow.getWindowHeight()-100);
		mypopupwindow.showHaveListViewWindow(adapter, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The clicked list position is shifted down by one before lists is indexed. For
				// example, clicked position 2 reads lists.get(1), whose state id is "1".
				int positions = position-1;
				
				Message message = new Message();
				Bundle bundle = new Bundle();
				// TurnHolde.this.position is the row index, distinct from the listener's own
				// position parameter that shadows it.
				bundle.putInt("position", TurnHolde.this.position);
				bundle.putString("state", lists.get(positions).getStateId());
				bundle.putString("iotid",infoList.get(TurnHolde.this.position).getIotId());
				message.setData(bundle);
				message.what = IntelligentTurnOnOffActivity.CHANGETURNONOFF;
				handler.sendMessage(message);
				mypopupwindow.dismiss();
			}
		});
	}
	
	/**
	 * One popup choice, holding the state id sent to the handler and the label shown in the list.
	 */
	public class MechChooseInfo implements Serializable{

		private static final long serialVersionUID = 1L;
		private String stateId;
		private String name;
		
		public MechChooseInfo() {}
		public MechChooseInfo(String stateId,String name){
			this.stateId = stateId;
			this.name = name;
		}
		public String getStateId() {
			return stateId;
		}
		public void setStateId(String stateId) {
			this.stateId = stateId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Shows each MechChooseInfo's name in a row of item_excheslist and reuses rows through a
	 * tagged ViewHolder.
	 */
	public class MechChooseListAdapter extends MyBaseAdapter<MechChooseInfo> {
		
		public MechChooseListAdapter(Context context) {
			super(context);
		}
		public MechChooseListAdapter(Context context, List<MechChooseInfo> lists) {
			super(context, lists);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_excheslist, null);
				mViewHolder.title_name = (TextView) convertView.findViewById(R.id.title_name);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			String text = lists.get(position).getName();
			mViewHolder.title_name.setText(text);
			return convertView;
		}

		class ViewHolder {
			public TextView title_name;
		}
	}
	
	
}
