/*
 * Shows details for one parking lot chosen on the list screen. The lot's name, remaining spaces
 * and address come straight from intent extras. lodeIfomation digs through the "plan" JSON string
 * to show its description. The stored tokenId is also read into a field on start.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.AnalysisUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

/**
 * 停车场详情界面
 */
@ContentView(R.layout.activity_parkcardetails)
public class ParkCarDetailsActivity extends BaseActivity {
	@ViewInject(R.id.titleBarView1) TitleBarView titlebarview;
	@ViewInject(R.id.ting_name) TextView ting_name;
	@ViewInject(R.id.ting_null) TextView ting_null;
	@ViewInject(R.id.ting_address) TextView ting_address;
	@ViewInject(R.id.ting_sm) TextView ting_sm;
	/**
	 * All of these are filled in initData; plan holds a JSON string, and the others are shown as
	 * plain text.
	 */
	String plan="",TCC="",TCCDZ="",lotLeft="",tokenId="";
	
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
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1,
				"停车场详情", -1, null, null, listener);
		// Reads the saved tokenId, falling back to an empty string.
		tokenId=DataKeeper.getString(this, "tokenId", "");
		plan =getIntent().getStringExtra("plan");
		TCC=getIntent().getStringExtra("TCC");
		TCCDZ=getIntent().getStringExtra("TCCDZ");
		lotLeft=getIntent().getStringExtra("lotLeft");		
		// Each value is joined to a label by string concatenation, so a missing extra shows as the
		// text "null".
		ting_name.setText("停车场名："+TCC);
		ting_null.setText("剩余停车位："+lotLeft);
		ting_address.setText("停车场地址："+TCCDZ);
		lodeIfomation();
	}
	
	/**
	 * AnalysisUtil.GetStringData is called with a JSON string and a key. Nested values are reached
	 * by chaining calls, for example plan, then param, then first_charge, then fee.
	 */
	private void lodeIfomation(){
		String desc=AnalysisUtil.GetStringData(plan, "desc");
		String param=AnalysisUtil.GetStringData(plan, "param");
		String first_charge=AnalysisUtil.GetStringData(param, "first_charge");
		String first_charge_fee=AnalysisUtil.GetStringData(first_charge, "fee");
		String free_time=AnalysisUtil.GetStringData(param, "free_time");
		String max_fee_per_day=AnalysisUtil.GetStringData(param, "max_fee_per_day");
		String min_fee_per_time=AnalysisUtil.GetStringData(param, "min_fee_per_time");
		String normal_charge=AnalysisUtil.GetStringData(param, "normal_charge");
		String monthly_card=AnalysisUtil.GetStringData(param, "monthly_card");
		// free_time is divided by 60 and made non-negative; for example "90" gives 1.5 and "-90"
		// also gives 1.5.
		double m=StringUtils.parseDouble(free_time)/60.00;
		m=Math.abs(m);
		int cc=(int)StringUtils.get0Decimal(m);
		// The description goes under a "说明：" heading after a CRLF line break.
		ting_sm.setText("说明：\r\n"+desc);
	}
	
	/**
	 * The annotation lists no ids, so nothing is bound to this method.
	 */
	@OnClick({})
	public void onClick(View v) {
		switch (v.getId()) {		
		default:
			break;
		}
	}
}
