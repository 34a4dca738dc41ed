/*
 * Searches the local network for cameras on a worker thread and lists what it finds. The raw
 * search answer is decoded into device records, the records replace the devices list, and each
 * record becomes one text row in the same order. Tapping a row opens the camera page with that
 * device's serial number and its first user name. The devices list and the adapter rows are only
 * touched on the main thread, so a row's position always indexes the matching record.
 */
package com.velrimex.smartdoor.kehu.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.netsdk.IpcClient;

/**
 * 直连：在局域网里搜索摄像头，点一台打开它的实时画面
 */
@ContentView(R.layout.direct_connect_ui)
public class DirectConnectUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.btn_start_search)
	Button btn_start_search;
	@ViewInject(R.id.lab_info)
	TextView lab_info;
	@ViewInject(R.id.lst_device)
	ListView lst_device;

	/**
	 * Kept in the same order as the adapter rows, so onItemClick can index it by row position.
	 */
	List<NetSDK_IPC_ENTRY> devices = new ArrayList<>();
	ArrayAdapter<String> adapter;

	/**
	 * Title bar handler: either back image closes the page.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			}
		}
	};

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "直连摄像头", -1, null, null, listener);
		// Backed by an empty list of its own, and filled only through clear and add in
		// showDevices.
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lst_device.setAdapter(adapter);
		lst_device.setOnItemClickListener(this);
		btn_start_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_start_search) {
			lab_info.setText("正在搜索...");
			// The search blocks, so it runs on a new thread and posts the result back through this
			// main-looper Handler for the UI update.
			final Handler handler = new Handler(Looper.getMainLooper());
			new Thread(new Runnable() {
				@Override
				public void run() {
					final List<NetSDK_IPC_ENTRY> found = parse(IpcClient.search());
					handler.post(new Runnable() {
						@Override
						public void run() {
							showDevices(found);
						}
					});
				}
			}).start();
		}
	}

	/** 搜索回答里依次是定长的设备记录 */
	static List<NetSDK_IPC_ENTRY> parse(ByteBuffer answer) {
		List<NetSDK_IPC_ENTRY> list = new ArrayList<>();
		// Records are decoded as little-endian; this must be set before the first record is read.
		answer.order(ByteOrder.LITTLE_ENDIAN);
		// Reads whole records only: when fewer than SIZE bytes remain, the rest is ignored, and an
		// empty answer gives an empty list. The loop ends only because each decode moves the
		// buffer position forward.
		while (answer.remaining() >= NetSDK_IPC_ENTRY.SIZE) {
			list.add((NetSDK_IPC_ENTRY) NetSDK_IPC_ENTRY.createObjectByByteBuffer(answer));
		}
		return list;
	}

	private void showDevices(List<NetSDK_IPC_ENTRY> found) {
		// Replaces the list rather than appending, so a new search drops the earlier results and
		// the rows stay in step with it.
		devices = found;
		adapter.clear();
		for (NetSDK_IPC_ENTRY entry : found) {
			// Each row shows serial number, device type and LAN IP address, separated by two
			// spaces.
			adapter.add(entry.getIpc_sn() + "  " + entry.getDeviceType() + "  " + entry.getLanCfg().getIpAddress());
		}
		lab_info.setText("找到 " + found.size() + " 台摄像头");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sends user-name slot 0 of the device's user configuration as the login name.
		NetSDK_IPC_ENTRY entry = devices.get(position);
		Intent intent = new Intent(this, SDKDemoUI.class);
		intent.putExtra("ipc_sn", entry.getIpc_sn());
		intent.putExtra("user", entry.getUserCfg().getUserName(0));
		startActivity(intent);
	}
}
