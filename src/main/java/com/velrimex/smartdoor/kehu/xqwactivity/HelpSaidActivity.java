/*
 * Shows a static help screen under a title bar; tapping either left title-bar image closes the
 * activity.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

@ContentView(R.layout.activity_helpsaid)
public class HelpSaidActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "帮助说明", -1, null, null, listener);
	}
	@Override
	public void onClick(View v) {
		// The switch has no cases, so any click delivered to this listener is ignored.
		switch (v.getId()) {
		}
	}  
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
}
