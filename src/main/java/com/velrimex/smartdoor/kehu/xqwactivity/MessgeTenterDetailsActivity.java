/*
 * Shows one tenant's profile, including name, address, resident type, family role, phone, ID
 * number, gender, ethnicity and avatar. initData reads tokenId and the intent's userId and
 * prepares a Volley image loader before calling lodeIfomation. lodeIfomation requests the profile
 * only when the network is available and both ids pass StringUtils.notEmpty. handler sends the
 * response to disposeData, which fills the views or shows the server's message in a toast.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租客详情
 * 
 */
@ContentView(R.layout.activity_messgetenterdetails)
public class MessgeTenterDetailsActivity extends BaseActivity {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@ViewInject(R.id.z_name)
	TextView z_name;
	
	@ViewInject(R.id.z_address)
	TextView z_address;
	@ViewInject(R.id.z_zhlx)
	TextView z_zhlx;
	@ViewInject(R.id.z_jtjs)
	TextView z_jtjs;
	@ViewInject(R.id.z_phone)
	TextView z_phone;
	@ViewInject(R.id.z_sfzcode)
	TextView z_sfzcode;
	@ViewInject(R.id.z_sex)
	TextView z_sex;
	@ViewInject(R.id.z_ethnicity)
	TextView z_ethnicity;
	@ViewInject(R.id.userheard_pic)
	NetworkImageView userheard_pic;
	
	/**
	 * Comes from the intent extra "userId" and is sent to the server as "tenantUserId".
	 */
	String userId="";
	ImageLoader mImageLoader;
	String tokenId="";
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "租客详情", -1, null,
				null, listener);
		tokenId = DataKeeper.getString(MessgeTenterDetailsActivity.this, "tokenId", "");
		userId=getIntent().getStringExtra("userId");
		// Created before the request so that disposeData can use it when it loads the avatar.
		mImageLoader = VolleyUtil.getImageLoader(MessgeTenterDetailsActivity.this);
		lodeIfomation();
	}
	private void lodeIfomation(){
		if(NetWorkUtil.checkNetworkAvailable(this)){
		    // If either id is empty, nothing is requested and nothing is shown to the user.
		    if(StringUtils.notEmpty(tokenId)&&StringUtils.notEmpty(userId)){
				getInfomation(tokenId, userId);
			}
		}else{
		  ToastUtil.showToast("当前网络不可用");
		}
	}
	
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

	@OnClick({})
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}
    
	/**
	 * Only NETWORKESUCCEED is handled; its response text is read under "messageName".
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			    case HttpUtil.NETWORKESUCCEED:
				 disposeData(HttpUtil.getBundleMessage(msg,
						"messageName"));
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Posts the tenant id and token to the tenant detail endpoint; the response comes back on
	 * handler.
	 */
	private void getInfomation(String tokenId,String tenantUserId){
	   	JSONObject obj=new JSONObject();
		try {
		    obj.put("tenantUserId", tenantUserId);
			obj.put("tokenId", tokenId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://server.example:9099/app/tenant/get", obj.toString(), handler);
	}
	
	/**
	 * Reads every profile field from the top level of the response and adds a label to each one
	 * before display. An empty response is ignored.
	 */
	private void disposeData(String data) {
		 if(StringUtils.notEmpty(data)){
			 NetWorkBackInfo  networkbackinfo=HttpUtil.getNetWorkBackInfo(data);
			if(networkbackinfo!=null){
			  if(HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())){
				  // The returned user_id is not used.
				  AnalysisUtil.GetStringData(data, "user_id");
				  String addr=AnalysisUtil.GetStringData(data, "addr");
				  String mobile=AnalysisUtil.GetStringData(data, "mobile");
				  String citizenIdNo=AnalysisUtil.GetStringData(data, "citizenIdNo");
				  String gender=AnalysisUtil.GetStringData(data, "gender");
				  String nickname=AnalysisUtil.GetStringData(data, "nickname");
				  String ethnicity=AnalysisUtil.GetStringData(data, "ethnicity");
				  String img_URL=AnalysisUtil.GetStringData(data, "img_URL");
				  String role=AnalysisUtil.GetStringData(data, "role");
				  String family=AnalysisUtil.GetStringData(data, "family");
				  
				  z_name.setText("姓名:"+nickname);
				  z_address.setText("地址:"+addr);
				  z_zhlx.setText("住户类型:"+role);
				  z_jtjs.setText("家庭角色:"+family);
				  z_phone.setText("手机:"+mobile);
				  z_sfzcode.setText("身份证号:"+citizenIdNo);
				  z_sex.setText("姓别:"+gender);
				  z_ethnicity.setText("民族:"+ethnicity);
				  // The placeholder avatar is set as both the default and the error image.
				  // setImageUrl is called only when img_URL is not empty.
				  userheard_pic.setDefaultImageResId(R.drawable.heardempty);
				  userheard_pic.setErrorImageResId(R.drawable.heardempty);
				  if(StringUtils.notEmpty(img_URL)){
				      userheard_pic.setImageUrl(img_URL, mImageLoader);
				  }
				  
			  }else{
				 // A non-success response code shows the server's rspInfo text as a toast.
				 ToastUtil.showToast(networkbackinfo.getRspInfo());
			  }
			}
		 }
	}

}
