/*
 * Shows a fixed product catalogue of eight smart-home devices in a scrolling list. initData sets a
 * back-only title bar, builds the entries in place, and hands them to MyAllGoodsAdapter.
 * Pull-to-refresh and load-more are both switched off on the XListView, so its two listener
 * callbacks do nothing. The network check only shows a warning, because the data is local and
 * shows either way.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwadapter.MyAllGoodsAdapter;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.MyAllGoodsInfo;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;
import com.velrimex.smartdoor.kehu.xwxlistview.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的所有商品
 */
@ContentView(R.layout.activity_myallgoods)
public class MyAllGoodsActivity extends BaseActivity implements XListView.XListViewListener{
	@ViewInject(R.id.home_list) XListView home_list;
	@ViewInject(R.id.titleBarView1) TitleBarView titlebarview;
	MyAllGoodsAdapter adapter;
	
	/**
	 * Both left title-bar ids act as back and close the screen; any other id is ignored.
	 */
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
	
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "产品介绍", 
				-1, null, null, listener);
		// Each entry pairs an image resource, a name and a description. The order the entries are
		// created in is the order they appear in the list.
		MyAllGoodsInfo info =new MyAllGoodsInfo(R.drawable.goods1,"智能开关",
				"超薄型玻璃面板，多色可选，人体感应触控式键控操作，旋转透光；可接小于2000W的各类灯具，与室内终端连接实现远程控制。");
		MyAllGoodsInfo info1 =new MyAllGoodsInfo(R.drawable.goods2,"智能插座",
				"固定式，无线控制，10A三插口、USB接线口带按键，标准市电AC，暗装86盒式安装。");
		MyAllGoodsInfo info2 =new MyAllGoodsInfo(R.drawable.goods3,"智能窗帘",
				"无线控制，可接2路窗帘，单独控制窗帘开合，输出为220V。");
		MyAllGoodsInfo info3 =new MyAllGoodsInfo(R.drawable.goods4,"智能紧急按钮",
				"采用超低功耗ZigBee无线组网技术设计，电池使用寿命更长，外观小巧时尚，具有紧急报警功能。");
		 	    	
		MyAllGoodsInfo info4 =new MyAllGoodsInfo(R.drawable.goods5,"智能水浸探测器",
				"采用超低功耗ZigBee无线组网技术设计，电池寿命更长，探测器与传感器分体设计，能有效防止高湿度环境对产品造成的影响。");
		MyAllGoodsInfo info5 =new MyAllGoodsInfo(R.drawable.goods6,"智能红外探测器",
				"采用超低功耗ZigBee无线组网技术设计，同时采用自动阈值调节技术，增强了探测器的稳定性，能够有效的防止探测器误报，自动温度补偿技术，能够有效的防止因温度变化导致灵敏性降低。");
		MyAllGoodsInfo info6 =new MyAllGoodsInfo(R.drawable.goods7,"智能温湿度探测器",
				"采用超低功耗ZigBee无线组网技术设计，从设计上保证了产品的稳定性，同事采用MCU微处理器对温度和湿度信号进行智能处理，内置高精度温湿度传感器可实时感知上报温湿度到APP。");
		MyAllGoodsInfo info7 =new MyAllGoodsInfo(R.drawable.goods8,"智能光电烟雾报警器",
				"采用超低功耗ZigBee无线组网技术设计，能够实时监视探测烟雾的存在，检测可见颗粒（阴燃火灾）的速度比电离烟雾报警器更快，及时提醒您和您的家人。");
		// Arrays.asList on its own gives a fixed-size view, so it is copied into an ArrayList that
		// can grow or shrink.
		List<MyAllGoodsInfo> list=new ArrayList<MyAllGoodsInfo>(Arrays.asList(info, info1, info2, info3, info4, info5, info6,info7));
		adapter = new MyAllGoodsAdapter(this,list);
		home_list.setAdapter(adapter);
		home_list.setXListViewListener(this);
		// With both pull gestures disabled, onListViewRefresh and onListViewLoadMore are never
		// needed and stay empty.
		home_list.setPullRefreshEnable(false);
		home_list.setPullLoadEnable(false);
		// This check only warns the user; it never stops the local list from showing.
		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	@Override
	public void onListViewRefresh(XListView listView) {
		
	}

	@Override
	public void onListViewLoadMore(XListView listView) {
		
	}
}
