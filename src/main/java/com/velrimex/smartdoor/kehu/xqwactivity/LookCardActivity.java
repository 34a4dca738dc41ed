/*
 * Looks up a vehicle's monthly parking cards. Tapping the parking-lot label posts the token to the
 * parking list endpoint, and handler turns the reply into a popup whose pick fills the label and
 * tcc_nameIds. The search button checks the plate, moves it to the end of the clhp_list history in
 * shared preferences, and posts token, lot user name and plate to the monthly card endpoint.
 * s_Handler passes that reply to disposeData, which fills home_list. While the plate field has
 * focus it shows the saved history, and close_jd hides it again.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.CarNumMuneListAdapter;
import com.velrimex.smartdoor.kehu.xwadapter.ExchesListAdapter;
import com.velrimex.smartdoor.kehu.xwadapter.ParkMothCardListAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.CarNumMuneInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.ExchesListInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.ParkCarListInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.ParkMothCardListInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.networkinfo.NetWorkBackInfo;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.LogUtil;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.MyPopupwindow;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看月卡
 * 
 */
@ContentView(R.layout.activity_lookcard)
public class LookCardActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.home_list)
	XListView home_list;
	@ViewInject(R.id.sech_button)
	Button sech_button;
	@ViewInject(R.id.tcc_name)
	TextView tcc_name;
	@ViewInject(R.id.carnumber_edittext)
	EditText carnumber_edittext;
	@ViewInject(R.id.all_view)
	View all_view;
	@ViewInject(R.id.carnum_listview)
	ListView carnum_listview;
	/**
	 * Feeds home_list with the cards from the latest successful search.
	 */
	ParkMothCardListAdapter adapter;
	/**
	 * Feeds carnum_listview with the saved plate history.
	 */
	CarNumMuneListAdapter carnum_adapter;
	/**
	 * Read once in initData and sent in both requests.
	 */
	String tokenId = null;
	MyPopupwindow mypopupwindow;
	List<ParkMothCardListInfo> listStr = new ArrayList<ParkMothCardListInfo>();
	/**
	 * Plate history in saved order, with the newest plate last. It is reloaded from clhp_list each
	 * time the field gains focus and again in confirm_cz.
	 */
	ArrayList<CarNumMuneInfo> carnum_listStr = new ArrayList<CarNumMuneInfo>();
	SharedPreferences sharedPreferences = null;

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "查看月卡", -1,
				null, null, listener);
		// Prefills the plate field with the last searched plate, which confirm_cz stores under
		// CAR_NUM.
		sharedPreferences = SharedPreferencesUtil.getInstance(this);
		carnumber_edittext
				.setText(sharedPreferences.getString("CAR_NUM", ""));
		tokenId = DataKeeper.getString(this, "tokenId", "");

		sech_button.setOnClickListener(this);
		tcc_name.setOnClickListener(this);
		all_view.setOnTouchListener(this);

		adapter = new ParkMothCardListAdapter(this);
		carnum_adapter = new CarNumMuneListAdapter(this);
		home_list.setAdapter(adapter);
		carnum_listview.setAdapter(carnum_adapter);

		// Both pull gestures are off, so the card list changes only through disposeData.
		home_list.setPullRefreshEnable(false);
		home_list.setPullLoadEnable(false);

		// 输入框获得焦点时显示历史车牌号，失去焦点时隐藏
		carnumber_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							LogUtil.d("EERR", "得到焦点");
							String clhp_list = sharedPreferences.getString(
									"clhp_list", "");
							LogUtil.d("EERR", "clhp_list==" + clhp_list);
							// A missing or empty preference leaves the history hidden. Otherwise
							// the stored JSON array is parsed with Gson.
							if (StringUtils.notEmpty(clhp_list)) {
								Type listType = new TypeToken<ArrayList<CarNumMuneInfo>>() {
								}.getType();
								carnum_listStr = new Gson().fromJson(
										clhp_list, listType);
								if (carnum_listStr != null
										&& carnum_listStr.size() > 0) {
									carnum_listview.setVisibility(View.VISIBLE);
									// confirm_cz appends each searched plate at the end, so
									// reversing puts the latest plate at the top. For example,
									// stored [A, B, C] shows as C, B, A.
									Collections.reverse(carnum_listStr);
									carnum_adapter.updataLists(carnum_listStr,
											true);
									Collections.reverse(carnum_listStr);//列表仍按保存的顺序，新的在后
								}
							}

						} else {
							LogUtil.d("EERR", "失去焦点");
							carnum_listview.setVisibility(View.GONE);
						}
					}
				});
		carnum_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// carnum_listview is a plain ListView, so position indexes the adapter's
						// list directly.
						String carName = carnum_adapter.getList()
								.get(position).getCarName();
						carnumber_edittext.setText(carName);

						close_jd();
					}
				});
		// Only warns. Setup continues, and later taps still send requests.
		if (!NetWorkUtil.checkNetworkAvailable(LookCardActivity.this)) {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tcc_name:// 查询停车场
			sech_tccname();
			close_jd();
			break;
		case R.id.sech_button:
			close_jd();
			if (tokenId != null) {
				String c_num = carnumber_edittext.getText().toString().trim();
				String tccname = tcc_name.getText().toString().trim();
				// A lot must be picked from the popup first, because its user name in tcc_nameIds
				// goes into the request.
				if ("请选择".equals(tccname)) {
					ToastUtil.showToast("请选择停车场");
					break;
				}
				// StringUtils.isCar decides the plate format. Empty input and malformed input each
				// get their own toast and send nothing.
				if (StringUtils.notEmpty(c_num)) {
					if (StringUtils.isCar(c_num)) {
						// 查询月卡
						confirm_cz(tcc_nameIds, c_num);
					} else {
						ToastUtil.showToast("请输入正确的车牌号");
					}

				} else {
					ToastUtil.showToast("请输入车牌号");
				}
			}

			break;
		}

	}

	/**
	 * 关掉车牌号搜索查询的界面
	 */
	private void close_jd() {
		// Clearing focus fires the focus listener, which also hides the list. The explicit hide
		// covers a field that had no focus.
		carnumber_edittext.clearFocus();
		carnum_listview.setVisibility(View.GONE);
	}

	/**
	 * 查询停车场名称
	 */
	private void sech_tccname() {
		// The dialog stays up until handler receives a success or failure message; both cancel it.
		showCircleDialog(LookCardActivity.this, "加载中...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtil.sendHttpPost("https://server.example:9099/app/parking/list",
				obj.toString(), handler);
	}

	// 接口查询数据回馈
	Handler handler = new Handler() {
		// On success it reads the shared reply header. Only when the response code counts as
		// success is the list field parsed with fastjson into ParkCarListInfo and shown in the
		// popup. Otherwise the server's rspInfo is toasted.
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case HttpUtil.NETWORKESUCCEED:
				BaseActivity.CancelCircleDialog();

				String data = HttpUtil.getBundleMessage(msg,
						"messageName");
				if (StringUtils.notEmpty(data)) {
					NetWorkBackInfo networkbackinfo = HttpUtil
							.getNetWorkBackInfo(data);
					if (networkbackinfo != null) {
						if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
							String list = AnalysisUtil.GetStringData(data,
									"list");
							List<ParkCarListInfo> listStr = JSON.parseObject(
									list,
									new TypeReference<List<ParkCarListInfo>>() {
									});
							if (listStr != null && listStr.size() > 0) {
								showExchesItemWindow(listStr, tcc_name);
							} else {
								ToastUtil.showToast("没有相关数据");
							}
						} else {
							ToastUtil.showToast(networkbackinfo.getRspInfo());
						}
					}
				}
				break;
			// A network failure only closes the dialog here, while s_Handler also toasts the
			// error.
			case HttpUtil.NETWORKEFAILED:
				BaseActivity.CancelCircleDialog();
				break;
			}
		};
	};

	// 接口查询数据回馈
	@SuppressLint("HandlerLeak")
	Handler s_Handler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case HttpUtil.NETWORKESUCCEED:
				BaseActivity.CancelCircleDialog();
				String data = HttpUtil.getBundleMessage(msg,
						"messageName");
				disposeData(data);
				break;
			case HttpUtil.NETWORKEFAILED:
				BaseActivity.CancelCircleDialog();
				String err = HttpUtil.getBundleMessage(msg,
						"messageName");
				int errCode = HttpUtil.getBundleIntMessage(msg,
						"messageCode");
				// The error text is followed directly by the code, with no separator between them.
				ToastUtil.showToast(err + errCode);
				break;
			}
		};
	};

	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			}
		}
	};

	/**
	 * Index into the lot list from the most recent popup for the row picked.
	 */
	public int fatherWindowIndex = 0;
	/**
	 * User name of the chosen lot, sent as tccUserName. It stays empty until a popup row is
	 * picked.
	 */
	public String tcc_nameIds = "";

	// 弹出父窗口
	private void showExchesItemWindow(final List<ParkCarListInfo> fathers,
			final TextView but_bxsx) {
		final List<ExchesListInfo> lists = new ArrayList<ExchesListInfo>();
		for (int i = 0; i < fathers.size(); i++) {
			// Each popup row is built from its index and the lot's TCC name, in the same order as
			// fathers.
			ExchesListInfo info = new ExchesListInfo(i, fathers.get(i).getTCC());
			lists.add(info);
		}
		ExchesListAdapter adapter = new ExchesListAdapter(this, lists);
		mypopupwindow = new MyPopupwindow(this, null, MyPopupwindow.ATCENTER);
		// The popup is made 80 taller and 50 wider than its default size.
		mypopupwindow
				.setWindowHeight(mypopupwindow.getWindowHeight() + 80);
		mypopupwindow
				.setWindowWidth(mypopupwindow.getWindowWidth() + 50);
		mypopupwindow.showHaveListViewWindow(adapter, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is reduced by one before indexing fathers, so position 1
				// selects fathers[0].
				fatherWindowIndex = position - 1;
				but_bxsx.setText(fathers.get(fatherWindowIndex).getTCC());
				tcc_nameIds = fathers.get(fatherWindowIndex).getUsername();
				mypopupwindow.dismiss();
			}
		});
	}

	// 保存车牌号并查询月卡
	private void confirm_cz(String tccUserName, String CLHP) {

		sharedPreferences = SharedPreferencesUtil.getInstance(this);
		SharedPreferences.Editor editor = SharedPreferencesUtil
				.getSharededit();
		// 历史以保存的为准：输入框没获得过焦点时内存里的列表还是空的
		carnum_listStr = new Gson().fromJson(sharedPreferences.getString("clhp_list", "[]"), new TypeToken<ArrayList<CarNumMuneInfo>>() {}.getType());

		boolean isMolen = false;

		// 遍历carnum_listStr找到相同的就删除
		int dex_num = 0;
		// Scans the whole list, so if a plate appears more than once, dex_num ends on its last
		// match.
		if (this.carnum_listStr != null && this.carnum_listStr.size() > 0) {
			for (int i = 0; i < carnum_listStr.size(); i++) {
				if (carnum_listStr.get(i).getCarName().equals(CLHP)) {
					isMolen = true;
					dex_num = i;
				}
			}
		}

		// Either way the plate ends up last. History [A, B, C] with plate B becomes [A, C, B], and
		// a new plate D gives [A, B, C, D].
		if (isMolen) {
			this.carnum_listStr.remove(dex_num);
			CarNumMuneInfo info = new CarNumMuneInfo(CLHP);
			this.carnum_listStr.add(info);
		} else {
			CarNumMuneInfo info = new CarNumMuneInfo(CLHP);
			this.carnum_listStr.add(info);
		}

		// Written with fastjson and read back with Gson, both as a JSON array of CarNumMuneInfo.
		String jsonCarNum = JSON.toJSONString(carnum_listStr);
		editor.putString("clhp_list", jsonCarNum);
		editor.putString("CAR_NUM", CLHP);
		// commit writes synchronously, so the history is saved before the request goes out.
		editor.commit();
		

		showCircleDialog(LookCardActivity.this, "请稍候...");
		JSONObject obj = new JSONObject();
		try {
			obj.put("tokenId", tokenId);
			obj.put("tccUserName", tccUserName);
			obj.put("CLHP", CLHP);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply goes to s_Handler, which passes the body to disposeData.
		HttpUtil.sendHttpPost("https://server.example:9099/app/parking/list_monthly_card",
				obj.toString(), s_Handler);

	}

	// 处理月卡信息
	private void disposeData(final String data) {
		// An empty body or a null header changes nothing. A success code with an empty list clears
		// the adapter, so cards from an earlier plate disappear along with the toast.
		if (StringUtils.notEmpty(data)) {
			NetWorkBackInfo networkbackinfo = HttpUtil.getNetWorkBackInfo(data);
			if (networkbackinfo != null) {
				if (HttpUtil.isAccessSucceed(networkbackinfo.getRspCd())) {
					String list = AnalysisUtil.GetStringData(data, "list");
					listStr = JSON.parseObject(list,
							new TypeReference<List<ParkMothCardListInfo>>() {
							});
					if (listStr != null && listStr.size() > 0) {
						adapter.updataLists(listStr, true);
					} else {
						adapter.clear(true);
						ToastUtil.showToast("没有相关数据");
					}
				} else {
					ToastUtil.showToast(networkbackinfo.getRspInfo());
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.all_view:

			// Any touch on the background hides the plate history and drops focus from the field.
			close_jd();
			break;
		}
		// Returning false leaves the touch unconsumed, so all_view still handles it as usual.
		return false;
	}

}
