/*
 * Shows the user's home plan as a two-column grid of rooms loaded from the server, links to the
 * alarm sensor screen, and in the background looks for a Bluetooth device named MUSIC to pair with
 * and connect to. initData sets up the title bar and grid and registers the Bluetooth receiver,
 * then posts the tokenId; the reply passes through disposeData and parseObjectList into the
 * adapter. The receiver handles discovery and bond broadcasts, and once the named device is bonded
 * it passes the device to the main-thread handler, which opens a socket on a worker thread. The
 * receiver is unregistered in onDestroy, and setBaojingButton flips a stored alarm flag and the
 * JPush notification settings after the user confirms.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.UserHouseHaveListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.UserHomeTypeInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.BlueToothUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.MyDialog;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_intelligenthome)
public class IntelligentHomeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.content_recyclerView)
	RecyclerView content_recyclerView;
	@ViewInject(R.id.zhinbaojing_button)
	ImageView zhinbaojing_button;
	UserHouseHaveListAdapter adapter;
	/**
	 * Holds the last parsed room list; it stays null until a reply succeeds.
	 */
	ArrayList<UserHomeTypeInfo> userHomeTypeList;
	// 蓝牙广播接收
	BlueToothReceiver receiver;
	/**
	 * Read from DataKeeper in initData, with an empty default; the request still sends it when
	 * nothing is stored.
	 */
	String tokenId = "";
	/**
	 * homeTypeId and name are filled from the homeType object of a successful reply and stay empty
	 * strings otherwise.
	 */
	String homeTypeId = "";
	String name = "";

	@Override
	public void initData() {
		// Both the left back image and the right text "智能报警" route their clicks to listener.
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "智能家居", -1,
				null,"智能报警", listener);
		tokenId = DataKeeper.getString(
				IntelligentHomeActivity.this, "tokenId", "");
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		content_recyclerView.setLayoutManager(layoutManager);
		adapter = new UserHouseHaveListAdapter(IntelligentHomeActivity.this);
		content_recyclerView.setAdapter(adapter);
		zhinbaojing_button.setOnClickListener(this);
		// Bluetooth setup runs before the network check, so the receiver is registered even when
		// the home plan request is skipped.
		setBlueTooth();
		if (NetWorkUtil.checkNetworkAvailable(IntelligentHomeActivity.this)) {
			getHomeplanMy(tokenId);
		} else {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	/**
	 * Title bar clicks: either left id closes the activity, and the right text opens the alarm
	 * screen, the same as zhinbaojing_button does.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				IntelligentHomeActivity.this.finish();
				break;
				case R.id.textRight:
					setBaojingActivity();
					break;
			}
		}
	};
	
	/**
	 * @description 获取家居详情
	 * @param tokenId
	 * @return void
	 */
	private void getHomeplanMy(String tokenId) {
		// The progress dialog opened here is cancelled in both the success and the failure branch;
		// any other msg.what leaves it showing.
		showCircleDialog(IntelligentHomeActivity.this, "请稍候...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The Handler is created on the calling thread, which is the main thread when called from
		// initData, so the reply and the adapter update run there.
		HttpUtil.sendHttpPost("https://server.example:9099/app/homeplan/my", obj.toString(),
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case HttpUtil.NETWORKESUCCEED:
							// The reply is parsed and the grid updated before the dialog is
							// cancelled.
							disposeData(HttpUtil.getBundleMessage(msg,
									"messageName"));
							IntelligentHomeActivity.CancelCircleDialog();
							break;
						case HttpUtil.NETWORKEFAILED:
							IntelligentHomeActivity.CancelCircleDialog();
							HttpUtil.getErrorInfomation(msg, false);
							break;
						}
					}
				});
	}
	
	/**
	 * @description 解析数据
	 * @param data
	 * @return void
	 */
	private void disposeData(String data) {
		// Empty data or an unparsable NetWorkBackInfo is ignored silently; a non-success rspCd
		// only shows rspInfo. On success the data is read in nested steps: data to homePlan,
		// homePlan to homeType for the id and name, and homePlan to rooms for the list.
		if (StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil
					.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
					String homePlan = AnalysisUtil.GetStringData(data, "homePlan");
					String homeType = AnalysisUtil.GetStringData(homePlan,
							"homeType");
					homeTypeId = AnalysisUtil.GetStringData(homeType, "homeTypeId");
					name = AnalysisUtil.GetStringData(homeType, "name");
					String rooms = AnalysisUtil.GetStringData(homePlan, "rooms");
					userHomeTypeList = (ArrayList<UserHomeTypeInfo>) parseObjectList(rooms);
					adapter.updataLists(userHomeTypeList,true);
				} else {
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}
		}
	}

	/**
	 * @description 得到房屋集合数据
	 * @param str
	 * @return List<UserHomeTypeInfo>
	 */
	public List<UserHomeTypeInfo> parseObjectList(String str) {
		// When StringUtils.notEmpty rejects str, an empty ArrayList is returned, so the adapter
		// gets an empty grid instead of a parse call.
		if (!StringUtils.notEmpty(str)) {
			return new ArrayList<UserHomeTypeInfo>();
		}
		// str must be a JSON array whose objects map onto UserHomeTypeInfo fields.
		return JSON.parseObject(str,
				new TypeReference<List<UserHomeTypeInfo>>() {
				});
	}

	@OnClick({})
	public void onClick(View v) {
		// Receives clicks from zhinbaojing_button, which initData registers on this activity;
		// other ids do nothing.
		switch (v.getId()) {
			case R.id.zhinbaojing_button:
				setBaojingActivity();
				break;
			default:
				break;
		}
	}

	/**
	 * @Description 跳转智能报警界面
	 */
	public void setBaojingActivity(){
		Intent intent_activity = new Intent(IntelligentHomeActivity.this, CGQManerActivity.class);
		// The intent is started with FLAG_ACTIVITY_NEW_TASK set.
		intent_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent_activity);
	}

	protected void setBaojingButton() {
		String msg = "";
		// BAOJINGBUTTON holds "Y" for alarm on and "N" for off. An empty value shows no dialog;
		// any other non-empty value shows the dialog with an empty message, and confirming it
		// changes nothing.
		final String baojingbutton = SharedPreferencesUtil.getInstance(IntelligentHomeActivity.this).getString("BAOJINGBUTTON", "");
		if (StringUtils.notEmpty(baojingbutton)) {
			if (baojingbutton.equals("Y")) {
				msg = "确定需要关闭报警系统吗？";
			} else if (baojingbutton.equals("N")) {
				msg = "确定需要开启报警系统吗？";
			}
			MyDialog.showDialog(IntelligentHomeActivity.this,
					"温馨提示", msg, "确定", null, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// baojingbutton is captured as final, so the confirm acts on the value
							// read when the dialog opened, not on a fresh read.
							if (baojingbutton.equals("Y")) {
								//关闭报警
								SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
								editor.putString("BAOJINGBUTTON", "N");
								editor.commit();
								// Turning the alarm off keeps one latest notification and
								// registers a basic builder under id 1. Turning it on keeps three
								// and makes a basic builder the default.
								JPushInterface.setLatestNotificationNumber(IntelligentHomeActivity.this, 1);
								BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(IntelligentHomeActivity.this);
								JPushInterface.setPushNotificationBuilder(1, builder);
							} else if (baojingbutton.equals("N")) {
								//打开报警
								SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
								editor.putString("BAOJINGBUTTON", "Y");
								editor.commit();
								JPushInterface.setLatestNotificationNumber(IntelligentHomeActivity.this, 3);
								BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(IntelligentHomeActivity.this);
								JPushInterface.setDefaultPushNotificationBuilder(builder);
							}
						}
					}, null, null, true);
		}
	}

	/**
	 * @Description 注销广播
	 */
	@Override
	protected void onDestroy() {
		// receiver is null when the device has no usable Bluetooth, so it is unregistered only if
		// setBlueTooth registered it.
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		MyDialog.dismissDialogBuilder();
	}

	/**
	 * @Description 设置蓝牙连接
	 */
	private void setBlueTooth() {
		//判断设备是否支持蓝牙
		if (BlueToothUtil.checkBtIsValueble()){
			//判断设备是否开启蓝牙
			if (!BlueToothUtil.checkBluetoothIsOpen()){
				//设备手动打开蓝牙
				BlueToothUtil.openBluetooth();
			}
			// The receiver is created and registered only when checkBtIsValueble is true, after an
			// attempt to switch Bluetooth on.
			receiver = new BlueToothReceiver();
			BlueToothUtil.filterBluetoothInfo(IntelligentHomeActivity.this,receiver);
		}
	}

	/**
	 * @Description 连接已配对的蓝牙设备
	 */
	private void connect(BluetoothDevice device){
		LogUtil.i("BT_DEBUG","等待连接的蓝牙Name==="+device.getName());
		LogUtil.i("BT_DEBUG","等待连接的蓝牙Address==="+device.getAddress());
		LogUtil.i("BT_DEBUG","等待连接的蓝牙Uuids[]==="+device.getUuids());
		// socket.connect blocks, so it runs on its own thread. The socket stays local to run, and
		// an IOException is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 根据服务UUID获取BluetoothSocket
				UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
				try {
					BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
					socket.connect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * @Description 处理蓝牙连接消息
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the main thread. Both bonded branches of the receiver send what 1010 with the
		// BluetoothDevice in obj, which is passed on to connect.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1010:
					connect((BluetoothDevice)msg.obj);
					break;
			}
		};
	};

	class BlueToothReceiver extends BroadcastReceiver{
		/**
		 * Compared with equalsIgnoreCase, so a device reported as "music" also matches.
		 */
		String blueToothName = "MUSIC";

		@TargetApi(19)
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i("BT_DEBUG","======蓝牙广播回调======");
			//获取广播的Action
			String action = intent.getAction();
			LogUtil.i("BT_DEBUG","蓝牙广播getAction======"+action);
			// During discovery, each found device is logged, and only one whose name matches
			// blueToothName goes further.
			if (BluetoothDevice.ACTION_FOUND.equals(action)){			//发现蓝牙的广播
				BluetoothDevice device= intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);//获取蓝牙设备
				LogUtil.i("BT_DEBUG","查找到的蓝牙设备name======="+device.getName());
				LogUtil.i("BT_DEBUG","查找到的蓝牙设备Address======="+device.getAddress());
				LogUtil.i("BT_DEBUG","查找到的蓝牙设备BondState======="+device.getBondState());
				//判断蓝牙的名字
				if (blueToothName.equalsIgnoreCase(device.getName())){
					//当查找到名字为blueToothName的蓝牙设备时，取消查找操作
					BlueToothUtil.getBluetoothAdapter().cancelDiscovery();
					// Discovery is cancelled before bonding or connecting. An unbonded device is
					// bonded, a bonded one is connected at once, and BOND_BONDING falls through
					// with no action.
					int connectState = device.getBondState();
					switch (connectState) {
						case BluetoothDevice.BOND_NONE://蓝牙设备未配对
							LogUtil.i("BT_DEBUG","蓝牙配对情况======未配对");
							try {
								// createBond is called through reflection and any exception is
								// only printed. The bond result arrives later as
								// ACTION_BOND_STATE_CHANGED, and the branch below then connects.
								Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
								createBondMethod.invoke(device);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case BluetoothDevice.BOND_BONDED://蓝牙设备已配对
							LogUtil.i("BT_DEBUG","蓝牙配对情况======已配对");
							//将搜索到的对象发给Handler
							Message message = new Message();
							message.what = 1010;
							message.obj = device;
							handler.sendMessage(message);
							break;
					}
				}
			}else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){		//蓝牙状态改变的广播
				LogUtil.i("BT_DEBUG","蓝牙状态改变的广播======");
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				//判断蓝牙的名字
				if (blueToothName.equalsIgnoreCase(device.getName())){
					// Only the move to BOND_BONDED triggers a connect; BOND_NONE and BOND_BONDING
					// are just logged.
					int connectState = device.getBondState();
					switch (connectState) {
						case BluetoothDevice.BOND_NONE:
							LogUtil.i("BT_DEBUG","状态改变===蓝牙配对情况======未配对");
							break;
						case BluetoothDevice.BOND_BONDING:
							LogUtil.i("BT_DEBUG","状态改变===蓝牙配对情况======配对中");
							break;
						case BluetoothDevice.BOND_BONDED:
							LogUtil.i("BT_DEBUG","状态改变===蓝牙配对情况======已配对");
							//将搜索到的对象发给Handler
							Message message = new Message();
							message.what = 1010;
							message.obj = device;
							handler.sendMessage(message);
							break;
					}
				}
			}else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action) ||
					BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) { //蓝牙扫描模式或开关状态改变的广播
				// Any change of scan mode or adapter on/off state starts discovery again, which
				// can send a matching device back through the found branch.
				BlueToothUtil.startDiscovery();
			}
		}
	}
}
