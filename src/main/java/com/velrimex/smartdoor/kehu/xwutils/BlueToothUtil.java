/*
 * Wraps the default BluetoothAdapter, and every method first checks for a null adapter, so on a
 * device without Bluetooth they do nothing or report false. filterBluetoothInfo is the entry point
 * for scanning: it registers the caller's receiver and then starts discovery.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 手机蓝牙：是否可用、打开、搜索设备，并把搜索与配对的广播交给调用者的接收器
 */
public class BlueToothUtil {

	public static BluetoothAdapter getBluetoothAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * 设备是否有蓝牙
	 */
	public static boolean checkBtIsValueble() {
		return getBluetoothAdapter() != null;
	}

	/**
	 * 蓝牙是否已打开
	 */
	public static boolean checkBluetoothIsOpen() {
		BluetoothAdapter adapter = getBluetoothAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/**
	 * 打开蓝牙
	 */
	@SuppressWarnings("deprecation")
	public static void openBluetooth() {
		BluetoothAdapter adapter = getBluetoothAdapter();
		if (adapter != null && !adapter.isEnabled()) {
			adapter.enable();
		}
	}

	/**
	 * 开始搜索附近的蓝牙设备（正在搜索时先停下再重新开始）
	 */
	public static void startDiscovery() {
		BluetoothAdapter adapter = getBluetoothAdapter();
		if (adapter != null && adapter.isEnabled()) {
			// A running scan is cancelled first, so each call begins a fresh discovery pass.
			if (adapter.isDiscovering()) {
				adapter.cancelDiscovery();
			}
			adapter.startDiscovery();
		}
	}

	/**
	 * 在 context 上注册接收器，接收发现设备、配对状态、扫描模式和开关状态的广播；
	 * 蓝牙已打开时随即开始搜索。接收器由调用者在同一 context 上注销。
	 */
	public static void filterBluetoothInfo(Context context, BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		// Discovery starts only after registration, so no ACTION_FOUND broadcast is missed. If
		// Bluetooth is off, nothing starts, and the receiver sees ACTION_STATE_CHANGED later
		// instead.
		startDiscovery();
	}
}
