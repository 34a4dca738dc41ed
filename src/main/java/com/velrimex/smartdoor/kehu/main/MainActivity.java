package com.velrimex.smartdoor.kehu.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;

/**
 * 主界面：底部标签栏，每个标签一个 Fragment，下标 0 为首页
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.main_tabs)
	RadioGroup main_tabs;

	/** 标签按钮的 id，与 fragments 一一对应 */
	private final int[] tabIds = {R.id.tab_main, R.id.tab_message, R.id.tab_myself, R.id.tab_index,
			R.id.tab_wy, R.id.tab_life, R.id.tab_grzx};
	private final Fragment[] fragments = new Fragment[tabIds.length];
	private int current = -1;

	@Override
	public void initData() {
		main_tabs.setOnCheckedChangeListener(this);
		chageFragment(0);
	}

	/**
	 * 切换到第 index 个标签
	 */
	public void chageFragment(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current >= 0 && fragments[current] != null) {
			transaction.hide(fragments[current]);
		}
		Fragment fragment = fragments[index];
		if (fragment != null) {
			if (fragment.isAdded()) {
				transaction.show(fragment);
			} else {
				transaction.add(R.id.main_content, fragment);
			}
		}
		transaction.commitAllowingStateLoss();
		current = index;
		((RadioButton) findViewById(tabIds[index])).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == checkedId) {
				chageFragment(i);
			}
		}
	}
}
