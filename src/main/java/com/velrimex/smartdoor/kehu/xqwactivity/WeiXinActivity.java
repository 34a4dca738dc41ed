/*
 * Shows a static screen whose title bar back icon closes it. Unlike the annotated activities, it
 * sets its layout and looks up its views itself in onCreate, so the views exist before
 * initTitleBar is called and initData has nothing left to do.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

public class WeiXinActivity extends BaseActivity implements View.OnClickListener {
	TitleBarView titlebarview;
	TextView text_phone,text_rmname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin);
		titlebarview = (TitleBarView) findViewById(R.id.titleBarView1);
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "微信关注", -1,
				null, null, listener);
		text_phone = (TextView) findViewById(R.id.text_phone);
		text_rmname = (TextView) findViewById(R.id.text_rmname);
	}
	@Override
	public void initData() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Either left icon id finishes the activity.
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				WeiXinActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

}
