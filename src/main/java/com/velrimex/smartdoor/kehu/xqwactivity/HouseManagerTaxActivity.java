/*
 * Shows the current user's tenants in a pull-to-refresh list. The user can search it by phone
 * number, open a tenant's details or delete a tenant. initData reads the stored token and profile
 * fields, wires the list and its header search box, and posts the list request. The reply comes
 * back on handler, which fills the adapter and a map keyed by mobile that the search uses. A long
 * press opens a delete dialog whose reply arrives on deleHandler. A successful delete, a pull-down
 * or a broadcast caught by InformationHaveReceiver all reload through onListViewRefresh, and the
 * receiver registered in initData is unregistered in onDestroy.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.HouseManagerTaxListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseManagerTaxInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_housemanagertax)
public class HouseManagerTaxActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {

	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@ViewInject(R.id.home_list)
	XListView home_list;

	/**
	 * Sent with both the list and the delete requests; when nothing is stored it stays empty,
	 * lodeIfomation then skips the delete, but the list request is still sent.
	 */
	String tokenId = "";
	/**
	 * Replaced wholesale by each successful list reply; map_listStr indexes the same objects by
	 * mobile, so a search is a single lookup, and a duplicate mobile keeps only the later entry.
	 */
	List<HouseManagerTaxInfo> listStr = new ArrayList<>();
	HashMap<String, HouseManagerTaxInfo> map_listStr = new HashMap<>();

	HouseManagerTaxListAdapter adapter;

	private View headerView;

	EditText sech_edittext;
	Button sech_button;

	SharedPreferences sharedpreferences = null;

	/**
	 * Profile fields loaded once in initData and sent unchanged as filter fields of every list
	 * request, including the reloads.
	 */
	String mobile = "";
	String user_id = "";
	String gender = "";
	String ethnicity = "";
	String citizenIdNo = "";
	String birthDate = "";
	String addr = "";
	String nickname = "";
	String role = "";

	/**
	 * Title bar handler: either back icon closes the screen, and the right-hand text opens
	 * PublicJoinActivity to add an entry.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			case R.id.textRight:// 添加
				startingActivity(PublicJoinActivity.class);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void initData() {

		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "住房管理", -1,
				null, "添加", listener);

		// Registered here so onDestroy finds a non-null receiver to unregister; any broadcast with
		// this action reloads the list.
		informationHaveReceiver = new InformationHaveReceiver();
		ReceiverUtil
				.registReceiver(this, informationHaveReceiver, "com.velrimex.smartdoor.TENTINFORMATIONHAVE");

		// The token comes from DataKeeper, while the profile fields come from a different store
		// returned by SharedPreferencesUtil.
		tokenId = DataKeeper.getString(this, "tokenId", "");
		sharedpreferences = SharedPreferencesUtil.getInstance(this);
		user_id = sharedpreferences.getString("z_user_id", "");
		mobile = sharedpreferences.getString("z_mobile", "");
		gender = sharedpreferences.getString("z_gender", "");
		ethnicity = sharedpreferences.getString("z_ethnicity", "");
		citizenIdNo = sharedpreferences.getString("z_citizenIdNo", "");
		birthDate = sharedpreferences.getString("z_birthDate", "");
		addr = sharedpreferences.getString("z_addr", "");
		nickname = sharedpreferences.getString("z_nickname", "");
		role = sharedpreferences.getString("z_role", "");

		// 用来刷新列表的绑定的适配器
		adapter = new HouseManagerTaxListAdapter(this);
		// 顶部的布局 加在常规视图上边显示
		headerView = LayoutInflater.from(this).inflate(
				R.layout.housemanagertax_head, null);
		// Must run after headerView is inflated, because it looks up the search views inside that
		// header.
		findheaderIds();

		home_list.setAdapter(adapter);
		home_list.setXListViewListener(this);
		home_list.setPullRefreshEnable(true);
		// Load-more is switched off and onListViewLoadMore does nothing, so the whole list arrives
		// in one reply.
		home_list.setPullLoadEnable(false);
		home_list.addHeaderView(headerView);

		home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long l) {

				// 列表前有两个头部视图
				int index = postion - 2;
				if (index < 0 || index >= adapter.getList().size()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HouseManagerTaxActivity.this,
						MessgeTenterDetailsActivity.class);
				String userId = adapter.getList().get(index).getUserId();
				intent.putExtra("userId", userId);
				startIntentActivity(intent);
			}
		});

		home_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						int index = position - 2;
						if (index < 0 || index >= adapter.getList().size()) {
							// Returning true consumes the long press so the row's click does not
							// also open the details screen; false lets taps outside the rows pass
							// through.
							return false;
						}
						String userId = adapter.getList().get(index).getUserId();
						editTentInformation(userId);
						return true;
					}
				});

		// The first load runs only with a network; otherwise the list stays empty until the user
		// pulls down.
		if (NetWorkUtil.checkNetworkAvailable(this)) {

			getTenantList(mobile, gender, ethnicity, citizenIdNo, birthDate,
					addr, nickname, role, tokenId);

		} else {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	private void findheaderIds() {

		sech_edittext = (EditText) headerView.findViewById(R.id.sech_edittext);
		sech_button = (Button) headerView.findViewById(R.id.sech_button);
		sech_button.setOnClickListener(this);

	}

	/**
	 * 对控件进行监听适配器
	 */
	@OnClick({})
	public void onClicks(View v) {
		switch (v.getId()) {
		case 0:

			break;

		default:
			break;
		}

	}

	/**
	 * The dialog has one item, so which 0 is the only choice that reaches the delete request;
	 * tenantUserId is captured for that callback.
	 */
	private void editTentInformation(final String tenantUserId) {

		final String[] items = { "删除信息"};

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				HouseManagerTaxActivity.this);

		builder.setNegativeButton("取消", null);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					lodeIfomation(tokenId, tenantUserId);
					break;

				default:
					break;
				}
			}
		});
		builder.create().show();

	}

	/**
	 * When the token or tenant id is empty it returns silently, with no toast and no spinner.
	 */
	private void lodeIfomation(String tokenId, String tenantUserId) {
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			if (StringUtils.notEmpty(tokenId) && StringUtils.notEmpty(tenantUserId)) {

				getInfomation(tokenId, tenantUserId);
			}
		} else {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	private void getInfomation(String tokenId, String tenantUserId) {

		// The spinner opened here is closed either in disposeDelete or on the failure message in
		// deleHandler.
		showCircleDialog(HouseManagerTaxActivity.this, "请稍候...");

		JSONObject obj = new JSONObject();
		// With literal keys and string values these puts do not throw in practice; if one did, the
		// body would still be sent with only the fields already added.
		try {

			obj.put("tenantUserId", tenantUserId);
			obj.put("tokenId", tokenId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://tenant-api.example:9099/app/tenant/delete", obj.toString(),
				deleHandler);

	}

	@SuppressLint("HandlerLeak")
	Handler deleHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// The reply body is read from the message bundle under "messageName".
			case HttpUtil.NETWORKESUCCEED:// 返回信息
				disposeDelete(HttpUtil.getBundleMessage(msg, "messageName"));
				break;
			case HttpUtil.NETWORKEFAILED:

				CancelCircleDialog();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The spinner is closed on every path, including an empty or unparseable reply. A success
	 * reloads the list, which also clears the search box.
	 */
	private void disposeDelete(String data) {
		if (StringUtils.notEmpty(data)) {

			NetWorkBackInfo networkbackinfo = HttpUtil
					.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {

				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
					
					ToastUtil.showToast("删除成功");
					onListViewRefresh(home_list);
					
					
				} else {
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}

			}

		}
		CancelCircleDialog();
	}

	/**
	 * Every field is put even when empty, so the server receives the same key set each time.
	 */
	private void getTenantList(String mobile, String gender, String ethnicity,
			String citizenIdNo, String birthDate, String addr,
			String nickname, String role, String tokenId) {

		JSONObject obj = new JSONObject();
		try {

			obj.put("mobile", mobile);
			obj.put("gender", gender);
			obj.put("ethnicity", ethnicity);
			obj.put("citizenIdNo", citizenIdNo);
			obj.put("birthDate", birthDate);
			obj.put("addr", addr);
			obj.put("nickname", nickname);
			obj.put("role", role);
			obj.put("tokenId", tokenId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://tenant-api.example:9099/app/tenant/list", obj.toString(), handler);

	}

	/**
	 * Handles the network result and also what 1 and 2, which this class posts to itself to stop
	 * the pull-down and pull-up animations.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case HttpUtil.NETWORKESUCCEED:// 返回信息
				disposeData(HttpUtil.getBundleMessage(msg, "messageName"));
				break;

			case 1:// 下拉刷新
				home_list.stopRefresh();
				LogUtil.d("DEVLOG", "HMTA=stopRefresh==");
				break;

			case 2:// 上拉刷新

				home_list.stopLoadMore();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Every branch ends by sending what 1, so the refresh animation stops whatever the reply.
	 */
	private void disposeData(String data) {
		if (StringUtils.notEmpty(data)) {

			LogUtil.d("DEVLOG", "HMTA=data==" + data);
			NetWorkBackInfo networkbackinfo = HttpUtil
					.getNetWorkBackInfo(data);

			if (networkbackinfo != null) {

				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {

					String list = AnalysisUtil.GetStringData(data, "list");

					// The reply's "list" field is parsed into tenants, and the map is then rebuilt
					// from them. If an earlier reply held mobile A and this one does not, a search
					// for A now reports no match.
					listStr = JSON.parseObject(list,
							new TypeReference<List<HouseManagerTaxInfo>>() {
							});
					map_listStr.clear();

					if (listStr != null && listStr.size() > 0) {

						for (int i = 0; i < listStr.size(); i++) {
							map_listStr.put(listStr.get(i).getMobile(),
									listStr.get(i));
						}

						adapter.updataLists(listStr, true);

					} else {
						adapter.clear(true);
					}
					
					handler.sendEmptyMessage(1);// 刷新完成停止动画

				} else {
					ToastUtil.showToast(networkbackinfo.getRspInfo());
					handler.sendEmptyMessage(1);// 刷新完成停止动画
				}
			} else {
				handler.sendEmptyMessage(1);// 应答无法解析，也停止动画
			}

		} else {
			handler.sendEmptyMessage(1);// 请求失败或应答为空，也停止动画
		}
	}

	/**
	 * A search replaces the list with the single exact mobile match; a pull-down restores the full
	 * list and empties the box. The text has already been trimmed and checked by onClick.
	 */
	private void seachInformation() {

		if (map_listStr != null && map_listStr.size() > 0) {

			String se = sech_edittext.getText().toString().trim();
			HouseManagerTaxInfo info = map_listStr.get(se);

			if (info != null) {

				List<HouseManagerTaxInfo> list = new ArrayList<>();

				list.add(info);

				adapter.updataLists(list, true);

			} else {
				ToastUtil.showToast("没有该租客信息");
			}

		} else {
			ToastUtil.showToast("没有租客信息");
		}

	}

	/**
	 * Turns a received broadcast into the same reload that a pull-down performs.
	 */
	@SuppressLint("HandlerLeak")
	Handler informationHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case INFORMATIONHAVE:
				onListViewRefresh(home_list);
				break;

			default:
				break;
			}

		}
	};
	

	/**
	 * Reissues the list request with the stored fields and clears the search box, so the query
	 * text does not sit over the full list once it returns.
	 */
	@Override
	public void onListViewRefresh(XListView listView) {
		getTenantList(mobile, gender, ethnicity, citizenIdNo, birthDate,
				addr, nickname, role, tokenId);
		sech_edittext.setText("");
	}

	@Override
	public void onListViewLoadMore(XListView listView) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(informationHaveReceiver!=null){
			unregisterReceiver(informationHaveReceiver);
		}
	}
	
	/**
	 * An empty entry and a string rejected by StringUtils.isMobileNo each get their own prompt;
	 * only a valid number reaches seachInformation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sech_button:

			String s = sech_edittext.getText().toString().trim();

			if(StringUtils.notEmpty(s)){

				if(StringUtils.isMobileNo(s)){
					seachInformation();
				}else{
					ToastUtil.showToast("请输入正确的手机号码");
				}

			}else{
				ToastUtil.showToast("请输入要查询的手机号");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Only needs to be a unique what value within informationHandler.
	 */
	public static final int INFORMATIONHAVE = 1220;
	private InformationHaveReceiver informationHaveReceiver;
	
	/**
	 * Listens for the action registered in initData and hands the reload off to
	 * informationHandler.
	 */
	class InformationHaveReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			informationHandler.sendEmptyMessage(INFORMATIONHAVE);
		}

	}

}
