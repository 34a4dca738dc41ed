/*
 * Collects a name and an ID-card number, and on confirm checks that both are filled in, showing a
 * toast for the first empty one. The title bar's back icons close the screen, and a missing
 * network only triggers a warning toast.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.StringUtils;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

/*******
 * 查找信息
 */
@ContentView(R.layout.activity_sechinfomat)
public class SechInfomatActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@ViewInject(R.id.username_register)
	EditText username_register;
	@ViewInject(R.id.username_sfsmscode)
	EditText username_sfsmscode;

	Button confirm_button;

	@Override
	public void initData() {
		initTitleBar(titlebarview, R.drawable.titlebar_back, -1, "查找信息", -1,
				null, null, listener);
		// The confirm button is looked up by id here, unlike the injected fields.
		confirm_button = (Button) findViewById(R.id.confirm_button);
		confirm_button.setOnClickListener(this);

		if (!NetWorkUtil.checkNetworkAvailable(this)) {
			ToastUtil.showToast("当前网络不可用");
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

	// 校验输入
	private boolean checkimation() {
		if (StringUtils.isEmpty(username_register.getText().toString().trim())) {
			ToastUtil.showToast("姓名不能为空");
		} else if (StringUtils.isEmpty(username_sfsmscode.getText().toString()
				.trim())) {
			ToastUtil.showToast("身份证不能为空");
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button:
			if (checkimation()) {
			}
			break;
		default:
			break;
		}
	}

}
