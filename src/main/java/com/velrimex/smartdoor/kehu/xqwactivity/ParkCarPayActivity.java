/*
 * Lets a user look up the parking record for a licence plate and pay its fee. A plate, typed in or
 * picked from a saved history list, is posted to the park query endpoint. parkHandler hands the
 * reply to disposeParkData, which stores fee, recordId and the other fields and shows them; when
 * getCarInforAlreadly is set, it also asks the user to confirm. Confirming posts recordId to the
 * pay endpoint, and disposePayData passes the returned parameters to WeixinPaypal. A broadcast
 * receiver registered in initData finishes the screen when a payment-success signal arrives, and
 * onDestroy unregisters it.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.CarNumMuneListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.CarNumMuneInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.paypal.WeixinPaypal;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 缴纳停车费
 */
@ContentView(R.layout.activity_parkcarpay)
public class ParkCarPayActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
	
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	
	@ViewInject(R.id.car_numbers)
	EditText car_numbers;
	@ViewInject(R.id.car_information)
	TextView car_information;
	@ViewInject(R.id.allprace)
	TextView allprace;
	@ViewInject(R.id.btn_cargetinfo)
	Button   btn_cargetinfo;
	@ViewInject(R.id.rab_wx)
	RadioButton rab_wx;
	@ViewInject(R.id.rab_zfb)
	RadioButton rab_zfb;
	@ViewInject(R.id.btn_pay)
	Button   btn_pay;
	@ViewInject(R.id.all_view)
	View all_view;
	
	@ViewInject(R.id.carnum_listview)
	ListView carnum_listview;
	/**
	 * Adapter for the plate-history dropdown shown under the input field while it has focus.
	 */
	CarNumMuneListAdapter carnum_adapter;
	
	/**
	 * fee, recordId, seqNum, duration and tcc are filled by disposeParkData from a successful
	 * query. A non-empty recordId is what lets btn_pay go ahead, and the 1408 branch resets it to
	 * empty.
	 */
	String tokenId="",fee ="",recordId="",seqNum="",duration="",tcc="";
	
	SharedPreferences sharedpreferences=null;
	
	/**
	 * False when a query only displays the record (btn_cargetinfo). True when it is the re-query
	 * started by btn_pay, so disposeParkData then opens the confirmation dialog.
	 */
	boolean getCarInforAlreadly = false;
	
	/**
	 * In-memory copy of the plate history, reloaded from the clhp_list preference both on focus
	 * and in getParkQuery.
	 */
	ArrayList<CarNumMuneInfo> carnum_listStr = new ArrayList<CarNumMuneInfo>();
	
	@Override
	public void initData() {
		// The right-hand title text goes through listener, which opens RechargeCardActivity.
		this.initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "缴纳停车费", -1, null, "月卡充值",listener);
		sharedpreferences = SharedPreferencesUtil.getInstance(this);
		// Prefills the field with the last plate that getParkQuery saved under CAR_NUM.
		car_numbers.setText(sharedpreferences.getString("CAR_NUM", ""));
		// 注册广播--接收到支付成功的信号量，然后finish掉本页
		paysucseereceiver = new PaySucseeReceiver();
		// The receiver is registered here so it is in place before any payment can complete; it is
		// unregistered in onDestroy.
		ReceiverUtil.registReceiver(this,
				paysucseereceiver, "com.velrimex.smartdoor.loginsucss.PAYSUCSS");
		tokenId = DataKeeper.getString(this, "tokenId", "");
		//实例化adapter
		carnum_adapter = new CarNumMuneListAdapter(this);
		carnum_listview.setAdapter(carnum_adapter);
		car_information.setVisibility(View.INVISIBLE);
		allprace.setVisibility(View.INVISIBLE);
		
		btn_pay.setOnClickListener(this);
		btn_cargetinfo.setOnClickListener(this);
		rab_wx.setOnClickListener(this);
		rab_zfb.setOnClickListener(this);
		// WeChat is the option checked when the screen opens.
		rab_wx.setChecked(true);
		all_view.setOnTouchListener(this);
		//根据输入框的输入情况做对应的操作
		car_numbers.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					String clhp_list = sharedpreferences.getString("clhp_list", "");
					if(StringUtils.notEmpty(clhp_list)){
						// Gson needs a TypeToken so the generic list comes back with
						// CarNumMuneInfo elements rather than untyped maps.
						Type listType = new TypeToken<ArrayList<CarNumMuneInfo>>() {
	                	}.getType();
						carnum_listStr = new Gson().fromJson(clhp_list, listType);
						if(carnum_listStr!=null&&carnum_listStr.size()>0){
							// The adapter receives the list newest first, while the stored order
							// stays oldest first. For example, stored [A, B, C] is shown as C, B,
							// A, and the second reverse restores [A, B, C].
							carnum_listview.setVisibility(View.VISIBLE);
							//逆序排列
							Collections.reverse(carnum_listStr);
							//为adapter的listview贴数据
							carnum_adapter.updataLists(carnum_listStr, true);
							Collections.reverse(carnum_listStr);//列表仍按保存的顺序，新的在后
						}
					}
				}else{
					carnum_listview.setVisibility(View.GONE);
				}
			}
		});
		//为listview的item添加监听器---单击
		carnum_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Reads from the adapter's own list, which is in displayed order, so position
				// matches the tapped row.
				String carName =  carnum_adapter.getList().get(position).getCarName();
				car_numbers.setText(carName);
				// Putting the picked plate in the field and closing the dropdown makes it ready
				// for btn_cargetinfo.
				close_jd();
			}
		});
		// This is only a warning; queries are still sent when the user taps the buttons.
		if(!NetWorkUtil.checkNetworkAvailable(this)){
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	// ======================================================

	private void close_jd() {
		// Clearing focus also runs the else branch of the focus listener. Hiding the list directly
		// covers the case where the field had no focus to lose.
		car_numbers.clearFocus();
		carnum_listview.setVisibility(View.GONE);
	}

	// =========================================================

	/**--title监听--**/
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// imgLeft falls through to imgLeftmode, so both back icons close the screen.
			switch (v.getId()) {
			/*返回*/
			case R.id.imgLeft:
			case R.id.imgLeftmode:ParkCarPayActivity.this.finish();
			break;
			case R.id.textRight:
				startingActivity(RechargeCardActivity.class);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cargetinfo:
			if (tokenId != null) {
				// An empty plate and a plate rejected by StringUtils.isCar each get their own
				// toast and send no request.
				String c_num = car_numbers.getText().toString().trim();
				if (StringUtils.notEmpty(c_num)) {
					if (StringUtils.isCar(c_num)) {
						getCarInforAlreadly = false;
						getParkQuery(tokenId, c_num);
					} else {
						ToastUtil.showToast("请输入正确的车牌号");
					}
				} else {
					ToastUtil.showToast("请输入车牌号");

				}
			}
			break;
		case R.id.rab_wx:
			rab_wx.setChecked(true);
			rab_zfb.setChecked(false);
			break;
		case R.id.rab_zfb:
			rab_zfb.setChecked(true);
			rab_wx.setChecked(false);
			
			break;
		case R.id.btn_pay:
			// recordId is set only by a successful query, so a record must be fetched first. The
			// re-query fetches the current fee before the confirmation dialog is shown.
			if (StringUtils.notEmpty(tokenId) && StringUtils.notEmpty(recordId)) {
				getCarInforAlreadly = true;
				getParkQuery(tokenId, car_numbers.getText().toString().trim());
			} else {
				ToastUtil.showToast("请先获取停车信息");
			}
			break;

		}

	}

	/***
	 * 输入车牌获取停车数据
	 *
	 * @param tokenId
	 * @param CLHP
	 */
	private void getParkQuery(String tokenId, String CLHP) {
		// The stored history is read again here because the in-memory list stays empty until the
		// field has had focus.
		sharedpreferences = SharedPreferencesUtil.getInstance(this);
		SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
		// 历史以保存的为准：输入框没获得过焦点时内存里的列表还是空的
		carnum_listStr = new Gson().fromJson(sharedpreferences.getString("clhp_list", "[]"), new TypeToken<ArrayList<CarNumMuneInfo>>() {}.getType());
		boolean isMolen = false;
		int dex_num = 0;
		// The loop does not break, so dex_num ends at the last match. For example, stored [A, B,
		// C] queried with B becomes [A, C, B]; queried with D it becomes [A, B, C, D]. The list
		// has no size limit.
		if(carnum_listStr!=null&&carnum_listStr.size()>0){
			for(int i = 0;i<carnum_listStr.size();i++){
				if(carnum_listStr.get(i).getCarName().equals(CLHP)){
					isMolen = true;
					dex_num = i;
				}
			}
		}
		if(isMolen){
			carnum_listStr.remove(dex_num);
			CarNumMuneInfo info = new CarNumMuneInfo(CLHP);
			carnum_listStr.add(info);
		}else{
			CarNumMuneInfo info = new CarNumMuneInfo(CLHP);
			carnum_listStr.add(info);
		}
		// The list is written with fastjson and read back with Gson, so both must agree on the
		// CarNumMuneInfo field names.
		String jsonCarNum = JSON.toJSONString(carnum_listStr);
		editor.putString("clhp_list", jsonCarNum);
		editor.putString("CAR_NUM",  CLHP);
		editor.commit();
		// This loading dialog is closed by DissmissCircleDialog, either in disposeParkData or on
		// NETWORKEFAILED.
		showCircleDialog(this, "请稍候...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("CLHP", CLHP);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://app-server.example:9099/app/park/query", obj.toString(),
				parkHandler);
	}

	Handler parkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Network results come back on the main thread, so the views can be updated here.
			switch (msg.what) {
			case HttpUtil.NETWORKESUCCEED:
				String data = HttpUtil.getBundleMessage(msg, "messageName");
				disposeParkData(data);
				break;
			case DILOG_DISSMISS:
				if (al_Dilog != null) {
					al_Dilog.dismiss();
				}
				break;
			case HttpUtil.NETWORKEFAILED:
				DissmissCircleDialog();
				break;
			}
		}
	};

	/**
	 * 处理查询停车信息回调数据
	 * 
	 * @param data
	 */
	private void disposeParkData(String data) {
		if (StringUtils.notEmpty(data)) {
			DissmissCircleDialog();
			NetWorkBackInfo networkbackinfo = HttpUtil
					.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				String rspCd = networkbackinfo.getRspCd();
				// Each field is pulled from the raw reply string by key rather than from
				// networkbackinfo.
				if (HttpUtil.isAccessSucceed(rspCd)) {
					fee = AnalysisUtil.GetStringData(data, "fee");
					recordId = AnalysisUtil.GetStringData(data, "recordId");
					seqNum = AnalysisUtil.GetStringData(data, "seqNum");
					duration = AnalysisUtil.GetStringData(data, "duration");
					tcc = AnalysisUtil.GetStringData(data, "tcc");
					car_information.setVisibility(View.VISIBLE);
					allprace.setVisibility(View.VISIBLE);
					String c_num = car_numbers.getText().toString().trim();
					// 停车秒数拆分为时、分、秒
					double s = Math.abs(StringUtils.parseDouble(duration)/60/60);
					double ss = StringUtils.get0Decimal(s);//小时
					double f = (s-ss)*60;
					double ff = StringUtils.get0Decimal(f);//分钟
					double mm = StringUtils.get0Decimal((f-ff)*60);//秒
					
					car_information.setText("车牌号:" + c_num + "\r\n" +"停车时间:"+(int)ss+"时"+(int)ff+"分"+(int)mm+"秒"+ "\r\n停车小区:" + tcc);
					allprace.setText("￥" + fee);
					// Only the re-query from btn_pay asks for confirmation; a plain info query
					// just fills the views.
					if(getCarInforAlreadly){
						// 弹框请求
						AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle("请确认");
						builder.setMessage("车牌号:" + c_num + "\r\n" +"停车时间:"+(int)ss+"时"+(int)ff+"分"+(int)mm+"秒"+ "\r\n停车小区:" + tcc
								+ "\r\n缴费金额: ￥" + fee);
						builder.setNegativeButton("取消", null);
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Uses the recordId stored from this same reply.
								payParkMoney(tokenId, recordId);
								
							}
						});
						al_Dilog = builder.create();
						al_Dilog.show();
						
					}
				}else if("1408".equals(rspCd)){
					//支付已经完成，清除停车信息
					if(getCarInforAlreadly){
						// Both 1408 branches clear recordId and hide the record, so btn_pay again
						// requires a fresh query. They differ only in which toast is shown.
						ToastUtil.showToast("您已经完成支付！");
						recordId = "";  
						allprace.setVisibility(View.INVISIBLE);
						car_information.setVisibility(View.INVISIBLE);
					}else{
						ToastUtil.showToast(networkbackinfo.getRspInfo());
						recordId = "";  
						allprace.setVisibility(View.INVISIBLE);
						car_information.setVisibility(View.INVISIBLE);
					}
					
				}else {
					// Any other code shows the server's message and leaves the previously stored
					// values and views as they were.
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}
		}
	}

	/*
	 * 停车缴费指令
	 */
	private void payParkMoney(String tokenId, String recordId) {
		showCircleDialog(this, "请稍候...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("recordId", recordId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is delivered to payHandler and then to disposePayData.
		HttpUtil.sendHttpPost("https://app-server.example:9099/app/park/pay", obj.toString(),
				payHandler);
	}

	Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HttpUtil.NETWORKESUCCEED:
				String data = HttpUtil.getBundleMessage(msg, "messageName");
				disposePayData(data);
				break;
			// PAYSUCSEE is posted by PaySucseeReceiver when the success broadcast arrives.
			case PAYSUCSEE:
				ParkCarPayActivity.this.finish();
				break;
			case HttpUtil.NETWORKEFAILED:
				DissmissCircleDialog();
				break;
			}
		}
	};

	private void disposePayData(String data) {
		if (StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil
					.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				String rspCd = networkbackinfo.getRspCd();
				if (HttpUtil.isAccessSucceed(rspCd)) {
					// The payment parameters are read from the top level of the reply, while the
					// price is read from the nested extra string.
					String appid = AnalysisUtil.GetStringData(data, "appid");
					String extra = AnalysisUtil.GetStringData(data, "extra");
					String packages = AnalysisUtil
							.GetStringData(data, "package");
					String sign = AnalysisUtil.GetStringData(data, "sign");
					String prepayid = AnalysisUtil.GetStringData(data,
							"prepayid");
					String partnerid = AnalysisUtil.GetStringData(data,
							"partnerid");
					String timestamp = AnalysisUtil.GetStringData(data,
							"timestamp");
					String noncestr = AnalysisUtil
							.GetStringData(data, "noncestr");
					// The WeChat payment is started only when extra is present; otherwise nothing
					// further happens.
					if (StringUtils.notEmpty(extra)) {
						String price = AnalysisUtil.GetStringData(extra, "fee");
						WeixinPaypal wp = new WeixinPaypal(this, this);
						wp.startWeixin_Paypal(appid, prepayid, packages, sign,
								partnerid, timestamp, noncestr, price);
					}

				} else {
					// On a failed pay request the loading dialog is closed and the server's
					// message is shown.
					DissmissCircleDialog();
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}
		}
	}

	/**
	 * Message code that parkHandler treats as a request to dismiss al_Dilog.
	 */
	private static final int DILOG_DISSMISS = 1102;
	/**
	 * Holds the confirmation dialog built in disposeParkData so that parkHandler can dismiss it.
	 */
	static AlertDialog al_Dilog = null;

	private PaySucseeReceiver paysucseereceiver = null;
	public static final int PAYSUCSEE = 1010;

	/**
	 * The broadcast is handed to payHandler as a message rather than finishing the screen
	 * directly.
	 */
	class PaySucseeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			payHandler.sendEmptyMessage(PAYSUCSEE);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// 解注册
		if (paysucseereceiver != null) {
			// This matches the registration in initData, so the receiver does not outlive the
			// screen.
			unregisterReceiver(paysucseereceiver);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.all_view:
			close_jd();
			break;
		}
		// Returning false leaves the touch unconsumed, so it still reaches other handlers after
		// the dropdown closes.
		return false;
	}
}
