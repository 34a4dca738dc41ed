/*
 * Logs a user in with a phone number and an SMS verification code. The verify-code button
 * validates the number and queues a request through ProcessManager, whose onDone callback stores
 * the returned jrnNo. The login button validates again and posts the phone, jrnNo and code as
 * JSON. On a success code the session values are saved into Global and preferences, and a Handler
 * message shows a success toast and closes the screen. Login therefore expects the code request to
 * have completed first; otherwise jrnNo is still null.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.req.VeriftcodeReqData;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.bean.resp.VeriftcodeResp;
import com.velrimex.library.service.ProcessListener;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_xwlogin)
public class XWLoginActivity extends BaseActivity implements View.OnClickListener,ProcessListener{
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.etPone)
	EditText etPone;
	@ViewInject(R.id.etChkNo)
	EditText etChkNo;
	@ViewInject(R.id.butChkNo)
	Button butChkNo;
	@ViewInject(R.id.butClear)
	ImageView butClear;
	/**
	 * Set only by a successful verify-code response in onDone and read by reqLogin.
	 */
	private String jrnNo;
	private int waitTime = 90;
	private int time;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				XWLoginActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The Handler is created with the activity on the main thread, so the toast and finish run
	 * there even when the message is sent from the HTTP callback. It reacts the same way to any
	 * message.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			Toast.makeText(XWLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
			finish();
			return true;
		}
	});

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "登陆",
				-1, null, null, listener);

	}
	
	/**
	 * xUtils binds this method to both buttons, and each path validates the phone number before
	 * sending anything.
	 */
	@OnClick({R.id.butChkNo,R.id.login_btn })
	public void onClicks(View v) {
		switch (v.getId()) {
		case R.id.butChkNo:
			ToastUtil.showToast("获取验证码");
			if(!checkimation()){
				return;
			}
			reqVerifyCode();
			break;
		case R.id.login_btn:
			ToastUtil.showToast("登陆");
			if(!checkimation()){
				return;
			}
			String smscode=etChkNo.getText().toString().trim();
			// An empty code stops the login with a toast before any request is made.
			if(smscode==null||!(smscode.length()>0)){
				ToastUtil.showToast("请填写验证码");
				 return;
			}
			reqLogin();
			break;


		default:
			break;
		}
	}
	
	private void reqPushId(String pushId) {
	}
	
	private boolean checkimation(){
		// The checks run in order: an empty number gets one message, and a non-empty number that
		// fails isMobileNo gets another; only a number passing both returns true.
		if(StringUtils.isEmpty(etPone.getText().toString().trim())){
			ToastUtil.showToast("手机号不能为空");
			return false;
		}else if(!StringUtils.isMobileNo(etPone.getText().toString().trim())){
			ToastUtil.showToast("请输入正确的手机号码");
			return false;
		}
		return true;
	}
	/**
	 * 请求验证码
	 *
	 */
	private void reqVerifyCode() {
		VeriftcodeReqData veriftcodeReqData=new VeriftcodeReqData();
		veriftcodeReqData.setMblNo(etPone.getText().toString());
		// The key string given here comes back as responseBean.getKey(), which is how onDone
		// recognises this response.
		BaseReq baseReq=new BaseReq("sms/request_verify_code", veriftcodeReqData);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}
	@Override
	public boolean onDone(BaseResp responseBean) {
		// Only verify-code responses are handled. On success, the cast to VeriftcodeResp relies on
		// the key identifying that response type, and waitTime is reset to 90.
		if("sms/request_verify_code".equals(responseBean.getKey())){
			if (responseBean.isOk()) {
				jrnNo=((VeriftcodeResp)responseBean).getJrnNo();
				LogUtil.d("LOGINTAG", "--onDone1----"+jrnNo);
				waitTime = 90;
			}else{
				LogUtil.d("LOGINTAG", "--onDone2----"+responseBean.getRspInfo());
			}
		}
		return false;
	}
	private void reqLogin() {
		String path="https://api.example:9099/app/user/login";
		JSONObject obj=new JSONObject();
		try {
			obj.put("mblNo", etPone.getText().toString().trim());
			// If no code was requested yet, jrnNo is null and JSONObject.put removes the key, so
			// the body carries only mblNo and chkNo.
			obj.put("jrnNo", jrnNo);
			obj.put("chkNo", etChkNo.getText().toString().trim());

		} catch (JSONException e) {
			e.printStackTrace();
		}
			HttpUtil.sendHttpPost(path,obj.toString(), new HttpUtil.httpPostSucceedInfo() {
				
				@Override
				public void onSucceed(String responseInfo) {
					if (responseInfo!=null) {
						LogUtil.d("LOGINTAG","------"+responseInfo);
						NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(responseInfo);
						// A response that cannot be parsed into NetWorkBackInfo ends the callback
						// silently.
						if (networkbackinfo == null) {
							return;
						}
						if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
							// The session values are read from the raw response text and persisted
							// with Global.save before the handler message, so they are stored
							// before the screen closes.
							DataKeeper.putString(XWLoginActivity.this, "phonenumber", etPone.getText().toString().trim());
							Global.tokenId = AnalysisUtil.GetStringData(responseInfo, "tokenId");
							Global.userId = AnalysisUtil.GetStringData(responseInfo, "userId");
							Global.mblNo = AnalysisUtil.GetStringData(responseInfo, "mblNo");
							Global.save(XWLoginActivity.this);
							mHandler.sendEmptyMessage(0);
						} else {
							ToastUtil.showToast(networkbackinfo.getRspInfo());
						}
					}else{
						LogUtil.d("LOGINTAG","----null");
					}
				}
			}, new HttpUtil.httpPostErrorInfo() {
				
				@Override
				public void onFailed(String responseInfo,int respoCode) {
					// Transport failures are only logged, and the user sees no toast.
					LogUtil.d("LOGINTAG","------"+responseInfo+"respoCode----"+respoCode);
				}
			});
		
	}
}
