/*
 * Sets up the title bar with a back action and warns with a toast when no network is available;
 * nothing else happens on this page.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

/**
 * 删除信息（住房管理的“删除”项），暂无可删除的数据
 */
@ContentView(R.layout.activity_deleteinfomat)
public class DeleteInfomatActivity extends BaseActivity {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "删除信息", -1, null, null, listener);
		// Only warns; the page stays open whether or not a network is present.
		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	/**
	 * Assigned as a field initializer, so it exists when the object is constructed, before
	 * initData hands it to the title bar.
	 */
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
}
