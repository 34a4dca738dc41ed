/*
 * Runs phone-number login with an SMS code: a verification-code request, then a chain of HTTP
 * posts (login, profile fetch, push-id registration) whose replies each arrive on their own
 * Handler and start the next step. All user-facing outcomes funnel into mHandler as SUCCESS, FAIL,
 * TIME or SMS-code messages, which show toasts, drive a 90-second resend countdown, fill the code
 * field or finish the activity. The countdown start is kept on the Application object, so a
 * reopened screen resumes the countdown. Two broadcast receivers feed in: one reads incoming SMS
 * to fill in the code, the other re-runs the profile fetch when its broadcast arrives.
 */
package com.velrimex.smartdoor.kehu.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.velrimex.library.Application;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xqwactivity.HostJoinActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Message codes for mHandler: SUCCESS finishes the screen, FAIL shows a toast chosen from
	 * msg.obj, and TIME advances the resend countdown by one second.
	 */
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private static final int TIME = 3;
	private EditText etPone;
	private EditText etChkNo;
	private View butClear;
	private View viewChkNo;
	private TextView butChkNo;
	private View butSubmit;
	private ImageView image_checklogo;
	private EditText image_etcheck;
	/**
	 * Journal number from a successful verification-code reply; submit is refused locally until it
	 * is set, and it is sent with the typed code in the login request.
	 */
	private String jrnNo;
	private View line4;
	/**
	 * Whole seconds since the stored countdown start, computed once in onCreate.
	 */
	private int time;
	private NoteReceiver notereceiver;
	private InformationHaveReceiver informationHaveReceiver;
	private Application mapplication;
	/**
	 * Seconds left on the resend countdown; each TIME message shows it and then decrements it, and
	 * 90 is the full period.
	 */
	private int waitTime=90;
	private boolean haveAutoMSM=true;
	/**
	 * These three are filled from the login reply and only copied into Global after the push-id
	 * request succeeds; tokenId is also reused by the profile refetch.
	 */
	String tokenId="";
	String userId="";
	String mblNo="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		informationHaveReceiver=new InformationHaveReceiver();
		ReceiverUtil.registReceiver(this, informationHaveReceiver,"com.velrimex.smartdoor.INFORMATIONHAVE");

		// haveAutoMSM starts true and is never changed here, so the SMS receiver is always
		// registered.
		if(haveAutoMSM){
			notereceiver=new NoteReceiver();
			ReceiverUtil.registReceiver(this, notereceiver, NoteReceiver.SMS_RECEIVED_ACTION, 10000);
		}

		etPone=(EditText)findViewById(R.id.etPone);
		etChkNo=(EditText)findViewById(R.id.etChkNo);
		butClear=findViewById(R.id.butClear);
		butChkNo=(TextView)findViewById(R.id.butChkNo);
		butSubmit=findViewById(R.id.butSubmit);
		image_checklogo=(ImageView)findViewById(R.id.image_check_logo);
		line4=findViewById(R.id.line4);

		mapplication=(Application)getApplication();

		butClear.setOnClickListener(this);
		butChkNo.setOnClickListener(this);
		butSubmit.setOnClickListener(this);

		// The int cast binds before the division, so the millisecond difference is narrowed first
		// and then divided by 1000.
		time=(int)(System.currentTimeMillis()-mapplication.getTime())/1000;

		// A stored time of 0 means no countdown is pending, because mHandler resets it to 0 when a
		// countdown ends. Example: a code requested 30 s before reopening gives time=30 and
		// waitTime=60, so the button resumes at "60s" and stays disabled.
		if(time<90&&mapplication.getTime()!=0){
			waitTime=90-time;
			mHandler.sendEmptyMessage(TIME);
			butChkNo.setEnabled(false);
		}
	}
	@Override
	public void onClick(View v) {
		// Views are compared by reference; any click that is neither the clear nor the code button
		// is treated as submit.
		if(butClear==v){
			etPone.setText("");
		}else if(butChkNo==v){
			if(NetWorkUtil.checkNetworkAvailable(this)){
				if(etPone.length()<11){
					Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}else{
					// The number is saved before the request is sent, whether or not the request
					// succeeds.
					DataKeeper.putString(this, "phonenumber", etPone.getText().toString().trim());

					// The countdown start is stored before the server answers. The visible
					// countdown only starts in disposeRVData on success, but a reopened screen
					// resumes from this time even after a failed request.
					mapplication.setTime(System.currentTimeMillis());
					reqVerifyCode();
				}
			} else {
				ToastUtil.showToast("当前网络不可用");
			}
		}else{
			// Submit checks run in order: a number of at least 11 characters, a jrnNo from an
			// earlier successful code request, then a code of at least 6 characters. Only then
			// does the login chain start.
			if(NetWorkUtil.checkNetworkAvailable(this)){
				if(etPone.length()<11){
					Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(jrnNo)) {
					Toast.makeText(LoginActivity.this, "请先获取短信验证码", Toast.LENGTH_SHORT).show();
		        }  else if(etChkNo.length()<6){
					Toast.makeText(LoginActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
				} else {
					reqLogin();
		        }
			} else {
				ToastUtil.showToast("当前网络不可用");
			}
		}
	}

	/**
	 * Posts the number with smsType "1" and hands the reply to vHandler. A JSONException is only
	 * printed, so the request is still sent with whatever fields were added.
	 */
	private void reqVerifyCode(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("mblNo", etPone.getText().toString());
			obj.put("smsType","1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://api.example:9099/sms/request_verify_code", obj.toString(), vHandler);
	}

	@SuppressLint("HandlerLeak")
	Handler vHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Reply text is read from the message bundle under "messageName", the key every
				// reply handler here uses.
				case HttpUtil.NETWORKESUCCEED:
					String dataMeddage = HttpUtil.getBundleMessage(msg, "messageName");
					disposeRVData(dataMeddage);
					break;
				// Transport failure becomes a FAIL; its text matches neither special string in
				// mHandler, so the generic toast is shown.
				case HttpUtil.NETWORKEFAILED:
					Message message=new Message();
					message.what=FAIL;
					message.obj="验证码请求失败";
					mHandler.sendMessage(message);
					break;
			}
		}
	};
	/**
	 * On a success code this stores jrnNo and restarts the countdown; otherwise it posts FAIL.
	 * Empty data or an unparsed reply leaves everything unchanged.
	 */
	private void disposeRVData(String data){
		LogUtil.d("DEVLOG", "disposeRVData==data==" + data);
		if(StringUtils.notEmpty(data)){
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			if(networkbackinfo != null){
				String rspinfo = networkbackinfo.getRspInfo();
				String msm_cold = networkbackinfo.getRspCd();
				if(HttpUtil.isAccessSucceed(msm_cold)){
					jrnNo = AnalysisUtil.GetStringData(data,"jrnNo");
					// Any pending TIME tick is removed first so that only one one-second chain
					// runs; two chains would each decrement waitTime and the counter would drop
					// twice per second.
					mHandler.removeMessages(TIME);
					waitTime=90;
					mHandler.sendEmptyMessage(TIME);
					ToastUtil.showToast("获取短信成功");
				} else {
					Message message = new Message();
					message.what = FAIL;
					// Response code 1103 is mapped to the fixed 90-second text, which mHandler
					// recognises and shows as is. Any other rspInfo shows the generic toast unless
					// it equals "check num invalid".
					if("1103".equals(msm_cold)){
						message.obj = "操作太频繁，请90秒后再请求";
					} else {
						message.obj = rspinfo;
					}
					mHandler.sendMessage(message);
				}
			}
		}
	}


	/**
	 * 登陆请求
	 *
	 * */
	private void reqLogin(){
		// The progress dialog shown here stays open through the profile and push steps; each
		// failure path and the final success close it.
		BaseActivity.showCircleDialog(this,"请稍候...");
		JSONObject obj = new JSONObject();
		try {
			LogUtil.d("LOGIN", "1==LOGIN===");
			obj.put("mblNo",etPone.getText().toString());
			obj.put("chkNo",etChkNo.getText().toString());
			obj.put("jrnNo",jrnNo);
		}catch (JSONException e){
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://api.example:9099/app/user/login",obj.toString(),lHandler);
	}
	@SuppressLint("HandlerLeak")
	Handler lHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HttpUtil.NETWORKESUCCEED:
					String dataMeddage = HttpUtil.getBundleMessage(msg, "messageName");
					disposeData(dataMeddage);
					break;
				case HttpUtil.NETWORKEFAILED:
					BaseActivity.CancelCircleDialog();
					Message message = new Message();
					message.what = FAIL;
					message.obj = "登陆失败";
					mHandler.sendMessage(message);
					break;
			}
		}
	};
	/**
	 * On success this keeps tokenId, userId and mblNo in fields, not yet in Global, and fetches
	 * the profile. On an empty or unparsed reply nothing is posted and the dialog stays open.
	 */
	private void disposeData(String data) {
		LogUtil.d("DEVLOG", "disposeData==data====");
		LogUtil.d("LOGIN", "2==LOGIN===");
		if(StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
					tokenId = AnalysisUtil.GetStringData(data, "tokenId");
					userId = AnalysisUtil.GetStringData(data, "userId");
					mblNo = AnalysisUtil.GetStringData(data, "mblNo");
					LogUtil.d("LOGIN", "3==LOGIN===");
					profileGet(tokenId);
				} else {
					LogUtil.d("LOGIN", "4==LOGIN===");
					BaseActivity.CancelCircleDialog();
					Message message = new Message();
					message.what = FAIL;
					message.obj = "登陆失败";
					mHandler.sendMessage(message);
				}
			}
		}
	}
	/**
	 * Called both by the login chain and by the INFORMATIONHAVE handler; both pass the tokenId
	 * field.
	 */
	private void profileGet(String tokenId){
		LogUtil.d("LOGIN", "5==LOGIN===");
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId",tokenId);
		}catch (JSONException e){
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://api.example:9099/app/profile/get",obj.toString(),zHandler);
	}
	@SuppressLint("HandlerLeak")
	Handler zHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case HttpUtil.NETWORKESUCCEED:
					String dataMeddage = HttpUtil.getBundleMessage(msg, "messageName");
					disposeZL(dataMeddage);
					break;
				case HttpUtil.NETWORKEFAILED:
					BaseActivity.CancelCircleDialog();
					Message message = new Message();
					message.what = FAIL;
					message.obj = "登陆失败";
					mHandler.sendMessage(message);
					break;
			}
		}
	};
	/**
	 * Three outcomes. With no role it continues as loginYouke. With a role and all of citizenIdNo,
	 * img_URL, gender and ethnicity present, it saves the profile under z_ keys, connects
	 * RongConnect and registers the push id. With a role but any of those missing, it opens
	 * HostJoinActivity, and login does not complete until the profile is fetched again.
	 */
	private void disposeZL(String data) {
		LogUtil.d("DEVLOG", "disposeZL===data==" + data);
		if (StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
					LogUtil.d("LOGIN", "6==LOGIN===");
					String user_id = AnalysisUtil.GetStringData(data, "user_id");
					String addr = AnalysisUtil.GetStringData(data, "addr");
					String mobile = AnalysisUtil.GetStringData(data, "mobile");
					String seqNum = AnalysisUtil.GetStringData(data, "seqNum");
					String citizenIdNo = AnalysisUtil.GetStringData(data, "citizenIdNo");
					String gender = AnalysisUtil.GetStringData(data, "gender");
					String nickname = AnalysisUtil.GetStringData(data, "nickname");
					String ethnicity = AnalysisUtil.GetStringData(data, "ethnicity");
					String img_URL = AnalysisUtil.GetStringData(data, "img_URL");
					String role = AnalysisUtil.GetStringData(data, "role");
					if (StringUtils.notEmpty(role)) {
						if (StringUtils.notEmpty(citizenIdNo) && StringUtils.notEmpty(img_URL)
								&& StringUtils.notEmpty(gender) && StringUtils.notEmpty(ethnicity)) {
							// getInstance is called for its side effect before getSharededit,
							// which reads the editor from that shared instance, so this order is
							// required.
							SharedPreferencesUtil.getInstance(this);
							SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
							editor.putString("z_user_id", user_id);
							editor.putString("z_addr", addr);
							editor.putString("z_mobile", mobile);
							editor.putString("z_seqNum", seqNum);
							editor.putString("z_citizenIdNo", citizenIdNo);
							editor.putString("z_gender", gender);
							editor.putString("z_nickname", nickname);
							editor.putString("z_ethnicity", ethnicity);
							editor.putString("z_img_URL", img_URL);
							editor.putString("z_role", role);
							// commit writes synchronously, so the saved profile is in place before
							// the connect call and the push-id request.
							editor.commit();
							LogUtil.d("LOGIN", "7==LOGIN===");
							RongConnect.getInstance().connect();
							reqPushId(JPushInterface.getRegistrationID(this), tokenId);
						} else {
							BaseActivity.CancelCircleDialog();
							ToastUtil.myselfToast(this, "请先完善您的资料", Toast.LENGTH_SHORT, Gravity.CENTER,
									Color.GRAY, Color.WHITE, -1);
							// Any role other than "host" or "tenant" is passed on as "family".
							if ("host".equals(role)) {
								loginChangInfomation("host");
							} else if ("tenant".equals(role)) {
								loginChangInfomation("tenant");
							} else {
								loginChangInfomation("family");
							}
							LogUtil.d("LOGIN", "8==LOGIN===");
						}
					} else {
						loginYouke();
					}
				} else {
					LogUtil.d("LOGIN", "9==LOGIN===");
					BaseActivity.CancelCircleDialog();
					Message message = new Message();
					message.what = FAIL;
					message.obj = "登陆失败";
					mHandler.sendMessage(message);
				}
			}
		}
	}
	/**
	 * Clears profile keys left by an earlier login and stores role "youke", so the saved data
	 * matches an account with no profile. It then continues exactly as the complete-profile path
	 * does.
	 */
	private void loginYouke(){
		SharedPreferencesUtil.getInstance(this);
		SharedPreferences.Editor editor = SharedPreferencesUtil.getSharededit();
		editor.remove("z_user_id");
		editor.remove("z_addr");
		editor.remove("z_mobile");
		editor.remove("z_seqNum");
		editor.remove("z_citizenIdNo");
		editor.remove("z_gender");
		editor.remove("z_nickname");
		editor.remove("z_ethnicity");
		editor.remove("z_img_URL");
		editor.putString("z_role","youke");
		editor.commit();
		RongConnect.getInstance().connect();
		reqPushId(JPushInterface.getRegistrationID(this),tokenId);
	}


	/**
	 * Passes tokenId, the role and the trimmed number to HostJoinActivity. This screen stays open;
	 * its INFORMATIONHAVE receiver re-runs the profile fetch.
	 */
	private void loginChangInfomation(String pepoType){
		Intent intent=new Intent(LoginActivity.this, HostJoinActivity.class);
		intent.putExtra("tokenId",tokenId);
		intent.putExtra("pepoType",pepoType);
		intent.putExtra("mobile",etPone.getText().toString().trim());
		startActivity(intent);
	}

	/**
	 * The push id comes from the JPush registration id; the reply goes to xHandler.
	 */
	private void reqPushId(String pushId,String tokenId){
		LogUtil.d("LOGIN", "10==LOGIN==tokenId==");
		LogUtil.d("LOGIN", "10==LOGIN==pushId==" + pushId);
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId",tokenId);
			obj.put("pushId",pushId);
		}catch (JSONException e){
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://api.example:9099/app/push/set_push_id",obj.toString(),xHandler);
	}
	@SuppressLint("HandlerLeak")
	Handler xHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				// On any transport success the session values are copied into Global and saved and
				// SUCCESS is posted, whatever the response code; disposeRepush only logs the
				// outcome.
				case HttpUtil.NETWORKESUCCEED:
					LogUtil.d("LOGIN", "11==LOGIN===");
					Global.tokenId=tokenId;
					Global.userId=userId;
					Global.mblNo=mblNo;
					Global.save(LoginActivity.this);
					String dataMeddage = HttpUtil.getBundleMessage(msg, "messageName");
					disposeRepush(dataMeddage);
					BaseActivity.CancelCircleDialog();
					mHandler.sendEmptyMessage(SUCCESS);
					break;
				case HttpUtil.NETWORKEFAILED:
					BaseActivity.CancelCircleDialog();
					Message message = new Message();
					message.what = FAIL;
					message.obj = "登陆失败";
					mHandler.sendMessage(message);
					break;
			}
		}
	};
	/**
	 * Reads rspInfo and rspCd into locals only for logging branches; it does not affect the login
	 * flow.
	 */
	private void disposeRepush(String data) {
		LogUtil.d("DEVLOG", "disposeRepush==data===" + data);
		LogUtil.d("LOGIN", "12==LOGIN===");
		if(StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
					LogUtil.d("LOGIN", "13==LOGIN===");
					String rspinfo = AnalysisUtil.GetStringData(data, "rspInfo");
					String msm_cold = AnalysisUtil.GetStringData(data, "rspCd");
				} else {
					LogUtil.d("LOGIN", "14==LOGIN===");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null checks are needed because each receiver is only assigned when its registration
		// branch ran.
		if(notereceiver!=null){
			unregisterReceiver(notereceiver);
		}
		if (informationHaveReceiver!=null){
			unregisterReceiver(informationHaveReceiver);
		}
	}


	/**
	 * Joins all PDUs of an incoming SMS. It requires the combined sender address to be longer than
	 * 15 characters and the content to contain the 【演示门禁平台】 marker, then cuts the code out by
	 * fixed position and posts it to mHandler as MESSAGE_HANDERNUM.
	 */
	public class NoteReceiver extends BroadcastReceiver {

		private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
		private static final String MESSAGE_CONTENT="【演示门禁平台】您的短信验证码是737707，请在15分钟内输入使用。超时请重新申请。";
		private static final String PHONE_NUMBER="10600000000000000000";
		private static final int MESSAGE_HANDERNUM=1010;
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(SMS_RECEIVED_ACTION)) {

				Bundle bundle = intent.getExtras();

				if (bundle != null) {
					// 获取收到的信息
					Object[] pdusData = (Object[]) bundle.get("pdus");

					// 解析数据转换成SmsMessage对象
					SmsMessage[] msg = new SmsMessage[pdusData.length];

					for (int i = 0; i < msg.length; i++) {
						byte[] pdus = (byte[]) pdusData[i];
						msg[i] = SmsMessage.createFromPdu(pdus);
					}

					StringBuffer content = new StringBuffer();
					StringBuffer phoneNumber = new StringBuffer();
					// 收到短信的时间
					StringBuffer receiveData = new StringBuffer();

					for (SmsMessage temp : msg) {
						// Parts of a multipart SMS are concatenated in order, so the code position
						// is counted over the whole text; sender addresses are concatenated too,
						// so the length check counts every part.
						content.append(temp.getDisplayMessageBody());
						phoneNumber.append(temp.getDisplayOriginatingAddress());
						receiveData.append(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS").format(new Date(temp.getTimestampMillis())));
					}
					String content_str = content.toString().trim();
					String phoneNumber_str = phoneNumber.toString().trim();
					// Example: a single-part message from a 20-digit sender passes; one from an
					// 11-digit mobile number does not.
					if (StringUtils.notEmpty(phoneNumber_str) && phoneNumber_str.length() > 15) {
						if (StringUtils.vagueInquiry(content_str,"【演示门禁平台】") && StringUtils.notEmpty(content_str)) {
							// 验证码位于短信内容的第17到22个字符
							String ssm = StringUtils.substringByLengh(content_str, 16, 22);
							Message message = new Message();
							message.what = MESSAGE_HANDERNUM;
							message.obj = ssm;
							mHandler.sendMessage(message);
						}
					}
				}
			}
		}
	}
	/**
	 * Single sink for UI updates. It is built with a Callback that returns true, so every message
	 * is consumed here.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == SUCCESS){
				Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				// The login-success broadcast is sent before finish so that listeners learn of the
				// login as this screen closes.
				ReceiverUtil.sendBroadcast(LoginActivity.this, "com.velrimex.smartdoor.loginsucss.LOGINSUCSS");
				finish();
			}else if(msg.what == FAIL){
				BaseActivity.CancelCircleDialog();
				// A null text shows the network toast, and only the two known strings get specific
				// toasts; every other text, including login failures, shows the generic SMS
				// failure toast.
				if(msg.obj==null){
					Toast.makeText(LoginActivity.this, "请检查网络状态", Toast.LENGTH_SHORT).show();
				}else if(String.valueOf(msg.obj).equals("check num invalid")){
					Toast.makeText(LoginActivity.this, "验证码不匹配，请重新获取", Toast.LENGTH_SHORT).show();
				}else if(String.valueOf(msg.obj).equals("操作太频繁，请90秒后再请求")){
					Toast.makeText(LoginActivity.this, "操作太频繁，请90秒后再请求", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(LoginActivity.this, "短信获取失败", Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what == TIME){
				// Example: with waitTime 3 the button shows 3s, 2s and 1s over three seconds; the
				// next tick, at 0, clears the Application time and re-enables the button.
				butChkNo.setEnabled(false);
				if(waitTime>0){
					butChkNo.setText(waitTime+"s");
					waitTime--;
					mHandler.sendEmptyMessageDelayed(TIME,1000);
				}else{
					mapplication.setTime(0L);
					butChkNo.setText("获取短信验证");
					butChkNo.setEnabled(true);
				}
			}else if(msg.what==NoteReceiver.MESSAGE_HANDERNUM){
				String msmContwent = (String) msg.obj;
				// A non-empty code replaces whatever is already in the field.
				if(StringUtils.notEmpty(msmContwent)){
					etChkNo.setText(msmContwent);
				}
			}
			return true;
		}
	});

	/**
	 * Hands the broadcast to informationHaveHandler, which refetches the profile.
	 */
	class InformationHaveReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			informationHaveHandler.sendEmptyMessage(INFORMATIONHAVE);

		}
	}
	/**
	 * Message code for the profile refetch, kept apart from mHandler's codes because it goes to
	 * its own handler.
	 */
	public static final int INFORMATIONHAVE=1220;
	@SuppressLint("HandlerLeak")
	Handler informationHaveHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case INFORMATIONHAVE:
					// No dialog is shown on this path; if the profile is now complete, disposeZL
					// goes on to the push-id step and SUCCESS.
					profileGet(tokenId);
					break;
			}
		}
	};
}
