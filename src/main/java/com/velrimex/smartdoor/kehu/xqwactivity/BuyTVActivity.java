/*
 * Shows the cable-fee payment page; the title bar's back image closes it, and a toast warns when
 * no network is available as the page starts.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

@ContentView(R.layout.activity_buytv)
public class BuyTVActivity extends BaseActivity implements View.OnClickListener {

	Button confirm_button;
	@ViewInject(R.id.titleBarView1)
    TitleBarView titlebarview;

	@Override
	public void initData() {
		
		initTitleBar(titlebarview,R.drawable.titlebar_back,-1,"有线缴费",-1,
				null,null,listener);
		// confirm_button is not injected, so it is found by id here before its listener is set.
		confirm_button = (Button) findViewById(R.id.confirm_button);
		confirm_button.setOnClickListener(this);
		
		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	View.OnClickListener listener=new View.OnClickListener() {
		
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

			break;
		}

	}
}
