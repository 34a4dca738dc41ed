/*
 * Shows a plain text page whose title and body come from the launching intent under the keys
 * "NOMALTITLE" and "NOMALCONTENT". Unlike the annotated screens, it sets its layout and finds its
 * views by hand in onCreate, so initData is left empty.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

/**
 * 普通内容界面展示
 */

public class NomalThinksActivity extends BaseActivity implements
		 View.OnClickListener {
	TitleBarView titlebarview;
	TextView text_t;
	String content="";
	
	@Override
	public void initData() {		
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is no @ContentView here, so the layout must be set before any findViewById call.
		setContentView(R.layout.activity_nomalthinks);
		text_t=(TextView)findViewById(R.id.text_t);
		String str_title=getIntent().getStringExtra("NOMALTITLE");
		// Replaces the empty default, and is null if the extra was not sent.
		content=getIntent().getStringExtra("NOMALCONTENT");
		titlebarview=(TitleBarView) findViewById(R.id.titleBarView1);
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1,
				str_title, -1, null, null, listener);
		text_t.setText(content);
	}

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
	
	/**
	 * The activity-level handler has no cases; the back button goes through the listener field
	 * instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		default:
			break;
		}
	}
}
