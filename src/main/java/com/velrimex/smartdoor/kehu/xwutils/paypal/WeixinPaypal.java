/*
 * Starts an in-app WeChat SDK payment from order fields the caller already holds.
 * startWeixin_Paypal stores the eight values in fields, writes the app id to
 * AppPortConfig.WX_APP_ID, creates and registers an IWXAPI client, and then either shows a
 * not-installed toast or posts GET_PAYMENT_ORDER_INFO to mHandler. The handler calls
 * createOrderInfo, which copies the stored fields into a PayReq and sends it through the same
 * client, then hides the shared progress dialog. createOrderInfo relies on wxApi and the fields
 * set by startWeixin_Paypal, so it has to run after that call.
 */
package com.velrimex.smartdoor.kehu.xwutils.paypal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwindexapp.AppPortConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;

public class WeixinPaypal {
	String appid;
	String prepayid;
	String packages;
	String sign;
	String partnerid;
	String timestamp;
	String noncestr;
	String price;
	
	IWXAPI wxApi;
	PayReq mPayReq = null;
	private static final int GET_PAYMENT_ORDER_INFO = 100;
	private static final int GET_PAYMENT_ORDER_INFO_ERR = 101;
	public static final String WX_TEMP_NOT_INSTALLED = "请先安装微信客户端";
	private Context mContext;
	Activity mActivity;

	/**
	 * 微信支付使用
	 * @param mContext
	 * @param activity
	 */
	public WeixinPaypal(Context mContext, Activity activity) {
		this.mContext = mContext;
		this.mActivity = activity;
	}
	

	public void startWeixin_Paypal(String appid, String prepayid, String packages, String sign,String partnerid,String timestamp,String noncestr,String price) {
		this.appid = appid;
		this.prepayid = prepayid;
		this.packages = packages;
		this.sign = sign;
		this.partnerid = partnerid;
		this.timestamp = timestamp;
		this.noncestr = noncestr;
		this.price = price;
		// Written to a static config field, so code outside this object can read the same app id.
		AppPortConfig.WX_APP_ID = appid;
		// 调用微信支付
		wxApi = WXAPIFactory.createWXAPI(mContext, null);
		wxApi.registerApp(appid);
		// Nothing else runs on this branch, so the progress dialog is hidden here; the other
		// branch hides it in the handler after the request is sent.
		if (!AppInstallUtil.isWeiXinInstalled(mContext)) {
			BaseActivity.DissmissCircleDialog();
			Toast.makeText(mContext, WX_TEMP_NOT_INSTALLED, Toast.LENGTH_SHORT).show();
		} else {
			// 组装订单数据
			mHandler.sendEmptyMessage(GET_PAYMENT_ORDER_INFO);
		}		
	}
	
	

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * construct WeixinPaypal on a thread with a Looper, normally the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case GET_PAYMENT_ORDER_INFO:
				try {
					createOrderInfo();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try/catch, so the dialog is hidden even when createOrderInfo
				// throws.
				BaseActivity.DissmissCircleDialog();
				break;
			case GET_PAYMENT_ORDER_INFO_ERR:
				BaseActivity.DissmissCircleDialog();
				Toast.makeText(mContext, "订单返回错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Needs wxApi, which is null until startWeixin_Paypal has run; calling this first throws a
	 * NullPointerException.
	 */
	public void createOrderInfo() throws JSONException {
		mPayReq = null;
		mPayReq = new PayReq();
		mPayReq.appId = appid;
		mPayReq.partnerId = partnerid;
		mPayReq.prepayId = prepayid;
		mPayReq.packageValue = packages;
		mPayReq.nonceStr = noncestr;
		mPayReq.timeStamp = timestamp;
		mPayReq.sign = sign;
		wxApi.sendReq(mPayReq);// 调用微信支付
	}

}
