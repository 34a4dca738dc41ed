/*
 * Hosts the bottom tab bar and swaps one Fragment per tab into a single container. The tab buttons
 * and the Fragment instances live in two parallel arrays, and a tab's index in one selects its
 * Fragment in the other. A tap on a tab reaches onCheckedChanged, which maps the button id to an
 * index and calls chageFragment. chageFragment hides the previous Fragment and shows or adds the
 * new one, then checks the matching button, which calls back into onCheckedChanged. Two broadcast
 * receivers, registered in initData and unregistered in onDestroy, open the profile completion
 * page or the login page when their actions arrive.
 */
package com.velrimex.smartdoor.kehu.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.library.service.TextMessageProcess;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.easylife.EasyLifeFragment;
import com.velrimex.smartdoor.kehu.grzx.GrzxFragment;
import com.velrimex.smartdoor.kehu.index.IndexFragment;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.wy.WyFragment;
import com.velrimex.smartdoor.kehu.xqwactivity.HostJoinActivity;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwfragment.MainFragment;
import com.velrimex.smartdoor.kehu.xwfragment.MyMessageFragment;
import com.velrimex.smartdoor.kehu.xwfragment.MySelfFragment;
import com.velrimex.smartdoor.kehu.xwutils.ReceiverUtil;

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
	/**
	 * Sized from tabIds, so each of the seven buttons has exactly one slot; adding a tab means
	 * adding both an id and a Fragment at the same index.
	 */
	private final Fragment[] fragments = new Fragment[tabIds.length];
	/**
	 * -1 means no tab has been shown yet, so the first switch has nothing to hide.
	 */
	private int current = -1;

	/** 业主资料不全：打开资料完善页 */
	private BroadcastReceiver notHostReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An empty string is the default when the preference is missing.
			String role = DataKeeper.getString(MainActivity.this, "z_role", "");
			Intent join = new Intent(MainActivity.this, HostJoinActivity.class);
			join.putExtra("tokenId", DataKeeper.getString(MainActivity.this, "tokenId", ""));
			// Only "host" or "tenant" pass through; any other role, including the empty default,
			// is sent as "family".
			join.putExtra("pepoType", "host".equals(role) || "tenant".equals(role) ? role : "family");
			join.putExtra("mobile", Global.mblNo);
			startActivity(join);
		}
	};
	/** 登录失效（1302）：重新登录 */
	private BroadcastReceiver loginAgainReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
		}
	};

	@Override
	public void initData() {
		// Registered before the tabs are built so a broadcast that arrives early is still handled;
		// onDestroy unregisters both receivers.
		ReceiverUtil.registReceiver(this, notHostReceiver, "com.velrimex.smartdoor.ISNOTHOSTNOTIFY");
		ReceiverUtil.registReceiver(this, loginAgainReceiver, TextMessageProcess.LONGTIMENOMOVE);
		main_tabs.setOnCheckedChangeListener(this);
		fragments[0] = new MainFragment();
		fragments[1] = new MyMessageFragment();
		fragments[2] = new MySelfFragment();
		fragments[3] = IndexFragment.newInstance();
		fragments[4] = WyFragment.newInstance();
		fragments[5] = EasyLifeFragment.newInstance();
		fragments[6] = GrzxFragment.newInstance();
		// Opens the home tab; with current at -1 nothing is hidden and the Fragment is added for
		// the first time.
		chageFragment(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy; each receiver must have been registered by initData,
		// or this call throws.
		unregisterReceiver(notHostReceiver);
		unregisterReceiver(loginAgainReceiver);
	}

	/**
	 * 切换到第 index 个标签
	 */
	public void chageFragment(int index) {
		// Guards against re-entry: checking the radio button at the end fires onCheckedChanged,
		// which calls back here with the same index.
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Hiding rather than removing keeps each Fragment's views and state alive between tab
		// switches.
		if (current >= 0 && fragments[current] != null) {
			transaction.hide(fragments[current]);
		}
		Fragment fragment = fragments[index];
		// The first visit adds the Fragment to main_content, and later visits only show it again.
		if (fragment != null) {
			if (fragment.isAdded()) {
				transaction.show(fragment);
			} else {
				transaction.add(R.id.main_content, fragment);
			}
		}
		// Commits even after the activity state has been saved, accepting that this switch may be
		// lost if the activity is restored.
		transaction.commitAllowingStateLoss();
		// current must be set before the radio button is checked, so the callback it fires sees
		// the same index and returns at once.
		current = index;
		((RadioButton) findViewById(tabIds[index])).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button id back to its index in tabIds; an id that is not in the array
		// changes nothing.
		for (int i = 0; i < tabIds.length; i++) {
			if (tabIds[i] == checkedId) {
				chageFragment(i);
			}
		}
	}
}
