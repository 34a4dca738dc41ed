/*
 * Shows one notice's title, publisher, publication time and content. initData reads tokenId from
 * DataKeeper and noticeId from the launching intent, then calls lodeIfomation. lodeIfomation calls
 * getInfomation only when the network is available and both ids pass StringUtils.notEmpty. handler
 * sends the response to disposeData, which fills the text views or shows the server's message in a
 * toast.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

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
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息详情
 * 
 */
@ContentView(R.layout.activity_messgecenterdetails)
public class MessgeSystemDetailsActivity extends BaseActivity {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@ViewInject(R.id.gg_name)
	TextView gg_name; 
	@ViewInject(R.id.gg_t)
	TextView gg_t; 
	@ViewInject(R.id.gg_time)
	TextView gg_time; 
	@ViewInject(R.id.messg)
	TextView messg; 
	@ViewInject(R.id.viewline)
    View viewline;
	 
	String noticeId="";
	String tokenId="";
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "公告详情", -1, null,
				null, listener);
		tokenId = DataKeeper.getString(MessgeSystemDetailsActivity.this, "tokenId", "");
		// Set by MarketPublicMessActivity under the "noticeId" extra.
		noticeId=getIntent().getStringExtra("noticeId");
		lodeIfomation();
	}

	private void lodeIfomation(){
		if(NetWorkUtil.checkNetworkAvailable(this)){
		   // If either id is empty, no request is sent and no message is shown, so the fields keep
		   // their layout defaults.
		   if(StringUtils.notEmpty(tokenId)&&StringUtils.notEmpty(noticeId)){
				getInfomation(tokenId, noticeId);
			  }
		}else{
		  ToastUtil.showToast("当前网络不可用");
		}
	}
	
	private void getInfomation(String tokenId,String noticeId){
		JSONObject obj=new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("noticeId", noticeId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://server.example:9099/app/notice/get", obj.toString(), handler);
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
    
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Only NETWORKESUCCEED is handled; other message codes are dropped.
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
	 * Reads the notice fields from the top level of the response text, unlike the list screen,
	 * which reads inside "data" and "list". An empty response is ignored.
	 */
	private void disposeData(String data) {
		 if(StringUtils.notEmpty(data)){
			 NetWorkBackInfo  networkbackinfo=HttpUtil.getNetWorkBackInfo(data);
			if(networkbackinfo!=null){
			  if(HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())){
				  String noticeTime=AnalysisUtil.GetStringData(data, "noticeTime");
				  // The results for responseTm and seqNum are not kept.
				  AnalysisUtil.GetStringData(data, "responseTm");
				  AnalysisUtil.GetStringData(data, "seqNum");
				  String noticePublisher=AnalysisUtil.GetStringData(data, "noticePublisher");
				  String noticeTitle=AnalysisUtil.GetStringData(data, "noticeTitle");
				  String noticeContent=AnalysisUtil.GetStringData(data, "noticeContent");
				  
				  gg_name.setText(noticeTitle);
				  gg_t.setText("发布人:"+noticePublisher);
				  // Passes start 0 and length 19 to StringUtils.substringByLengh to shorten the
				  // publication time shown.
				  gg_time.setText("发布时间:"+StringUtils.substringByLengh(noticeTime, 0, 19));
				  messg.setText(noticeContent);
			  }else{
				// A non-success response code shows the server's rspInfo text as a toast.
				ToastUtil.showToast(networkbackinfo.getRspInfo());
			  }
			}
		 }
	}
}
