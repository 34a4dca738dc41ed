/*
 * Prompts before music playback. Confirm tries to turn Bluetooth on when the device has it, the
 * settings button opens the system Bluetooth settings, and cancel leaves Bluetooth untouched.
 * Every button then starts its target screen and finishes this page, so pressing back from there
 * does not return here.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.BlueToothUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;

/**
 * 打开蓝牙连接
 * 音乐播放器的选择界面
 */
@ContentView(R.layout.activity_bulmusic)
public class BuLMusicActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.confirm_button)
    Button confirm_button;// 确认
    @ViewInject(R.id.exit_button)
    Button exit_button;// 取消
    @ViewInject(R.id.setbul_button)
    Button setbul_button;// 蓝牙设置
    public final static String blueToothName = "MUSIC";

    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // The three buttons are injected by the xUtils annotations, so their listeners can only be
        // set once injection has run, which is when initData is called.
        confirm_button.setOnClickListener(this);
        setbul_button.setOnClickListener(this);
        exit_button.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.confirm_button:// 点击确认
                // Whether Bluetooth is usable or not, confirm always goes on to the music player
                // below; a device without Bluetooth only gets a toast.
                if (BlueToothUtil.checkBtIsValueble()) {
                    if (!BlueToothUtil.checkBluetoothIsOpen()) {// 没有打开蓝牙
                        // 打开蓝牙
                        BlueToothUtil.openBluetooth();
                    }

                }else {
                    ToastUtil.showToast("该设备蓝牙不可用");
                }


                // Starts whichever app answers this music-player action string, then closes this
                // prompt.
                intent = new Intent("android.intent.action.MUSIC_PLAYER");
                startActivity(intent);
                finish();
                break;

            case R.id.setbul_button:// 点击蓝牙设置
                // Opens the system Bluetooth settings screen instead of the player.
                intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                finish();
                break;

            case R.id.exit_button:// 点击取消
                // Cancel does the same as confirm but skips every Bluetooth step.
                intent = new Intent("android.intent.action.MUSIC_PLAYER");
                startActivity(intent);
                finish();
                break;

        }

    }

}
