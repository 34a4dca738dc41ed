/*
 * RecyclerView adapter over a list of MonitorInfo that shows each camera's name and description
 * and makes the row open SDKDemoUI for that camera. It keeps the list it was given by reference
 * rather than a copy, and the holder caches the two text views so binding does not repeat the id
 * lookups.
 */
package com.velrimex.smartdoor.kehu.xwadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.sdk.SDKDemoUI;
import com.velrimex.smartdoor.kehu.xwentityinfo.MonitorInfo;

import java.util.List;

/**
 * 监控列表：每行一台摄像头（名称、地址），点一行打开它的实时画面
 */
public class MonitorAdapter extends RecyclerView.Adapter<MonitorAdapter.MonitorHolder> {

	Context context;
	List<MonitorInfo> infoList;

	public MonitorAdapter(Context context, List<MonitorInfo> infoList) {
		this.context = context;
		this.infoList = infoList;
	}

	@Override
	public MonitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row view itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monitor, parent, false);
		return new MonitorHolder(v);
	}

	@Override
	public void onBindViewHolder(MonitorHolder holder, int position) {
		// Captured as final so the click handler opens the camera that was bound to this row.
		final MonitorInfo info = infoList.get(position);
		holder.monitor_name.setText(info.getName());
		holder.monitor_desc.setText(info.getDesc());
		// Set again on every bind, replacing the listener left from the holder's previous position
		// when it is recycled.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SDKDemoUI.class);
				// The camera's id is sent under the "ipc_sn" key.
				intent.putExtra("ipc_sn", info.getId());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows zero rows instead of throwing.
		return infoList == null ? 0 : infoList.size();
	}

	/**
	 * Static, so holders do not keep a reference to the adapter.
	 */
	static class MonitorHolder extends RecyclerView.ViewHolder {
		TextView monitor_name;
		TextView monitor_desc;

		MonitorHolder(View itemView) {
			super(itemView);
			monitor_name = (TextView) itemView.findViewById(R.id.monitor_name);
			monitor_desc = (TextView) itemView.findViewById(R.id.monitor_desc);
		}
	}
}
