/*
 * Menu page for house authorization codes. Four radio buttons each open a separate screen to join,
 * change, query or delete a code. The title bar's right text opens the screen for requesting a
 * code, and its back image closes this page.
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

/**
 * 用户的房间管理的界面 有参加、更改、查询、删除户型的选项
 */
@ContentView(R.layout.activity_buyhuseinformation)
public class BuyHuseInformationActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	RadioButton btn_join;
	RadioButton btn_chang;
	RadioButton btn_sech;
	RadioButton btn_delete;

	/*
	 * 页面初始化函数
	 */
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "住房管理", -1,
				null,"申请授权码",listener);
		// These buttons are not injected, so they are looked up here and must be found before
		// their listeners are set below.
		btn_join = (RadioButton) findViewById(R.id.btn_join);
		btn_chang = (RadioButton) findViewById(R.id.btn_chang);
		btn_sech = (RadioButton) findViewById(R.id.btn_sech);
		btn_delete = (RadioButton) findViewById(R.id.btn_delete);

		btn_join.setOnClickListener(this);
		btn_chang.setOnClickListener(this);
		btn_sech.setOnClickListener(this);
		btn_delete.setOnClickListener(this);

		// A missing network only produces a warning; the page stays usable.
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

			// textRight is the "申请授权码" text passed to initTitleBar above.
			case R.id.textRight:
				startingActivity(QusterSmsCodeActivity.class);
				break;
			}
			
		}
	};
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_join:// 参加授权码
			startingActivity(PublicJoinActivity.class);
			break;
		case R.id.btn_chang:// 更改授权码
			startingActivity(ChangInfomatActivity.class);
			break;
		case R.id.btn_sech:// 查询授权码
			startingActivity(SechInfomatActivity.class);
			break;
		case R.id.btn_delete:// 删除授权码
			startingActivity(DeleteInfomatActivity.class);
			break;
		default:
			break;
		}
	}

}
