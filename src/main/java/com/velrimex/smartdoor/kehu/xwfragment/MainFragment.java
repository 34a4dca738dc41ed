/*
 * Home screen of the app: a list whose header holds an image carousel and eight feature buttons,
 * with a title bar that shows the last known temperature and humidity. Broadcast receivers do not
 * touch views themselves. They post messages to the main-thread handler, which updates the labels,
 * re-reads the login token or starts a Bluetooth connection. The token is read from DataKeeper in
 * onCreateView, again in onResume and after a login broadcast, and is sent with the smart-home
 * query. Three receivers are registered in onCreateView and unregistered in onDestroy. Bluetooth
 * discovery results for one named device are paired through reflection and then connected over
 * RFCOMM on a background thread.
 */
package com.velrimex.smartdoor.kehu.xwfragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.BuyGoodsYActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.FileWebViewActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.HouseManagerTaxActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.IntelligentHomeActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.JoinBussnesActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.LifeJFActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MianFeiJieShaoActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MyAllGoodsActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.TeiXinServersActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ZNMenJinActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ZNParkCarActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ZNPublicActivity;
import com.velrimex.smartdoor.kehu.xwadapter.MainListAdapter;
import com.velrimex.smartdoor.kehu.xwbannerviewpager.BannerManager;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseFragmentV4;
import com.velrimex.smartdoor.kehu.xwentityinfo.ConsumptionSendInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.DetailsImgBannerInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.BlueToothUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.MyDialog;
import com.velrimex.smartdoor.kehu.xwview.MyViewPager;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragmentV4 implements XListView.XListViewListener, View.OnClickListener {

	/**
	 * Matched with equalsIgnoreCase against each discovered device's name, so "music" or "Music"
	 * also match. It is also inserted into the connection dialog's message.
	 */
	public static final String blueToothName = "MUSIC";

	/**
	 * Message codes for the handler below. 110 carries a temperature/humidity Bundle, 1110 signals
	 * a login, and the literal 1010 is used for a bonded Bluetooth device.
	 */
	public static final int WENSHIDUCHANGESSUCSEE = 110;

	public static final int LOGINSSUCSEE = 1110;

	/**
	 * Passed as the second argument of BannerManager.startAutoMove; the first argument is 2000.
	 */
	public static final int BANNERAUTOONETIME = 2500;

	private View view;
	TextView textRight;
	TextView textLeft;

	BlueToothReceiver receiver;
	private WenShiDuChangesReceiver wenshiduchangesreceiver;
	private LoginsSucseeReceiver loginssucseereceiver;

	MyViewPager carousel_banner;
	LinearLayout linearlayout_focus;
	BannerManager bmanager;

	//定义控件变量
	//******************************************************************
	RadioButton btn_life_mannger;
	RadioButton btn_txfw;
	RadioButton btn_zngg;
	RadioButton btn_znjj;
	RadioButton btn_llhzjj;
	RadioButton btn_llsj;
	RadioButton btn_yjsc;
	RadioButton btn_xzs;
	//******************************************************************

	MainListAdapter adapter;
	XListView homelistview;
	private View headerView;

	/**
	 * Starts empty and stays empty until a token is saved under "tokenId". It is refreshed in
	 * onCreateView, in onResume and on LOGINSSUCSEE, so a login made on another screen reaches the
	 * next getHomeplanMy call.
	 */
	String tokenId = "";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main, container, false);

		wenshiduchangesreceiver = new WenShiDuChangesReceiver();
		// Both receivers only post to the handler, so the views they update are touched on the
		// main thread after this method has assigned them.
		ReceiverUtil.registReceiver(getActivity(), wenshiduchangesreceiver, "com.velrimex.smartdoor.WENSHIDUCHANGE");

		loginssucseereceiver = new LoginsSucseeReceiver();
		ReceiverUtil.registReceiver(getActivity(), loginssucseereceiver, "com.velrimex.smartdoor.loginsucss.LOGINSUCSS");

		initTitleBar(view, -1, R.drawable.yjt_logo, "", -1, null);

		textLeft = (TextView) view.findViewById(R.id.textLeft);
		textRight = (TextView) view.findViewById(R.id.textRight);

		// Values saved by the WENSHIDUCHANGESSUCSEE handler case. An empty string means nothing
		// was saved yet, and that label keeps its layout visibility.
		SharedPreferences sharedpreferences = SharedPreferencesUtil.getInstance(getActivity());
		String temperatureData = sharedpreferences.getString("temperatureData", "");
		String humidityData = sharedpreferences.getString("humidityData", "");

		if (StringUtils.notEmpty(temperatureData)) {
			textRight.setVisibility(View.VISIBLE);
			// Temperature goes to the right label and humidity to the left one, the same sides the
			// handler uses.
			textRight.setText("温度:" + temperatureData + "℃");
		}

		if (StringUtils.notEmpty(humidityData)) {
			textLeft.setVisibility(View.VISIBLE);
			textLeft.setText("湿度:" + humidityData + "%");
		}

		receiver = new BlueToothReceiver();
		// The receiver is handed over here and is unregistered in onDestroy along with the other
		// two.
		BlueToothUtil.filterBluetoothInfo(getActivity(), receiver);

		tokenId = DataKeeper.getString(getActivity(), "tokenId", "");
		//初始化数据
		List<ConsumptionSendInfo> listStr = new ArrayList<>();
		// Three placeholder rows that differ only in their drawable. Their order matches the click
		// mapping below: the first opens JoinBussnesActivity, the second MyAllGoodsActivity and
		// the third MianFeiJieShaoActivity.
		ConsumptionSendInfo info1 = new ConsumptionSendInfo(null, "r", "r", "r", R.drawable.rmtj);
		ConsumptionSendInfo info2 = new ConsumptionSendInfo(null, "r", "r", "r", R.drawable.rmtj2);
		ConsumptionSendInfo info3 = new ConsumptionSendInfo(null, "r", "r", "r", R.drawable.rmtj3);
		listStr.add(info1);
		listStr.add(info2);
		listStr.add(info3);
		adapter = new MainListAdapter(getActivity(), listStr);

		// The header is inflated with no parent, and its views are looked up from headerView, not
		// from view.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_head, null);
		homelistview = (XListView) view.findViewById(R.id.home_list);
		homelistview.setAdapter(adapter);

		// Must run before setHeaderLisen and before the BannerManager is built, because both read
		// the fields it assigns. Reordering would hand them null views.
		findheaderIds();
		setHeaderLisen();

		//初始化轮播控件
		bmanager = new BannerManager(getActivity(), carousel_banner, linearlayout_focus);

		homelistview.setXListViewListener(this);
		// Pull-to-refresh and load-more are both switched off, matching the empty listener
		// callbacks below.
		homelistview.setPullRefreshEnable(false);
		homelistview.setPullLoadEnable(false);
		homelistview.addHeaderView(headerView);

		homelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long l) {
				// The list position is shifted by two before mapping. For example, position 2
				// gives pos 0 and opens JoinBussnesActivity, and position 4 gives pos 2. Any
				// position that maps outside 0..2 does nothing.
				int pos = postion - 2;
				if (pos == 0) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), JoinBussnesActivity.class);
					startIntentActivity(intent);
				} else if (pos == 1) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyAllGoodsActivity.class);
					startIntentActivity(intent);
				} else if (pos == 2) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MianFeiJieShaoActivity.class);
					startIntentActivity(intent);
				}

			}
		});

		// Needs bmanager, which is created just above.
		disposeLUBOSList();

		// Only warns the user. Nothing is retried when the network comes back, apart from the same
		// check in onResume.
		if (!NetWorkUtil.checkNetworkAvailable(getActivity())) {
			ToastUtil.showToast("当前网络不可用");
		}

		return view;
	}

	/**
	 * 轮播图
	 */
	private void disposeLUBOSList() {
		// Four bundled images, each built with a null first argument and a drawable id.
		ArrayList<DetailsImgBannerInfo> LunBosInfoList = new ArrayList<DetailsImgBannerInfo>();
		DetailsImgBannerInfo lb_List1 = new DetailsImgBannerInfo(null, R.drawable.lounbosone);
		DetailsImgBannerInfo lb_List2 = new DetailsImgBannerInfo(null, R.drawable.lounbostwo);
		DetailsImgBannerInfo lb_List3 = new DetailsImgBannerInfo(null, R.drawable.lounbosthree);
		DetailsImgBannerInfo lb_List4 = new DetailsImgBannerInfo(null, R.drawable.lounbosfour);
		LunBosInfoList.add(lb_List1);
		LunBosInfoList.add(lb_List2);
		LunBosInfoList.add(lb_List3);
		LunBosInfoList.add(lb_List4);

		// The running auto-scroll is stopped, the image list is replaced, the pager is shown, and
		// auto-scroll restarts with 2000 and BANNERAUTOONETIME.
		bmanager.overAutoMove();
		bmanager.updataLists(LunBosInfoList, true);
		bmanager.showViewPager();
		bmanager.startAutoMove(2000, BANNERAUTOONETIME);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Every button first checks Global.isLogin(); a logged-out user is sent to LoginActivity
		// instead. Buttons that also call isHost() start nothing here when it returns false.
		switch (v.getId()) {
			case R.id.btn_life_mannger:
			{
				if (Global.isLogin()) {
					if (isHost()) {
						startingActivity(ZNMenJinActivity.class);
					}
				} else {
					Intent intent3 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent3);
				}

			}
			break;
			case R.id.btn_txfw:
				if (Global.isLogin()) {
					if (isHost()) {
						startingActivity(TeiXinServersActivity.class);
					}
				} else {
					Intent intent3 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent3);
				}
				break;

			case R.id.btn_zngg:
				if (Global.isLogin()) {
					if (isHost()) {
						startingActivity(ZNPublicActivity.class);
					}
				} else {
					Intent intent3 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent3);
				}
				break;

			// Unlike the other buttons, this one picks its screen only after a server reply:
			// getHomeplanMy sends the request and disposeData chooses the activity.
			case R.id.btn_znjj:
			{
				if (Global.isLogin()) {
					if (NetWorkUtil.checkNetworkAvailable(getActivity())) {

						getHomeplanMy(tokenId);

					} else {
						ToastUtil.showToast("当前网络不可用");
					}
				} else {
					Intent intent3 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent3);
				}
			}
			break;

			case R.id.btn_llhzjj:
			{
				if (Global.isLogin()) {
					if (isHost()) {
						startingActivity(HouseManagerTaxActivity.class);
					}
				} else {
					Intent intent3 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent3);
				}
			}
			break;

			// Living payment and parking only need a login, with no isHost() check.
			case R.id.btn_llsj:
			{
				if (Global.isLogin()) {
					startingActivity(LifeJFActivity.class);
				} else {
					Intent intent3 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent3);
				}
			}
			break;

			case R.id.btn_yjsc:
			{
				if (Global.isLogin()) {
					// Opens a page bundled in the app's assets, without a title bar, and is
					// started through the host activity rather than through the fragment.
					Intent intent = new Intent(getActivity(), FileWebViewActivity.class);
					intent.putExtra("pathurl", "file:///android_asset/shoophtmls/index.html");
					intent.putExtra("haveTitle", false);
					intent.putExtra("titleName", "益家商城");
					getActivity().startActivity(intent);
				} else {
					Intent intent3 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent3);
				}


			}
			break;

			case R.id.btn_xzs:
			{
				//智能停车
				if (Global.isLogin()) {
					startingActivity(ZNParkCarActivity.class);
				} else {
					Intent intent3 = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent3);
				}
			}
			break;
		}
	}

	/**
	 * 查询我家里的设备
	 */
	private void getHomeplanMy(String tokenId) {

		//开启等待框
		showCircleDialog(getActivity(), "请稍候...");

		// Request body is {"tokenId": <token>}. An empty token is sent as an empty string.
		JSONObject obj = new JSONObject();
		try {
			// JSONObject.put with a String name and a String value only throws for a null name, so
			// this catch is not reached here.
			obj.put("tokenId", tokenId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The Handler is created inside onClick on the main thread, so handleMessage runs there
		// and can start activities. The wait dialog is closed for both NETWORKESUCCEED and
		// NETWORKEFAILED. Any other message code leaves it open.
		HttpUtil.sendHttpPost("https://smartdoor.example:9099/app/homeplan/my", obj.toString(), new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case HttpUtil.NETWORKESUCCEED:
						String resultinfoJONStr = HttpUtil.getBundleMessage(msg, "messageName");
						disposeData(resultinfoJONStr);     //数据处理

						//关闭等待框
						BaseFragmentV4.CancelCircleDialog();
						break;

					case HttpUtil.NETWORKEFAILED:
						HttpUtil.getErrorInfomation(msg, false);

						//关闭等待框
						BaseFragmentV4.CancelCircleDialog();
						break;

					default:
						break;
				}
			}

		});
	}

	/**
	 * 数据处理
	 */
	private void disposeData(String data) {
		// Raw response body goes to the debug log.
		LogUtil.d("EERR", "data--" + data);
		// A null or empty body, or a body getNetWorkBackInfo cannot turn into an object, ends here
		// with no screen and no toast.
		if (StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo;
			networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {

					// isPaid is read from the raw JSON text and compared as a string. Only "true"
					// opens IntelligentHomeActivity; "false", an empty value or a missing key all
					// open BuyGoodsYActivity.
					String isPaid = AnalysisUtil.GetStringData(data, "isPaid");
					LogUtil.i("EERR", "isPaid=======" + isPaid);
					if (StringUtils.notEmpty(isPaid)) {
						if ("true".equals(isPaid)) {
							startingActivity(IntelligentHomeActivity.class);
						} else {
							startingActivity(BuyGoodsYActivity.class);
						}
					} else {
						startingActivity(BuyGoodsYActivity.class);
					}

				} else if ("1408".equals(networkbackinfo.getRspCd())) {
					// Response code "1408" also opens BuyGoodsYActivity. Any other failure code
					// shows the server's rspInfo as a toast.
					startingActivity(BuyGoodsYActivity.class);
				} else {

					ToastUtil.showToast(networkbackinfo.getRspInfo());

				}

			}
		}

	}

	@Override
	public void onListViewRefresh(XListView listView) {

	}

	@Override
	public void onListViewLoadMore(XListView listView) {

	}

	/**
	 * 查找头部布局中的ID
	 */
	private void findheaderIds() {
		carousel_banner = (MyViewPager) headerView.findViewById(R.id.carousel_banner);
		linearlayout_focus = (LinearLayout) headerView.findViewById(R.id.ll_focus_indicator_container);
		btn_life_mannger = (RadioButton) headerView.findViewById(R.id.btn_life_mannger);
		btn_txfw = (RadioButton) headerView.findViewById(R.id.btn_txfw);
		btn_zngg = (RadioButton) headerView.findViewById(R.id.btn_zngg);
		btn_znjj = (RadioButton) headerView.findViewById(R.id.btn_znjj);
		btn_llhzjj = (RadioButton) headerView.findViewById(R.id.btn_llhzjj);
		btn_llsj = (RadioButton) headerView.findViewById(R.id.btn_llsj);
		btn_yjsc = (RadioButton) headerView.findViewById(R.id.btn_yjsc);
		btn_xzs = (RadioButton) headerView.findViewById(R.id.btn_xzs);
	}

	/**
	 * 设置头部控件监听
	 */
	private void setHeaderLisen() {
		btn_life_mannger.setOnClickListener(this);
		btn_txfw.setOnClickListener(this);
		btn_zngg.setOnClickListener(this);
		btn_znjj.setOnClickListener(this);
		btn_llhzjj.setOnClickListener(this);
		btn_llsj.setOnClickListener(this);
		btn_yjsc.setOnClickListener(this);
		btn_xzs.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-read on every resume, so returning from LoginActivity picks up a new token even
		// without the login broadcast.
		tokenId = DataKeeper.getString(getActivity(), "tokenId", "");

		if (!NetWorkUtil.checkNetworkAvailable(getActivity())) {
			ToastUtil.showToast("当前网络不可用");
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null checks cover a fragment that was destroyed before onCreateView created the
		// receivers.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}

		if (wenshiduchangesreceiver != null) {
			getActivity().unregisterReceiver(wenshiduchangesreceiver);
		}

		if (loginssucseereceiver != null) {
			getActivity().unregisterReceiver(loginssucseereceiver);
		}

	}

	/**
	 * Runs on the main thread and is the only place where broadcast data reaches views or tokenId.
	 * The receivers and the Bluetooth receiver only post messages here.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Sent by BlueToothReceiver once the matching device is bonded.
				case 1010:
					BluetoothDevice device = (BluetoothDevice) msg.obj;
					connect(device);
					break;

				case WENSHIDUCHANGESSUCSEE:
					Bundle b = msg.getData();
					final String temperature = b.getString("temperature");
					final String humidity = b.getString("humidity");

					// Both labels are made visible even if one was hidden at start. A missing
					// extra arrives as null and string concatenation shows it as the text "null".
					textLeft.setVisibility(View.VISIBLE);
					textRight.setVisibility(View.VISIBLE);

					textLeft.setText("湿度:" + humidity + "%");
					textRight.setText("温度:" + temperature + "℃");

					SharedPreferencesUtil.getInstance(getActivity());
					SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
					// Saved under the same keys onCreateView reads, so the next start shows these
					// values before any new broadcast. commit writes synchronously on the main
					// thread.
					editor.putString("temperatureData", temperature);
					editor.putString("humidityData", humidity);

					editor.commit();

					break;

				case LOGINSSUCSEE:

					// Reads the token saved by the login flow when LoginsSucseeReceiver fires.
					tokenId = DataKeeper.getString(getActivity(), "tokenId", "");
					break;

				default:
					break;
			}
		}

	};

	/**
	 * The prompt is shown on the main thread first. The blocking socket connect then runs on a new
	 * thread, because BluetoothSocket.connect blocks until it succeeds or fails.
	 */
	private void connect(BluetoothDevice device) {
		showNotifDialog();
		final BluetoothDevice mdevice = device;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fixed service UUID passed to createRfcommSocketToServiceRecord.
				UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

				try {
					BluetoothSocket socket = mdevice.createRfcommSocketToServiceRecord(uuid);
					socket.connect();


				} catch (IOException e) {
					// A failed connect is only printed. No message is sent back to the UI.
					e.printStackTrace();


				}
			}

		}).start();
	}

	/**
	 * The positive button opens the system Bluetooth settings screen. The negative button's
	 * listener is empty, so it only closes the dialog.
	 */
	private void showNotifDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle("温馨提示");
		dialogBuilder.setMessage("检测到蓝牙设备\"" + blueToothName + "\"请点击该设备连接。");

		dialogBuilder.setCancelable(true);

		dialogBuilder.setPositiveButton("愿意", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
				startActivity(intent);
			}
		});

		dialogBuilder.setNegativeButton("放弃", new
				DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);// 界面自己的对话框，不用系统悬浮窗
		alertDialog.show();
	}

	/**
	 * Handles three kinds of broadcast. A found device is checked by name and bond state, a
	 * bond-state change is checked for completed bonding, and an adapter scan-mode or state change
	 * restarts discovery.
	 */
	class BlueToothReceiver extends BroadcastReceiver {
		@TargetApi(Build.VERSION_CODES.KITKAT)
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i("WADERSON", "======蓝牙广播回调======");
			String action = intent.getAction();
			LogUtil.i("WADERSON", "蓝牙广播getAction======" + action);
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// getName() can be null for an unnamed device. equalsIgnoreCase(null) returns
				// false, so such devices are skipped.
				if (blueToothName.equalsIgnoreCase(device.getName())) {
					// Discovery stops as soon as the named device is found, before any pairing
					// starts.
					BlueToothUtil.getBluetoothAdapter().cancelDiscovery();

					int connectState = device.getBondState();
					LogUtil.i("WADERSON", "蓝牙广播connectState======" + connectState);
					switch (connectState) {
						case BluetoothDevice.BOND_NONE:   //10
							try {
								// createBond is looked up and invoked by reflection. Any failure,
								// including a missing method, is printed and swallowed, and the
								// device stays unpaired.
								Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
								createBondMethod.invoke(device);//创建配对
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;

						case BluetoothDevice.BOND_BONDING:   //11
							// Nothing is done while pairing is in progress. The later
							// ACTION_BOND_STATE_CHANGED broadcast handles completion.
							break;

						case BluetoothDevice.BOND_BONDED:     //12
							// The device is handed to the handler as message.obj, so connect and
							// its dialog start from the main thread.
							Message message = new Message();
							message.what = 1010;
							message.obj = device;
							handler.sendMessage(message);
							break;
						default:
							break;
					}
				}
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (blueToothName.equalsIgnoreCase(device.getName())) {
					int connectState = device.getBondState();
					LogUtil.i("WADERSON", "蓝牙广播connectState======" + connectState);
					switch (connectState) {
						case BluetoothDevice.BOND_NONE:
							break;
						case BluetoothDevice.BOND_BONDING:
							break;
						// Pairing that finishes after an ACTION_FOUND takes this path to the same
						// 1010 message.
						case BluetoothDevice.BOND_BONDED:
							Message message = new Message();
							message.what = 1010;
							message.obj = device;
							handler.sendMessage(message);
							break;
						default:
							break;
					}
				}

			} else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)
					|| BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// Discovery is restarted whenever the adapter's scan mode or power state changes.
				BlueToothUtil.startDiscovery();
			}
		}
	}

	//接收登陆成功广播
	class LoginsSucseeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Carries no data. The handler re-reads the token from DataKeeper itself.
			handler.sendEmptyMessage(LOGINSSUCSEE);
		}
	}

	//温湿度实时广播接收
	class WenShiDuChangesReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The extras are copied into a Bundle unchanged. Null extras pass through as null.
			final String temperature = intent.getStringExtra("temperature");
			final String humidity = intent.getStringExtra("humidity");

			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("temperature", temperature);
			bundle.putString("humidity", humidity);
			message.setData(bundle);
			message.what = WENSHIDUCHANGESSUCSEE;

			handler.sendMessage(message);
		}

	}


	/**
	 * Both buttons start the "android.intent.action.MUSIC_PLAYER" action and dismiss the dialog.
	 * Only the left button first tries to switch Bluetooth on, or shows a toast when the device
	 * has no usable Bluetooth.
	 */
	private void showHaveBTDialog() {//创建自定义对话框
		final MyDialog d = new MyDialog(getActivity());
		d.setLangStype(-1, 4);
		d.setHeadTitle("#3C9A5B", 25);
		d.setNotifiTitle("#3C9A5B", 19);

		d.showHaveButtonDialog("温馨提示", "是否需要开启蓝牙？", "是的", null, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
					case R.id.powindow_buttonleft:
						//查看蓝牙是否可用
						if (BlueToothUtil.checkBtIsValueble()) {
							//蓝牙是否打开
							if (!BlueToothUtil.checkBluetoothIsOpen()) {
								//调用打开蓝牙方法
								BlueToothUtil.openBluetooth();
							}
						} else {
							ToastUtil.showToast("该设备蓝牙不可用");
						}

						// This runs even when Bluetooth was unavailable and the toast was shown.
						intent = new Intent("android.intent.action.MUSIC_PLAYER");
						startActivity(intent);

						d.dismiss();


						break;

					case R.id.powindow_buttonright:
						intent = new Intent("android.intent.action.MUSIC_PLAYER");
						startActivity(intent);

						d.dismiss();
						break;

					default:
						break;
				}
			}
		});

	}

}
