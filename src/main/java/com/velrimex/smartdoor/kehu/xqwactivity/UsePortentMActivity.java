/*
 * Shows a fixed notice that the user must read before submitting a trial report, under a title bar
 * whose back icon closes the screen. The layout and view fields are bound through xUtils
 * annotations. initData, called by BaseActivity, fills in the title and the notice text, then
 * shows a toast when no network is available.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

@ContentView(R.layout.activity_useportentm)
public class UsePortentMActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;
	@ViewInject(R.id.home_text)
	TextView home_text;

	@Override
	public void initData() {
		// The -1 and null arguments leave the title bar's other slots empty, and listener receives
		// its clicks.
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "试用报告提交须知", -1, null, null, listener);
		home_text.setText("在您提交试用报告之前，请您充分阅读、理解并同意下列事项：\n" + "1.  您应确保您的报告与事实相符，是您独立撰写，且不得做出虚假报告，"
				+ "否则某示例企业有权追究您的责任。\n"
				+ "2.  某示例企业有权根据您的报告情况，决定您是否可继续领用其试用品。"
				+ "您理解并同意，您在下次领用某示例企业提供的试用品时，即便您符合某示例企业公示的免费试用领用条件，"
				+ "您仍可能因您的报告情况等原因，被拒绝领用。\n"
				+ "3.  您提供的试用报告，您应主动按照真实的方式完成，您理解并同意在申请试用品的同时，承诺试用报告（必须含文字、图片、肖像照片等）"
				+ "无偿提供给某示例企业包括相关该试用品直接或间接的提供者使用。某示例企业具备试用报告的二次使用、商业化应用权利。\n"
				+ "4.  您确认，您授权某示例企业可以任何方式使用您撰写的试用报告，某示例企业"
				+ "对试用报告的使用权包含但不限于：在官网、益家通app或其他传播媒介、场合使用试用报告的整体或部分内容"
				+ "（如文字、图片、肖像照片等），授权他人使用试用报告的整体或部分，对试用报告中涉及不安全的信息、非真实的信息进行随时编辑、修改、删除等。\n"
				+ "5.  本须知构成《益家通试用申请协议》的有效组成部分，与《益家通试用申请协议》享有同等法律效力。且本须知长期有效，"
				+ "不因《益家通试用申请协议》的终止而终止。");
		// This check runs after the text is set, so the notice still appears offline and only a
		// toast is added.
		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
			return;
		}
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
			// Both left-side ids close the screen, so either back icon variant works.
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				UsePortentMActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

}
