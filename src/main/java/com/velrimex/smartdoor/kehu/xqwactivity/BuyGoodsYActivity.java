/*
 * Collects a purchase order for a home package: name, phone, email, address, region, house type,
 * chosen home contents and devices, and service years. All of it is then passed to PayforActivity.
 * Region, house type and device choices come back through onActivityResult under request codes
 * 101, 1001 and 1011, and changing the house type drops any earlier device choice. checkimation
 * gates the pay button. A receiver registered in initData and removed in onDestroy turns a
 * payment-success broadcast into a handler message that closes this page.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseBackInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.PayForBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import java.util.ArrayList;

@ContentView(R.layout.activity_buygoodsy)
public class BuyGoodsYActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.userhxxz_lin)
	LinearLayout userhxxz_lin;

	@ViewInject(R.id.choose_text)
	TextView choose_text;// 选择的户型

	@ViewInject(R.id.username_register)
	EditText username_register;// 姓名
	@ViewInject(R.id.userphonenumber)
	EditText userphonenumber;// 手机号
	@ViewInject(R.id.userssq)
	TextView userssq;// 省市区
	@ViewInject(R.id.address_all)
	EditText address_all;// 详细地址
	@ViewInject(R.id.useremeil)
	EditText useremeil;//邮箱
	@ViewInject(R.id.user_xaddress)
	EditText user_xaddress;// 选择的家居内容

	@ViewInject(R.id.agree_checkbox_register)
	CheckBox agree_checkbox_register;// 点击同意
	@ViewInject(R.id.agree_treaty_register)
	TextView agree_treaty_register;// 查看协议
	@ViewInject(R.id.checkbox_oney)
	CheckBox checkbox_oney;
	@ViewInject(R.id.checkbox_twoy)
	CheckBox checkbox_twoy;
	@ViewInject(R.id.checkbox_threey)
	CheckBox checkbox_threey;

	/**
	 * Both lists stay null until ChooseMeichessActivity returns them, and go back to null whenever
	 * a different house type is picked.
	 */
	ArrayList<HouseBackInfo> houseBackInfoList;// 家居
	ArrayList<PayForBackInfo> payForBackInfoList;// 智能设备

	private PaySucseeReceiver paysucseereceiver;
	/**
	 * Message code the receiver posts to the handler when payment succeeds.
	 */
	public static final int PAYSUCSEE = 1010; //支付成功
	
	
	/**
	 * Starts as an empty string rather than null so the equals check in the house-type callback
	 * works before anything has been chosen.
	 */
	public String homeTypeId="";// 户型id
	public String name="";// 户型名字
	/**
	 * Holds "1Y", "2Y" or "3Y", one per year checkbox; without a click the order goes out as one
	 * year.
	 */
	public String yeasType = "1Y";// 服务年限

	// 省市区id
	String provincenamecode;
	String citynamecode;
	String countynamecode;
	// 省市区
	String provincename;
	String cityname;
	String countyname;


	// 支付成功后关闭页面
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Closes the order page once payment has succeeded, so the user does not return to a
			// finished order.
			case PAYSUCSEE: // 支付成功
				finish();
				break;

			}
		}
	};



	@Override
	public void initData() {

		initTitleBar(titlebarview,R.drawable.titlebar_back,-1,"立即购买",-1,
				null,null,listener);

		paysucseereceiver = new PaySucseeReceiver();
		// The action string must match the one sent on payment success, or the page never closes
		// by itself.
		ReceiverUtil.registReceiver(this, paysucseereceiver, "com.velrimex.smartdoor.loginsucss.PAYSUCSS");
		userhxxz_lin.setOnClickListener(this);
		checkbox_oney.setOnClickListener(this);
		checkbox_twoy.setOnClickListener(this);
		checkbox_threey.setOnClickListener(this);
		agree_treaty_register.setOnClickListener(this);

		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
		}

	}
	
	View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both back-image ids close the page.
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;

			case R.id.textRight:

				startingActivity(IntelligentHomeActivity.class);
				
				break;
			}
			
		}
	};
	/**
	 * useratssq_lin, userznlrxz_lin and confirm_button get click handling only through this
	 * annotation; the other views are also wired in initData.
	 */
	@OnClick({R.id.useratssq_lin, R.id.userhxxz_lin, R.id.userznlrxz_lin, R.id.checkbox_oney, R.id.checkbox_twoy,
			R.id.checkbox_threey, R.id.agree_treaty_register, R.id.confirm_button})
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.confirm_button: // 点击立即支付
			boolean ok = checkimation();// 对填写的信息进行判断
			if (ok) {
				intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(this, PayforActivity.class);
				bundle.putString("houseType", name);
				bundle.putString("homeTypeId", homeTypeId);
				bundle.putString("userName", username_register.getText().toString().trim());
				bundle.putString("userPhoneNumber", userphonenumber.getText().toString().trim());
				bundle.putString("userEmeil", useremeil.getText().toString().trim());
				// Joins the parts with no separator: province "A", city "B", district "C" gives
				// "ABC", and when city and district matched, countyname is "" so only "AB" is
				// sent. It is empty when no region was picked.
				bundle.putString("SSQ", StringUtils.notEmpty(provincename) ? provincename + cityname + countyname : "");
				bundle.putString("YHXXDZ", address_all.getText().toString().trim());
				bundle.putString("yeasType", yeasType);
				// houseBackInfoList is non-empty here because checkimation requires it, but
				// payForBackInfoList may still be null.
				bundle.putSerializable("houseBackInfoList", houseBackInfoList);
				bundle.putSerializable("payForBackInfoList", payForBackInfoList);
				intent.putExtras(bundle);
				startIntentActivity(intent);
			}
			break;
		case R.id.useratssq_lin: // 点击省市区
			 intent = new Intent();
			intent.setClass(this, ChooseCitysActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("from", "BuyGoodsYActivity");
			intent.putExtras(bundle1);
			// Request code 101 is the region case in onActivityResult.
			startActivityForResult(intent, 101);
			
			break;
		case R.id.userhxxz_lin: // 点击户型选择
			Intent intent2 = new Intent();
			intent2.setClass(this, HouseChooseActivity.class);
			startActivityForResult(intent2, 1001);
			break;
		case R.id.userznlrxz_lin: // 点击选择的智能设备
			// Device choice needs a house type first, since the device screen is given homeTypeId
			// and name.
			if (StringUtils.notEmpty(homeTypeId) && StringUtils.notEmpty(name)) {
				Intent intent3=new Intent();
				intent3.setClass(this, ChooseMeichessActivity.class);
				intent3.putExtra("homeTypeId", homeTypeId);
				intent3.putExtra("name", name);
				startActivityForResult(intent3, 1011);
			}else {
				ToastUtil.showToast("请先选择户型");
			}
			break;
		case R.id.checkbox_oney:
			// The three checkboxes act as a radio group: clicking the one already checked leaves
			// it checked, because each case sets all three states explicitly.
			checkbox_oney.setChecked(true);
			checkbox_twoy.setChecked(false);
			checkbox_threey.setChecked(false);
			yeasType = "1Y";
			break;
		case R.id.checkbox_twoy:
			checkbox_oney.setChecked(false);
			checkbox_twoy.setChecked(true);
			checkbox_threey.setChecked(false);
			yeasType = "2Y";
			break;
		case R.id.checkbox_threey:
			checkbox_oney.setChecked(false);
			checkbox_twoy.setChecked(false);
			checkbox_threey.setChecked(true);
			yeasType = "3Y";
			break;

		case R.id.agree_treaty_register: //  点击益家通使用协议
			this.startingActivity(UseProtocolActivity.class);
			break;
		}

	}

	// 判断填写的信息是否为空 或填写不正确
	private boolean checkimation() {
		// Checks run in a fixed order and only the first failure is shown; for example, an empty
		// name together with a bad phone only toasts the empty-name message.
		boolean ok = false;
		if (StringUtils.isEmpty(username_register.getText().toString().trim())) {
			ToastUtil.showToast("姓名不能为空");
		} else if (StringUtils.isEmpty(userphonenumber.getText().toString()
				.trim())) {
			ToastUtil.showToast("手机号不能为空");
		} else if (!StringUtils.isMobileNo(userphonenumber.getText().toString()
				.trim())) {
			ToastUtil.showToast("请输入正确的手机号码");
		}
		else if (StringUtils.isEmpty(useremeil.getText().toString()
				.trim())) {
			ToastUtil.showToast("邮箱不能为空");
		}else if (!StringUtils.isEmailOther(useremeil.getText().toString()
				.trim())) {
			ToastUtil.showToast("请输入正确的邮箱");
		}
		else if (StringUtils.isEmpty(address_all.getText().toString()
				.trim())) {
			ToastUtil.showToast("详细地址不能为空");
		} else if (!StringUtils.notEmpty(homeTypeId)
				|| !StringUtils.notEmpty(name)) {
			ToastUtil.showToast("请先选择户型");
		} else if (!(houseBackInfoList!=null && houseBackInfoList.size()>0)) {
			ToastUtil.showToast("请先选择家居内容");
		} else if (!agree_checkbox_register.isChecked()) {
			ToastUtil.showToast("请先阅读《益家通使用协议》");
		} else {
			ok = true;
		}
		return ok;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not examined, so any return with non-null data is applied, and a return
		// without data changes nothing.
		switch (requestCode) {
		case 101: // 选择省市区的回调
			if (data != null) {
				Bundle bundle = data.getExtras();
				String province_name = bundle.getString("province");
				String municipal_name = bundle.getString("city");
				String carer_name = bundle.getString("district");

				// The codes are overwritten even when the name check below fails and the shown
				// text stays unchanged.
				provincenamecode = bundle.getString("province_code");
				citynamecode = bundle.getString("city_code");
				countynamecode = bundle.getString("district_code");

				userssq.setTextColor(Color.BLACK);

				if ( province_name != null && municipal_name != null
						&& carer_name != null) {
					// When city and district names are equal, for example "X" and "X", the name is
					// shown once and countyname becomes "".
					if (municipal_name.equals(carer_name)) {
						userssq.setText(province_name
								+ municipal_name);
						provincename = province_name;
						cityname = municipal_name;
						countyname = "";
					} else {
						userssq.setText(province_name
								+ municipal_name
								+ carer_name);
						provincename = province_name;
						cityname = municipal_name;
						countyname = carer_name;
					}
				}
			}
			break;

		case 1001: // 点击户型选择的回调
			if (data != null) {
				Bundle bundle = data.getExtras();
				// 换了户型：原先选的设备是那个户型的房间的，要重新选
				if (!homeTypeId.equals(bundle.getString("homeTypeId"))) {
					houseBackInfoList = null;
					payForBackInfoList = null;
				}
				homeTypeId = bundle.getString("homeTypeId");
				name = bundle.getString("name");
				choose_text.setText(name);
			}
			break;

		case 1011: // 点击智能选择的回调
			if (data != null) {
				Bundle bundle = data.getExtras();
				// The extras are cast unchecked, so they must have been stored as ArrayLists of
				// these types.
				houseBackInfoList = (ArrayList<HouseBackInfo>) bundle
						.getSerializable("houseBackInfoList");
				payForBackInfoList = (ArrayList<PayForBackInfo>) bundle
						.getSerializable("payForBackInfoList");
			}

			break;
		default:
			break;
		}

	}
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards against onDestroy running when initData never created the receiver.
		if (paysucseereceiver != null) {
			unregisterReceiver(paysucseereceiver); //注销广播
		}

	}


	class PaySucseeReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {

			// Hands the close request to the handler instead of finishing inside onReceive.
			handler.sendEmptyMessage(PAYSUCSEE);

		}

	}

}
