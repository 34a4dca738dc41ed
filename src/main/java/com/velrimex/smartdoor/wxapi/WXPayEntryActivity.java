/*
 * Receives WeChat Pay results that the WeChat SDK delivers to this activity: onCreate and
 * onNewIntent hand the intent to IWXAPI.handleIntent, which calls back onResp, and pay responses
 * reach onShowMessageDlg. That method maps the SDK error code to a message and notifies the static
 * listeners set by setPayBackListener. On success it then shows a toast, sends a broadcast and
 * finishes; on failure it finishes or shows a dialog whose buttons finish. The listeners are
 * static, so they outlive any one activity instance and stay set until colsePayBackListener clears
 * them.
 */
package com.velrimex.smartdoor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwindexapp.AppPortConfig;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.paypal.CustomDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Read from AppPortConfig when the class loads; the field is not final, so createWXAPI in
     * onCreate uses whatever value it holds at that moment.
     */
    public static  String TEMP_WX_APP_ID = AppPortConfig.WX_APP_ID;

    private IWXAPI api;
	int ret_code;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        api = WXAPIFactory.createWXAPI(this, TEMP_WX_APP_ID);
        
        // handleIntent parses the result carried by the launching intent and calls onReq or onResp
        // on this activity.
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// A reused instance gets later results here rather than in onCreate; setIntent keeps
		// getIntent in step with the newest one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored and leave the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			onShowMessageDlg(resp.errCode);
		}
	}
	
	public void goForward(){
		
		finish();
	}
	public void goSucesful(){
		
		ToastUtil.myselfToast(this,
				"您已支付成功！", Toast.LENGTH_SHORT, Gravity.CENTER, Color.GRAY,
				Color.WHITE, -1);
		sendReceiver();
		finish();
	}
	/**
	 * 微信支付成功的监听
	 */
	public interface PaySucceedListener{

		/**
		 *
		 * @param my_ret_code 微信支付回调错误码
		 * @param errmsg 错误提醒
		 */
		void onPaySucceed(int my_ret_code,String errmsg);
	}
	/**
	 * 微信支付失败的监听
	 */
	public interface PayFailedListener{

		/**
		 *
		 * @param my_ret_code 微信支付回调错误码
		 * @param errmsg 错误提醒
		 */
		void onPayFailed(int my_ret_code,String errmsg);
	}
	/**
	 * Static, so one registration is shared by every instance, and a listener object stays
	 * referenced until colsePayBackListener runs.
	 */
	private static PaySucceedListener mpaySucceedListener = null;
	private static PayFailedListener mpayfailedlistener = null;
	/**
	 * 初始化监听
	 * @param paySucceedListener 成功监听
	 * @param payfailedlistener 失败监听
	 */
	public static void setPayBackListener(PaySucceedListener paySucceedListener,PayFailedListener payfailedlistener){

		mpaySucceedListener = paySucceedListener;
		mpayfailedlistener = payfailedlistener;
	}

	/**
	 * 取消监听
	 */
	public static void colsePayBackListener(){

		mpaySucceedListener = null;
		mpayfailedlistener = null;
	}
	/**
	 * 显示支付返回
	 * 
	 * @param code
	 *            错误码
	 */
	public void onShowMessageDlg(int code) {

		String msg = "";
		ret_code = code;
		// Codes outside 0 to -5 set no message and call no listener, yet still reach the check
		// below, giving a dialog with an empty message or an immediate finish. For example, -2
		// with a failure listener set calls onPayFailed(-2, "取消支付") and then finishes.
		switch (code){
			case 0:
				msg = "支付成功";
				if(mpaySucceedListener != null){
					mpaySucceedListener.onPaySucceed(code,msg);
				}
				goSucesful();
				break;
			case -1:
				msg = "支付失败";
				if(mpayfailedlistener != null){
					mpayfailedlistener.onPayFailed(code,msg);
				}
				break;
			case -2:
				msg = "取消支付";
				if(mpayfailedlistener != null){
					mpayfailedlistener.onPayFailed(code,msg);
				}
				break;
			case -3:
				msg = "发送失败";
				if(mpayfailedlistener != null){
					mpayfailedlistener.onPayFailed(code,msg);
				}
				break;
			case -4:
				msg = "认证否决";
				if(mpayfailedlistener != null){
					mpayfailedlistener.onPayFailed(code,msg);
				}
				break;
			case -5:
				msg = "不被支持";
				if(mpayfailedlistener != null){
					mpayfailedlistener.onPayFailed(code,msg);
				}
				break;
		}
		// The dialog shows only for a non-zero code when neither listener is registered. Every way
		// out of the dialog finishes the activity; with a listener it finishes at once.
		if(mpaySucceedListener == null && mpayfailedlistener==null && code !=0){
			final CustomDialog dialog = new CustomDialog(this);
			dialog.setTitle("提示");
			Drawable iconDrawable = getResources().getDrawable(R.drawable.wechat_pay);
			// A drawable has empty bounds until they are set, so it gets its minimum width and
			// height here to draw at a visible size.
			iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
			dialog.setTitleLeftIcon(iconDrawable);
			dialog.setMessage(msg);
			dialog.setOnStopActivity(new CustomDialog.onStopActivity() {
				@Override
				public void onEndActivity() {
					goForward();
				}
			});
			dialog.setOnPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goForward();

				}
			});
			dialog.setOnNegativeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goForward();

				}
			});
			dialog.show();
		}else if(code != 0){
			goForward();
		}

	}


	/**
	 * 发送广播
	 */
	private void sendReceiver(){

		Intent broadcast = new Intent();
		// The broadcast carries only this action and no extras, so receivers learn of success but
		// get no payment details.
		broadcast.setAction("com.velrimex.smartdoor.loginsucss.PAYSUCSS");
		sendBroadcast(broadcast);
	}
}
