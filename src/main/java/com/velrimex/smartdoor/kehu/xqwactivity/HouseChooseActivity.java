/*
 * Lets the user pick a house type and hands the choice back to the caller. onCreate builds the
 * views by hand, reads buyIndex and the stored tokenId, and, if the network is up, posts tokenId
 * to the list endpoint. The reply handler parses the homeTypes array into the adapter. The confirm
 * button then reads the checked entry from the same adapter list and returns its id and name
 * through setResult.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.HouseChooseListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseChooseInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 户型选择
 * 
 */
public class HouseChooseActivity extends BaseActivity implements View.OnClickListener,XListView.XListViewListener {
	XListView home_list;
	HouseChooseListAdapter adapter;
	Button confirm_button;
	TitleBarView titlebarview;// 标题
	/**
	 * Result code the caller's onActivityResult receives together with the homeTypeId and name
	 * extras.
	 */
	public static final int RESULT_OK_HOUISE_CHOOSE = 1001;
	public int index = -1;
	/**
	 * Defaults to -1 when the caller omits the extra.
	 */
	public int buyIndex=-1;
	String tokenId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housechoose);
		titlebarview = (TitleBarView) findViewById(R.id.titleBarView1);
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "户型选择", -1, null, null, listener);
		Intent intent=getIntent();
		buyIndex=intent.getIntExtra("buyIndex", -1);
		// An empty string is used when no tokenId has been stored.
		tokenId=DataKeeper.getString(this, "tokenId", "");
		
		home_list = (XListView) findViewById(R.id.home_list);
		confirm_button = (Button) findViewById(R.id.confirm_button);
		adapter = new HouseChooseListAdapter(this);
		home_list.setAdapter(adapter);
		home_list.setXListViewListener(this);
		// With both pull gestures off, the list is filled only by the single request made in
		// onCreate.
		home_list.setPullRefreshEnable(false);
		home_list.setPullLoadEnable(false);
		confirm_button.setOnClickListener(this);
		
		if(NetWorkUtil.checkNetworkAvailable(this)){
			getHouseInfomatList(tokenId);
		}else{
			ToastUtil.showToast("当前网络不可用");
		}
	}

	/**
	 * Left empty because all setup happens in onCreate, which inflates the layout directly instead
	 * of using a ContentView annotation.
	 */
	@Override
	public void initData() {
	}

	// 标题回调监听
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button:
			String HomeTypeId="";
			String name="";
			List<HouseChooseInfo>list=adapter.getList();
			// Keeps the last checked entry. If A and C are both checked, C's id and name win. If
			// none is checked, both values stay "" and are still returned.
			for (HouseChooseInfo houseChooseInfo : list) {
				if(houseChooseInfo.isChecked()){
					HomeTypeId=houseChooseInfo.getHomeTypeId();
					name=houseChooseInfo.getName();
				}
			}
			// Reuses the launching intent as the result data, so the caller's original extras
			// travel back alongside the new ones.
			Intent intent = getIntent();
		    Bundle bundle = new Bundle();
		    bundle.putString("homeTypeId", HomeTypeId); 
		    bundle.putString("name", name); 
		    intent.putExtras(bundle);
		    setResult(RESULT_OK_HOUISE_CHOOSE, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onListViewRefresh(XListView listView) {

	}

	@Override
	public void onListViewLoadMore(XListView listView) {

	}

	/**
	 * 获取户型列表
	 */
	private void getHouseInfomatList(String tokenId) {
		showCircleDialog(this, "请稍候...");
		JSONObject obj = new JSONObject();
		try {
			// The body carries only tokenId; if put fails, the trace is printed and an empty
			// object is sent.
			obj.put("tokenId", tokenId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://server.example:9099/app/homeplan/list", obj.toString(), new Handler() {
			// Created on the main thread in onCreate, so handleMessage runs there and can touch
			// the dialog and the adapter.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HttpUtil.NETWORKESUCCEED:
					String info = HttpUtil.getBundleMessage(msg, "messageName");
					disposeData(info);
					// The dialog is dismissed after parsing, including when disposeData shows
					// nothing because the reply was empty.
					CancelCircleDialog();
					break;
				case HttpUtil.NETWORKEFAILED:
					CancelCircleDialog();
					HttpUtil.getErrorInfomation(msg, false);
					break;
				}
			};
		});
	}
	
	private void disposeData(String info) {
		// An empty reply or a null parse result leaves the list unchanged with no message.
		if (StringUtils.notEmpty(info)) {
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(info);
			if (networkbackinfo != null) {
				// Only a success response code fills the list; otherwise the server's rspInfo text
				// is toasted.
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
					String homeTypes = AnalysisUtil.GetStringData(info, "homeTypes");
					List<HouseChooseInfo> hcList = parseObjectList(homeTypes);
					adapter.updataLists(hcList, true);
				} else {
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}
		}
	}

	/**
     * 解析 List<HouseChooseInfo>对象
     */
    public  List<HouseChooseInfo> parseObjectList(String jsonData) {
        // An empty homeTypes value yields an empty list, so the adapter gets a list rather than
        // null.
        if (!StringUtils.notEmpty(jsonData)) {
            return new ArrayList<>();
        }
        // The anonymous TypeReference subclass keeps the generic element type, so fastjson builds
        // HouseChooseInfo items instead of plain maps.
        return JSON.parseObject(jsonData, new TypeReference<List<HouseChooseInfo>>() {
        });
    }

}
