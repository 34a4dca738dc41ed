/*
 * Lists parking lots fetched from a remote service and opens ParkCarDetailsActivity for a tapped
 * row. initData sets up the list, then posts a request carrying the saved tokenId. The reply
 * reaches the main-thread handler, which dismisses the loading dialog and passes the body to
 * disposeData. disposeData checks the response code, parses the "list" array, and fills the
 * adapter or clears it. Codes 1 and 2 sent to the same handler end the pull-refresh and load-more
 * indicators. Pull-to-refresh runs the same request again.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.ParkCarListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.ParkCarListInfo;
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
 * 停车位查看界面
 */
@ContentView(R.layout.activity_parkcarnulllook)
public class ParkCarNullLookActivity extends BaseActivity implements
		XListView.XListViewListener {
	@ViewInject(R.id.titleBarView1) TitleBarView titlebarview;
	@ViewInject(R.id.home_list) XListView home_list;
	ParkCarListAdapter adapter;	
	/**
	 * Holds the most recently parsed response list; disposeData replaces it on each reply.
	 */
	List<ParkCarListInfo> listStr=new ArrayList<ParkCarListInfo>();
	String tokenId="";
	
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View medthod_v) {
			switch (medthod_v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success the dialog is dismissed and refresh stopped before the body is parsed.
			// disposeData may send code 1 again, which stops refresh a second time with no further
			// effect.
			case HttpUtil.NETWORKESUCCEED:				
				CancelCircleDialog();
				home_list.stopRefresh();
				disposeData(HttpUtil.getBundleMessage(msg, "messageName"));
				break;
			// On failure only the loading dialog is dismissed.
			case HttpUtil.NETWORKEFAILED:
				CancelCircleDialog();
				break;
			case 1:
				home_list.stopRefresh();
				break;
			case 2:
				home_list.stopLoadMore();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1,
				"停车场", -1, null, null, listener);
		tokenId=DataKeeper.getString(this, "tokenId", "");
		adapter=new ParkCarListAdapter(this);
		home_list.setAdapter(adapter);
		home_list.setXListViewListener(this);
		home_list.setPullRefreshEnable(true);
		home_list.setPullLoadEnable(false);
		// The tapped position is reduced by one before it indexes the adapter list, so position 1
		// reads element 0. The row's plan, name, address and remaining-space fields are passed as
		// extras under the keys ParkCarDetailsActivity reads.
		home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				Intent intent=new Intent();
				intent.setClass(ParkCarNullLookActivity.this, ParkCarDetailsActivity.class);
				intent.putExtra("plan", adapter.getList().get(postion-1).getPlan());
				intent.putExtra("TCC", adapter.getList().get(postion-1).getTCC());
				intent.putExtra("TCCDZ", adapter.getList().get(postion-1).getTCCDZ());
				intent.putExtra("lotLeft", adapter.getList().get(postion-1).getLotLeft());
				startIntentActivity(intent);		
			}
		});
		// The first load only happens when a network is available; otherwise a toast is shown and
		// the list stays empty.
		if(NetWorkUtil.checkNetworkAvailable(this)){
			getNoticeList();
		}else{
			ToastUtil.showToast("当前网络不可用");
		}
		
	}
	
	private void getNoticeList() {
		// The dialog is shown before posting, and both the success and failure cases in handler
		// dismiss it.
		showCircleDialog(this, "加载中...");
		JSONObject obj = new JSONObject();
		try {
			// The request body is a JSON object with the single field tokenId, which is empty if
			// none was saved.
			obj.put("tokenId", tokenId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://parking-api.example:9099/app/parking/list",
				obj.toString(), handler);
	}
	
	private void disposeData(String datas) {
		// Empty or unparseable replies are dropped without touching the list or the refresh
		// indicators.
		if (!StringUtils.notEmpty(datas))
			return;
		NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(datas);
		if (networkbackinfo == null)
			return;
		String cd = networkbackinfo.getRspCd();
		if (HttpUtil.isAccessSucceed(cd)) {
			String data = AnalysisUtil.GetStringData(datas, "list");
			// The "list" field is parsed as a JSON array of ParkCarListInfo. A null or empty
			// result falls through to the clear branch below.
			listStr = JSON.parseObject(data, new TypeReference<List<ParkCarListInfo>>() {});
			if(listStr!=null&&listStr.size()>0){
				// The second argument is true both here and in clear below.
				adapter.updataLists(listStr, true);
				handler.sendEmptyMessage(1);
			}else{
				adapter.clear(true);
				ToastUtil.showToast("没有相关数据");
				handler.sendEmptyMessage(1);
			}
		} else {
			// A non-success code shows the server's message and ends both the refresh and
			// load-more indicators.
			ToastUtil.showToast(networkbackinfo.getRspInfo());
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
		}
	}
	
	@Override
	public void onListViewRefresh(XListView listView) {
		// Load-more is re-enabled before fetching again. When offline, codes 1 and 2 still end
		// both indicators so the pull gesture does not hang.
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			home_list.setIsAbleLoadMore(true);
			getNoticeList();
		} else {
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(2);
			ToastUtil.showToast("当前网络不可用");
		}
	}

	/**
	 * No action; pull-load is turned off in initData.
	 */
	@Override
	public void onListViewLoadMore(XListView listView) {

	}
}
