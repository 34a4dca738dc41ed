/*
 * Acts as the menu screen for smart parking. It sets up a title bar whose only handled action is
 * back, looks up four radio buttons and sends each tap to one of four activities. The network
 * check only warns with a toast and blocks nothing.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

@ContentView(R.layout.activity_znparkcar)
public class ZNParkCarActivity extends BaseActivity implements android.view.View.OnClickListener {

	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	
	/**
	 * These are found by hand in findIds rather than injected, so they stay null until that method
	 * runs.
	 */
	RadioButton btn_kweit,btn_feist,look_card,chang_card;
	
	@Override
	public void initData() {
		// The right title text is null, so the listener only needs to handle the back icons.
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "智能停车场", -1, null, null, listener);
		// Must run before the setOnClickListener calls below, otherwise those fields are still
		// null.
		findIds();
		
		btn_kweit.setOnClickListener(this);
		btn_feist.setOnClickListener(this);
		look_card.setOnClickListener(this);
		chang_card.setOnClickListener(this);	
		/*检测网络*/
		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	private void findIds(){
		btn_kweit=(RadioButton) findViewById(R.id.btn_kweit);
		btn_feist=(RadioButton) findViewById(R.id.btn_feist);
		look_card=(RadioButton) findViewById(R.id.look_card);
		chang_card=(RadioButton) findViewById(R.id.chang_card);
	}

	/*顶部title点击实现*/
	View.OnClickListener listener=new View.OnClickListener() {
		public void onClick(View view) {
		switch (view.getId()) {
		  case R.id.imgLeft:
		  case R.id.imgLeftmode:
			ZNParkCarActivity.this.finish();
		    break;
		default:
		    break;
		}
	  }
	};
	
	
	/**
	 * Each of the four buttons opens its own screen; any other view id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*没车停车缴费*/
		case R.id.btn_kweit:
			startingActivity(ParkCarNullLookActivity.class);
			break;
		/*有车停车缴费*/
		case R.id.btn_feist:
			startingActivity(ParkCarPayActivity.class);
			break;
	    /*查看返利*/
		case R.id.look_card:
			startingActivity(LookCardActivity.class);
			break;
		/*充值缴费*/
		case R.id.chang_card:
			startingActivity(RechargeCardActivity.class);
			break;
		default:
			break;
		}
	}
	
	
	
}
