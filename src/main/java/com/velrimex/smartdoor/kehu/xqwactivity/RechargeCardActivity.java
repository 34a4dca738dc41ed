/*
 * Lets a user buy a monthly parking card: they enter a plate number, pick a parking lot and a
 * month count, and the screen shows the price and runs the order and payment. The parking-lot
 * list, order creation and payment are three HTTP POSTs. Each reply comes back through its own
 * Handler, and each success triggers the next step: confirm → becomeOrder → orderHandler →
 * payOrder → payHandler → WeChat payment. A "PAYSUCSS" broadcast received after payment closes the
 * screen. Past plate numbers are kept as JSON in SharedPreferences and offered as a dropdown under
 * the plate field.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.CarNumMuneListAdapter;
import com.velrimex.smartdoor.kehu.xwadapter.ExchesListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.CarNumMuneInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.ExchesListInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.ParkCarListInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.paypal.WeixinPaypal;
import com.velrimex.smartdoor.kehu.xwview.MyPopupwindow;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*******
 * 充值月卡
 */
@ContentView(R.layout.activity_rechargecard)
public class RechargeCardActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Request code used to match the date chooser's reply in onActivityResult.
	 */
	public static final int CHOOSEDATARESUTE = 1040;
	/**
	 * Message code that PaySucseeReceiver posts to orderHandler so that the finish() call happens
	 * on the handler's thread.
	 */
	public static final int PAYSUCSEE = 1010;

	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.car_numbers_regi)
	EditText car_numbers_regi;
	@ViewInject(R.id.tcc_name)
	TextView tcc_name;
	@ViewInject(R.id.car_type)
	TextView car_type;
	@ViewInject(R.id.time_start)
	TextView time_start;
	@ViewInject(R.id.time_meoth)
	TextView time_meoth;
	@ViewInject(R.id.confirm_button)
	Button confirm_button;
	@ViewInject(R.id.all_view)
	View all_view;
	@ViewInject(R.id.carnum_listview)
	ListView carnum_listview;
	CarNumMuneListAdapter carnum_adapter;
	@ViewInject(R.id.must_money)
	TextView must_money;

	MyPopupwindow chooseTCCwindow;
	MyPopupwindow mypopupwindow;

	/**
	 * Session token read once in initData; it is sent with each of the three requests.
	 */
	String tokenId = null;
	SharedPreferences sharedPreferences = null;
	/**
	 * Plate history, oldest first and newest last, as saved under "clhp_list"; it is replaced
	 * wholesale on each focus gain and in becomeOrder.
	 */
	ArrayList<CarNumMuneInfo> carnum_listStr = new ArrayList<CarNumMuneInfo>();

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "月卡充值", -1,
				null, null, listener);
		// The receiver is registered here and unregistered in onDestroy, so both calls must stay
		// paired.
		tokenId = DataKeeper.getString(this, "tokenId", "");

		paysucseereceiver = new PaySucseeReceiver();
		ReceiverUtil.registReceiver(this, paysucseereceiver,
				"com.velrimex.smartdoor.loginsucss.PAYSUCSS");

		
		sharedPreferences = SharedPreferencesUtil.getInstance(this);
		// Pre-fills the plate field with the last plate ordered, which becomeOrder saved under
		// "CAR_NUM".
		car_numbers_regi.setText(sharedPreferences.getString("CAR_NUM",
				""));

		carnum_adapter = new CarNumMuneListAdapter(this);
		carnum_listview.setAdapter(carnum_adapter);

		confirm_button.setOnClickListener(this);
		tcc_name.setOnClickListener(this);
		car_type.setOnClickListener(this);
		time_start.setOnClickListener(this);
		time_meoth.setOnClickListener(this);

		all_view.setOnTouchListener(this);
		// Focus shows the saved plate history as a dropdown; losing focus hides it.
		car_numbers_regi.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					String clhp_list = sharedPreferences.getString(
							"clhp_list", "");
					if (StringUtils.notEmpty(clhp_list)) {
						Type listType = new TypeToken<ArrayList<CarNumMuneInfo>>() {

						}.getType();
						Gson gson = new Gson();
						carnum_listStr = gson
								.fromJson(clhp_list, listType);
						if (carnum_listStr != null && carnum_listStr.size() > 0) {
							carnum_listview.setVisibility(View.VISIBLE);
							// The list is reversed so the most recent plate appears at the top of
							// the dropdown.
							Collections.reverse(carnum_listStr);
							// 反转
							carnum_adapter.updataLists(carnum_listStr, true);
							Collections.reverse(carnum_listStr);//列表仍按保存的顺序，新的在后
						}
					}
				} else {
					carnum_listview.setVisibility(View.GONE);
				}
			}
		});

		carnum_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from the adapter's list rather than carnum_listStr, because the adapter
				// holds the reversed order the user sees.
				String carName = carnum_adapter.getList().get(position)
						.getCarName();
				car_numbers_regi.setText(carName);
				close_jd();
			}
		});

		// Only warns; the screen still loads without a network.
		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	/**
	 * Hides the plate dropdown; clearing focus also fires the focus listener, which sets it to
	 * GONE as well.
	 */
	private void close_jd() {
		car_numbers_regi.clearFocus();
		carnum_listview.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.confirm_button:// 确认下单
			String carnumbers = car_numbers_regi.getText().toString().trim();
			String tccname = tcc_name.getText().toString().trim();
			String timestart = time_start.getText().toString().trim();

			// Checks run in on-screen order and stop at the first failure, so only one toast
			// shows. A lot counts as chosen only if its label changed from "请选择" and a lot id was
			// stored.
			if (!StringUtils.notEmpty(carnumbers)) {
				ToastUtil.showToast("请输入车牌号");
			} else if (!StringUtils.isCar(carnumbers)) {
				ToastUtil.showToast("请输入正确的车牌号");
			} else if ("请选择".equals(tccname) || !StringUtils.notEmpty(tcc_nameIds)) {
				ToastUtil.showToast("请选择停车场");
			} else if ("请选择".equals(timestart)) {
				ToastUtil.showToast("请选择起始日期");
			} else if ("请选择".equals(time_meoth.getText().toString().trim())) {
				ToastUtil.showToast("请选择有效期限");
			} else {
				// The picked date gets a midnight time appended before it is sent as startTime.
				String startTime = timestart + " 00:00:00";
				// The months parameter is the picked index plus one; for example, picking "三个月"
				// gives index 2 and sends "3".
				becomeOrder(tokenId, tcc_nameIds, carnumbers, startTime,
						(fatherWindowIndex + 1) + "");
			}
			break;
		case R.id.tcc_name:// 停车场
			sech_tccname();
			break;
		case R.id.car_type:// 车辆类型

			break;
		case R.id.time_start:// 起始时间
			mIntent = new Intent(this, DataChooseTwoActivity.class);
			startActivityForResult(mIntent, CHOOSEDATARESUTE);
			break;
		case R.id.time_meoth:// 有效期限
			// Twelve entries, one to twelve months, so the index stored by the picker maps
			// directly to a month count.
			String moth[] = new String[] { "一个月", "二个月", "三个月", "四个月", "五个月",
					"六个月", "七个月", "八个月", "九个月", "十个月", "十一个月", "十二个月" };
			showExchesItemWindow(moth, time_meoth);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CHOOSEDATARESUTE:
			if (data != null) {
				Bundle bundle = data.getExtras();
				bundle.getInt("mYear");
				bundle.getInt("mMonth");
				bundle.getInt("mDay");
				String allString = bundle.getString("allString");
				// Only the "allString" text is shown; the year, month and day ints are read but
				// not kept.
				time_start.setText(allString);
			}
			break;

		default:
			break;
		}
	}

	// 查询停车场名字接口
	Handler handler = new Handler() {
		// Handles the parking-lot list reply: on a success code it parses the "list" array and
		// opens the lot picker; otherwise it shows the server message.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HttpUtil.NETWORKESUCCEED:
				CancelCircleDialog();
				String data = HttpUtil.getBundleMessage(msg,
						"messageName");
				if (StringUtils.notEmpty(data)) {
					NetWorkBackInfo networkbackinfo = HttpUtil
							.getNetWorkBackInfo(data);
					if (networkbackinfo != null) {
						if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
							String list = AnalysisUtil.GetStringData(data,
									"list");

							List<ParkCarListInfo> listStr = JSON
									.parseObject(
											list,
											new TypeReference<List<ParkCarListInfo>>() {
											});
							if (listStr != null && listStr.size() > 0) {
								showChooseTCCWindow(listStr, tcc_name);
							} else {
								ToastUtil.showToast("没有相关数据");
							}
						} else {
							ToastUtil.showToast(networkbackinfo.getRspInfo());
						}
					}
				}
				break;
			case HttpUtil.NETWORKEFAILED:
				CancelCircleDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A loading dialog is shown first; the handler closes it on both success and failure.
	 */
	private void sech_tccname() {
		showCircleDialog(this, "加载中...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://parking-api.example:9099/app/parking/list",
				obj.toString(), handler);
	}

	// 选择停车场的 popwindow
	public int fatherWindowIndex_TCC = 0;
	/**
	 * Server-side username of the chosen lot, sent as tccUserName; an empty value blocks ordering.
	 */
	public String tcc_nameIds = "";

	/**
	 * Shows lot names in a centered popup. Choosing one stores the lot's index and username, then
	 * reads the monthly fee from the nested JSON path plan → param → monthly_card.
	 */
	private void showChooseTCCWindow(final List<ParkCarListInfo> fathers,
			final TextView but_bxsx) {
		List<ExchesListInfo> lists = new ArrayList<ExchesListInfo>();
		for (int i = 0; i < fathers.size(); i++) {
			ExchesListInfo info = new ExchesListInfo(i, fathers.get(i).getTCC());
			lists.add(info);
		}
		ExchesListAdapter adapter = new ExchesListAdapter(this, lists);
		chooseTCCwindow = new MyPopupwindow(this, null, MyPopupwindow.ATCENTER);
		chooseTCCwindow.setWindowHeight(chooseTCCwindow.getWindowHeight() + 80);
		chooseTCCwindow.setWindowWidth(chooseTCCwindow.getWindowWidth() + 50);
		chooseTCCwindow.showHaveListViewWindow(adapter,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions are shifted down by one before indexing, so position 1 selects
						// the first lot.
						fatherWindowIndex_TCC = position - 1;
						but_bxsx.setText(fathers.get(fatherWindowIndex_TCC)
								.getTCC());
						tcc_nameIds = fathers.get(fatherWindowIndex_TCC)
								.getUsername();

						// 月卡金额
						String plan = fathers.get(fatherWindowIndex_TCC)
								.getPlan();
						String param = AnalysisUtil.GetStringData(plan, "param");
						String monthlycard = AnalysisUtil.GetStringData(param,
								"monthly_card");
						monthly_card = StringUtils.parseDouble(monthlycard);

						// Reprices only when a month count was already picked; for example, 3
						// months at a fee of 150.0 shows "￥450.0".
						if (!"请选择".equals(time_meoth.getText().toString().trim())) {
							must_money
									.setText("￥"
											+ (fatherWindowIndex + 1)
											* monthly_card);
						}

						chooseTCCwindow.dismiss();
					}
				});
	}

	// 选择月数
	public int fatherWindowIndex = 0;

	/**
	 * Month picker; fatherWindowIndex ends up holding the chosen row minus one, so 0 means one
	 * month.
	 */
	private void showExchesItemWindow(final String[] fathers,
			final TextView but_bxsx) {
		List<ExchesListInfo> lists = new ArrayList<ExchesListInfo>();
		for (int i = 0; i < fathers.length; i++) {
			ExchesListInfo info = new ExchesListInfo(i, fathers[i]);
			lists.add(info);
		}
		ExchesListAdapter adapter = new ExchesListAdapter(this, lists);
		mypopupwindow = new MyPopupwindow(this, null, MyPopupwindow.ATCENTER);
		mypopupwindow.setWindowHeight(mypopupwindow.getWindowHeight() + 80);
		mypopupwindow.showHaveListViewWindow(adapter,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The same one-based position convention as the lot picker: position 1 is
						// "一个月".
						fatherWindowIndex = position - 1;
						LogUtil.d("WADERSON", "fatherWindowIndex=="
								+ fatherWindowIndex);
						but_bxsx.setText(fathers[fatherWindowIndex]);

						if (monthly_card > 0) {
							// Multiplies by position, which equals fatherWindowIndex + 1, so this
							// matches the price formula in the lot picker. The price stays unset
							// until a lot with a fee above zero is chosen.
							must_money.setText("￥" + position * monthly_card);
						}

						mypopupwindow.dismiss();
					}
				});
	}

	/**
	 * Per-month fee of the chosen lot, parsed from its plan JSON; 0 until a lot is chosen.
	 */
	public double monthly_card = 0;

	// 月卡下单

	private void becomeOrder(String tokenId, String tccUserName, String CLHP,
			String startTime, String months) {

		
		// The plate history is saved before the network request, so it is kept even if the order
		// later fails.
		sharedPreferences = SharedPreferencesUtil.getInstance(this);
		SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
		// 历史以保存的为准：输入框没获得过焦点时内存里的列表还是空的
		carnum_listStr = new Gson().fromJson(sharedPreferences.getString("clhp_list", "[]"), new TypeToken<ArrayList<CarNumMuneInfo>>() {}.getType());
		boolean isMolen = false;
		int dex_num = 0;
		// The scan keeps the last index that matches CLHP; that entry is removed and the plate is
		// appended, so a reused plate moves to the newest end of the list instead of appearing
		// twice.
		if (carnum_listStr != null && carnum_listStr.size() > 0) {
			for (int i = 0; i < carnum_listStr.size(); i++) {
				if (carnum_listStr.get(i).getCarName().equals(CLHP)) {
					isMolen = true;
					dex_num = i;
				}
			}
		}
		if (isMolen) {
			carnum_listStr.remove(dex_num);
			CarNumMuneInfo info = new CarNumMuneInfo(CLHP);
			carnum_listStr.add(info);
		} else {
			CarNumMuneInfo info = new CarNumMuneInfo(CLHP);
			carnum_listStr.add(info);
		}
		String jsonCarNum = JSON.toJSONString(carnum_listStr);
		editor.putString("clhp_list", jsonCarNum);
		editor.putString("CAR_NUM", CLHP);
		editor.commit();
		
		// The dialog shown here stays open through order creation and payment; payHandler or a
		// failure branch dismisses it.
		showCircleDialog(this, "请稍候...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("tccUserName", tccUserName);
			obj.put("CLHP", CLHP);
			obj.put("startTime", startTime);
			obj.put("months", months);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://parking-api.example:9099/app/parking/add_monthly_card",
				obj.toString(), orderHandler);
	}

	/**
	 * Handles the order-creation reply and also the PAYSUCSEE message from the receiver, which
	 * closes the screen.
	 */
	Handler orderHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HttpUtil.NETWORKESUCCEED:
				String data = HttpUtil.getBundleMessage(msg,
						"messageName");
				disposeOrderData(data);
				break;
			case HttpUtil.NETWORKEFAILED:
				DissmissCircleDialog();
				break;
			case PAYSUCSEE:
				finish();
				break;
			default:
				break;
			}
		}
	};

	// 订单交易成功
	class PaySucseeReceiver extends BroadcastReceiver {
		/**
		 * Fires on the "PAYSUCSS" broadcast registered in initData and forwards it to
		 * orderHandler.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			orderHandler.sendEmptyMessage(PAYSUCSEE);
		}
	}

	/**
	 * On a success code it takes the new order's "id" as an int and goes straight to payment,
	 * leaving the dialog open. On an error code it closes the dialog and shows the server message.
	 */
	private void disposeOrderData(String data) {
		if (StringUtils.notEmpty(data)) {
			LogUtil.d("WADERSON", "disposeOrderData==" + data);
			NetWorkBackInfo networkbackinfo = HttpUtil
					.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				String rspCd = networkbackinfo.getRspCd();
				if (HttpUtil.isAccessSucceed(rspCd)) {
					String id = AnalysisUtil.GetStringData(data, "id");
					int int_id = StringUtils.parseInt(id);
					payOrder(tokenId, int_id);
				} else {
					DissmissCircleDialog();
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}
		}
	}

	// 支付接口
	private void payOrder(String tokenId, int id) {
		// Payment is requested by order id alone, together with the session token.
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://parking-api.example:9099/app/parking/pay_monthly_card",
				obj.toString(), payHandler);
	}

	Handler payHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HttpUtil.NETWORKESUCCEED:
				DissmissCircleDialog();
				String data = HttpUtil.getBundleMessage(msg,
						"messageName");
				disposePayData(data);
				break;
			case HttpUtil.NETWORKEFAILED:
				DissmissCircleDialog();
				break;
			default:
				break;
			}
		}
	};

	
	/**
	 * Reads the WeChat payment fields from the reply and starts the payment only when an "extra"
	 * object is present; its "fee" value is passed along as the price.
	 */
	private void disposePayData(String data) {
		if (StringUtils.notEmpty(data)) {
			LogUtil.d("WADERSON", "disposePayData==" + data);

			NetWorkBackInfo networkbackinfo = HttpUtil
					.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				String rspCd = networkbackinfo.getRspCd();
				if (HttpUtil.isAccessSucceed(rspCd)) {
					// 微信支付
					String appid = AnalysisUtil.GetStringData(data, "appid");
					String extra = AnalysisUtil.GetStringData(data, "extra");

					String packagestring = AnalysisUtil
							.GetStringData(data, "package");

					String sign = AnalysisUtil.GetStringData(data, "sign");
					String prepayid = AnalysisUtil.GetStringData(data,
							"prepayid");
					String partnerid = AnalysisUtil.GetStringData(data,
							"partnerid");
					String timestamp = AnalysisUtil.GetStringData(data,
							"timestamp");
					String noncestr = AnalysisUtil.GetStringData(data,
							"noncestr");

					if (StringUtils.notEmpty(extra)) {
						String price = AnalysisUtil.GetStringData(extra, "fee");
						WeixinPaypal wp = new WeixinPaypal(this, this);
						wp.startWeixin_Paypal(appid, prepayid, packagestring,
								sign, partnerid, timestamp, noncestr, price);
					}
				} else {
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}

		}
	}

	private PaySucseeReceiver paysucseereceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Checked for null because the receiver is only created in initData.
		if (paysucseereceiver != null) {
			unregisterReceiver(paysucseereceiver);
		}
	}

	/**
	 * Touching the background closes the plate dropdown. Returning false lets the touch continue
	 * to normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.all_view:
			close_jd();
			break;
		default:
			break;
		}
		return false;
	}

}
