/*
 * Shows the life-services menu: a title bar whose back icon closes the screen, and twelve radio
 * buttons that each open another screen. initData looks the buttons up by id and registers this
 * activity as their click listener, so onClick picks the target by view id. Two buttons open their
 * own screens. The other ten open NomalThinksActivity with a title and a no-service text passed as
 * extras.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

/**
 * 名字：生活管家
 *
 */
@ContentView(R.layout.activity_lifemanneger)
public class LifeMannegerActivity extends BaseActivity implements View.OnClickListener {

	RadioButton btn_f, btn_xiaoqutg, btn_fwzp, btn_sqyl, btn_x, btn_sl, btn_xr,
			btn_fr, btn_slr, btn_xrt, btn_frt, btn_slrt;

	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@Override
	public void initData() {
		// Only the left icon is set up, and listener closes the screen when it is tapped.
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "生活管家", -1,
				null, null, listener);

		btn_f = (RadioButton) findViewById(R.id.btn_f);
		btn_xiaoqutg = (RadioButton) findViewById(R.id.btn_xiaoqutg);
		btn_fwzp = (RadioButton) findViewById(R.id.btn_fwzp);
		btn_sqyl = (RadioButton) findViewById(R.id.btn_sqyl);
		btn_x = (RadioButton) findViewById(R.id.btn_x);
		btn_sl = (RadioButton) findViewById(R.id.btn_sl);
		btn_xr = (RadioButton) findViewById(R.id.btn_xr);
		btn_fr = (RadioButton) findViewById(R.id.btn_fr);
		btn_slr = (RadioButton) findViewById(R.id.btn_slr);
		btn_xrt = (RadioButton) findViewById(R.id.btn_xrt);
		btn_frt = (RadioButton) findViewById(R.id.btn_frt);
		btn_slrt = (RadioButton) findViewById(R.id.btn_slrt);

		btn_f.setOnClickListener(this);
		btn_xiaoqutg.setOnClickListener(this);
		btn_fwzp.setOnClickListener(this);
		btn_sqyl.setOnClickListener(this);
		btn_x.setOnClickListener(this);
		btn_sl.setOnClickListener(this);
		btn_xr.setOnClickListener(this);
		btn_fr.setOnClickListener(this);
		btn_slr.setOnClickListener(this);
		btn_xrt.setOnClickListener(this);
		btn_frt.setOnClickListener(this);
		btn_slrt.setOnClickListener(this);

		// Only warns with a toast. The buttons stay usable offline, since each one just opens a
		// screen.
		if (!NetWorkUtil.checkNetworkAvailable(LifeMannegerActivity.this)) {
			ToastUtil.showToast("当前网络不可用");
		}
	}

	/**
	 * Both left icon ids are handled because the title bar may report either one for the back
	 * action.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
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
	@OnClick({})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_f:
			startingActivity(LifeJFActivity.class);
			break;

		case R.id.btn_fwzp:
			startingActivity(HouseZZActivity.class);
			break;

		// Each of these cases passes the screen title under NOMALTITLE and a placeholder message
		// under NOMALCONTENT. Lost-and-found and travel use the no-data wording, and the rest use
		// the no-service wording.
		case R.id.btn_sqyl:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "社区医疗",
					"NOMALCONTENT", "暂无相关服务");
			break;

		case R.id.btn_x:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "家政服务",
					"NOMALCONTENT", "暂无相关服务");
			break;

		case R.id.btn_xiaoqutg:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "小区团购",
					"NOMALCONTENT", "暂无相关服务");
			break;

		case R.id.btn_sl:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "失物招领",
					"NOMALCONTENT", "暂无相关数据");
			break;

		case R.id.btn_xr:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "出行助手",
					"NOMALCONTENT", "暂无相关数据");
			break;

		case R.id.btn_fr:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "车辆服务",
					"NOMALCONTENT", "暂无相关服务");
			break;

		case R.id.btn_slr:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "保险服务",
					"NOMALCONTENT", "暂无相关服务");
			break;

		case R.id.btn_xrt:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "教育服务",
					"NOMALCONTENT", "暂无相关服务");
			break;

		case R.id.btn_frt:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "法律服务",
					"NOMALCONTENT", "暂无相关服务");
			break;

		case R.id.btn_slrt:
			startingActivitys(NomalThinksActivity.class, "NOMALTITLE", "通讯服务",
					"NOMALCONTENT", "暂无相关服务");
			break;

		}
	}

}
