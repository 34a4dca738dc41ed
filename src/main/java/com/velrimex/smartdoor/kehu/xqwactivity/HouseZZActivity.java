/*
 * Rental screen with a back-only title bar and two rows, each opening WebViewActivity on a fixed
 * mobile rental page. initData wires the listeners and only warns when there is no network; the
 * rows still open.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

@ContentView(R.layout.activity_housezz)
public class HouseZZActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	
	@ViewInject(R.id.myself_ganji)
	LinearLayout myself_ganji;
	
	@ViewInject(R.id.myself_wuba)
	LinearLayout myself_wuba;
	
	/**
	 * Only the back icons are handled, because initTitleBar is given no right-hand text.
	 */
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
	
	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "房屋租赁", -1, null, null, listener);
		
		myself_ganji.setOnClickListener(this);
		myself_wuba.setOnClickListener(this);
		
		if(!NetWorkUtil.checkNetworkAvailable(this)){
			ToastUtil.showToast("当前网络不可用");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myself_ganji:
			
			// Both rows pass the same three extras, haveTitle false, pathurl and titleName, and
			// differ only in the page address.
			Intent intent = new Intent(this, WebViewActivity.class);
        	intent.putExtra("haveTitle", false);
        	intent.putExtra("pathurl", "https://3g.ganji.com/cs_housing/");
        	intent.putExtra("titleName", "房屋租凭");
        	startActivity(intent);
			
			break;
			
		case R.id.myself_wuba:
			
			Intent intent2 = new Intent(this, WebViewActivity.class);
        	intent2.putExtra("haveTitle", false);
        	intent2.putExtra("pathurl",
        			"https://luna.58.com/m/cs/zufang_new.shtml?-15=20&tag=juhe_common_first_zufang_new.shtml&PGTID=0d200000-0019-ecab-5cf8-81d872aadebc&ClickID=1");
        	intent2.putExtra("titleName", "房屋租凭");
        	startActivity(intent2);
			
			break;

		default:
			break;
		}
	}
}
