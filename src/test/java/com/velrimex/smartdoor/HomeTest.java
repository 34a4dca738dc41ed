package com.velrimex.smartdoor;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrimex.smartdoor.kehu.index.activity.ZnjjActivity;
import com.velrimex.smartdoor.kehu.sdk.SDKDemoUI;
import com.velrimex.smartdoor.kehu.xqwactivity.BuLMusicActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ChooseMeichessActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.HouseChooseActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MonitorActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.HouseBackInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.PayForBackInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.com.NetSDK_Wifi_Config;
import stub.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends TestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** 界面里文字为 text 的那个控件 */
    private static TextView view(Activity a, String text) {
        List<TextView> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), text, found);
        assertTrue("找不到 " + text, !found.isEmpty());
        return found.get(0);
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    private static boolean shows(Activity a, String text) {
        ShadowLooper.idleMainLooper();
        return Start.texts(a.getWindow().getDecorView()).contains(text);
    }

    private Activity next() {
        return Start.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // F1 的选择页
    @Test
    public void pickers() throws Exception {
        loginAs("13800000001");
        Activity hc = Start.launch(new Intent(app, HouseChooseActivity.class));
        waitFor(() -> shows(hc, "两室一厅"));
        ((View) view(hc, "两室一厅").getParent()).performClick();
        waitFor(() -> shows(hc, "客厅x1    主卧x1    次卧x1    卫生间x1    厨房x1"));
        hc.findViewById(R.id.confirm_button).performClick();
        Intent result = shadowOf(hc).getResultIntent();
        assertEquals("2", result.getStringExtra("homeTypeId"));

        Activity cm = Start.launch(new Intent(app, ChooseMeichessActivity.class).putExtra("homeTypeId", "2").putExtra("name", "两室一厅"));
        waitFor(() -> shows(cm, "厨房"));
        cm.findViewById(0).performClick();
        waitFor(() -> shows(cm, "电动窗帘"));
        Start.show(cm);
    }

    // F6
    @Test
    public void cameras() throws Exception {
        Activity monitor = Start.launch(new Intent(app, MonitorActivity.class));
        RecyclerView rv = monitor.findViewById(R.id.recyclerView);
        rv.getChildAt(0).performClick();
        Activity video = next();
        assertEquals(SDKDemoUI.class, video.getClass());
        ((EditText) video.findViewById(R.id.etUserPwd)).setText("111");
        video.findViewById(R.id.btnLogin).performClick();
        assertEquals("用户名或密码错误", ((TextView) video.findViewById(R.id.lab_info)).getText().toString());
        ((EditText) video.findViewById(R.id.etUserPwd)).setText("123456");
        video.findViewById(R.id.btnLogin).performClick();
        ImageView screen = video.findViewById(R.id.glVideo1);
        waitFor(() -> screen.getDrawable() != null);
        Start.show(video);
        video.findViewById(R.id.btnStopVideo).performClick();

        Activity znjj = Start.launch(new Intent(app, ZnjjActivity.class));
        znjj.findViewById(R.id.tv_jiankong).performClick();
        Activity direct = next();
        direct.findViewById(R.id.btn_start_search).performClick();
        waitFor(() -> shows(direct, "找到 2 台摄像头"));
        Start.show(direct);
        ListView lst = direct.findViewById(R.id.lst_device);
        lst.performItemClick(lst.getChildAt(1), 1, 1);
        Activity video2 = next();
        assertEquals("2307465", ((EditText) video2.findViewById(R.id.etDeviceID)).getText().toString());
    }

    // F7
    @Test
    public void cameraDataXml() {
        NetSDK_Wifi_Config wifi = new NetSDK_Wifi_Config();
        wifi.Enable = "1"; wifi.ESSID = "Home-5G"; wifi.OperationMode = "0"; wifi.MacAddress = "00:11"; wifi.ChannelNumber = "6";
        wifi.Region = "CN"; wifi.BitRate = "auto"; wifi.MacMode = "0";
        wifi.encrypt = wifi.new WirelessEncrypt();
        wifi.encrypt.Enable = "1"; wifi.encrypt.EncryptType = "WPA";
        wifi.encrypt.wep = wifi.new WEPEncrypt();
        wifi.encrypt.wep.AuthMode = "0"; wifi.encrypt.wep.EncryptType = "0"; wifi.encrypt.wep.KeyMode = "0"; wifi.encrypt.wep.KeyValue = "";
        wifi.encrypt.wpa = wifi.new WPAEncrypt();
        wifi.encrypt.wpa.EncryptType = "AES"; wifi.encrypt.wpa.AuthMode = "PSK"; wifi.encrypt.wpa.KeyValue = "secret88";
        wifi.pingWatchConfig = wifi.new PingWatchConfig();
        wifi.pingWatchConfig.Enable = "1"; wifi.pingWatchConfig.PingAddress = "192.168.1.1"; wifi.pingWatchConfig.Interval = "30"; wifi.pingWatchConfig.MaxFail = "3";
        String xml = wifi.toXMLString();
        System.out.println(xml);
        NetSDK_Wifi_Config back = (NetSDK_Wifi_Config) new NetSDK_Wifi_Config().fromXML(xml);
        assertEquals("Home-5G", back.ESSID);
        assertEquals("secret88", back.encrypt.wpa.KeyValue);
        assertEquals("3", back.pingWatchConfig.MaxFail);

        NetSDK_IPC_ENTRY entry = (NetSDK_IPC_ENTRY) NetSDK_IPC_ENTRY.createObjectByByteBuffer(ipc.android.sdk.netsdk.IpcClient.search());
        String x2 = entry.toXMLString();
        System.out.println(x2);
        NetSDK_IPC_ENTRY e2 = (NetSDK_IPC_ENTRY) new NetSDK_IPC_ENTRY().fromXML(x2);
        assertEquals(entry.toString(), e2.toString());
        assertEquals(NetSDK_IPC_ENTRY.SIZE, e2.objectToByteBuffer(ByteOrder.LITTLE_ENDIAN).remaining());
    }

    // F5
    @Test
    public void bluetoothMusic() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(false);
        Activity music = Start.launch(new Intent(app, BuLMusicActivity.class));
        music.findViewById(R.id.confirm_button).performClick();
        assertTrue(bt.isEnabled());
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
