package com.velrimex.smartdoor;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.kehu.common.bean.req.PushMsg;
import com.velrimex.smartdoor.kehu.dianhua.LostCallActivity;
import com.velrimex.smartdoor.kehu.index.activity.KaimenActivity;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.CGQManerActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.CallPhoneActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MonitorActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.NomalThinksActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.OpenSucsResutActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.QusterSmsCodeActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.TextActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ZNMenJinActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ZNParkCarActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ZNPublicActivity;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongCallService;
import io.rong.imlib.RongIMClient;
import stub.DoorsApi;
import stub.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoorsTest extends TestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void media() {
        // 铃声和报警音在 Robolectric 里都当作可播放的空媒体
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private static void toastSays(String text) throws InterruptedException {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static boolean opened(String deviceId) {
        return DoorsApi.openings.stream().anyMatch(o -> deviceId.equals(o.getString("deviceId"))
                && "13800000001".equals(o.getString("mblNo")));
    }

    /** 门口机呼叫推送里的消息 */
    private static PushMsg call(String deviceId, String roomNum, String roomName) {
        PushMsg msg = new PushMsg();
        msg.setDeviceId(deviceId);
        msg.setRoomNum(roomNum);
        msg.setRoomName(roomName);
        msg.setPicUrl("https://smartdoor.example:9099/files/face.jpg");
        return msg;
    }

    /** 像登录页那样取令牌并连上 IM */
    private void connectIm() throws Exception {
        RongIMClient.disconnect();   // 前一个测试留下的连接
        RongConnect.getInstance().connect();
        waitFor(() -> RongIMClient.getCurrentUserId() != null);
        assertEquals("u1001", RongIMClient.getCurrentUserId());
    }

    /** 极光推送服务发给应用的广播 */
    private void push(String action, String extras, String alert, String message) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStarted() {
        return shadowOf((Application) app).getNextStartedActivity();
    }

    @Test
    public void doorListOpensTheTappedDoor() throws Exception {
        loginAs("13800000001");
        Activity screen = Start.launch(new Intent(app, ZNMenJinActivity.class));
        ListView list = screen.findViewById(R.id.home_list);
        waitFor(() -> list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("幸福小区 1 栋 1 单元", text(row, R.id.name_mj));
        int before = DoorsApi.openings.size();
        row.findViewById(R.id.imgbutt_mj).performClick();
        row.findViewById(R.id.imgbutt_mj).performClick();   // 行重新绑定前再点一次：不再发请求
        waitFor(() -> shadowOf((Application) app).peekNextStartedActivity() != null);
        Thread.sleep(500);
        assertEquals(before + 1, DoorsApi.openings.size());
        assertTrue(opened("D1001"));
        assertEquals(OpenSucsResutActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.textRight).performClick();
        assertEquals(QusterSmsCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void kaimenListsDoorsAndOpensOne() throws Exception {
        loginAs("13800000001");
        Activity screen = Start.launch(new Intent(app, KaimenActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        Start.show(screen);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("幸福小区东门", text(first, R.id.tvRoomName));
        first.findViewById(R.id.layout2).performClick();
        toastSays("开门成功");
        assertTrue(opened("D1000"));
        assertEquals("已开门", text(first, R.id.tvStatus));
    }

    @Test
    public void accessPinIsMadeForTheCaller() throws Exception {
        loginAs("13800000001");
        Activity screen = Start.launch(new Intent(app, QusterSmsCodeActivity.class));
        screen.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> text(screen, R.id.qustersmscodestr).length() > 0);
        String code = text(screen, R.id.qustersmscodestr);
        assertTrue(code.matches("\\d{6}"));
        JSONObject entry = DoorsApi.pins.get(code);
        assertEquals("13800000001", entry.getString("mblNo"));
        long minutes = (entry.getLongValue("expires") - System.currentTimeMillis()) / 60000;
        assertTrue(minutes > 23 * 60 - 2 && minutes <= 23 * 60);
        screen.findViewById(R.id.cope_button).performClick();
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // 再次打开仍显示这个授权码
        assertEquals(code, text(Start.launch(new Intent(app, QusterSmsCodeActivity.class)), R.id.qustersmscodestr));
    }

    @Test
    public void communityMenuOpensCamerasDoorsLiftAndParking() {
        loginAs("13800000001");
        Activity screen = Start.launch(new Intent(app, ZNPublicActivity.class));
        Class<?>[] next = {MonitorActivity.class, ZNMenJinActivity.class, NomalThinksActivity.class, ZNParkCarActivity.class};
        int[] buttons = {R.id.btn_znszjk, R.id.btn_znmj, R.id.btn_zndtkz, R.id.btn_zntcc};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent started = nextStarted();
            assertEquals(next[i].getName(), started.getComponent().getClassName());
            if (i == 2) {
                assertEquals("智能电梯控制", started.getStringExtra("NOMALTITLE"));
            }
        }
    }

    // 门口机呼叫推送与退出登录时的推送
    @Test
    public void doorCallPushOpensCallScreenToAnswerOpenAndHangUp() throws Exception {
        String msg = JSON.toJSONString(call("D1001", "0101", "幸福小区 1 栋 1 单元"));
        Global.clear(app);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, null, msg);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAs("13800000001");
        connectIm();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, null, msg);
        Activity screen = Start.launch(nextStarted());
        assertEquals(CallPhoneActivity.class, screen.getClass());
        assertEquals("幸福小区 1 栋 1 单元", text(screen, R.id.tvAddress));
        screen.findViewById(R.id.butAccept).performClick();
        toastSays("已接听，请稍后");
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        assertEquals(RongCallCommon.CallMediaType.AUDIO, session.getMediaType());
        waitFor(() -> session.getActiveTime() > 0);   // 门口机替身接听
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS); // 已接通：10 秒未接通的处理不再挂断
        assertEquals(session, RongCallClient.getInstance().getCallSession());
        screen.findViewById(R.id.butOpen).performClick();
        toastSays("开门成功");
        assertTrue(opened("D1001"));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);   // 门口机通话一阵后自己挂断，界面提示后关闭
        toastSays("对方挂机");
        assertNull(RongCallClient.getInstance().getCallSession());
        assertTrue(screen.isFinishing());
    }

    // 视频接通、住户挂断，不是门禁的 id 超时，开一个自己没有的门
    @Test
    public void lostCallScreenAnswersByVideoAndRefusesAStrangeDoor() throws Exception {
        loginAs("13800000001");
        connectIm();
        Activity screen = Start.launch(new Intent(app, LostCallActivity.class)
                .putExtra("pushmsg", call("D1001", "0101", "幸福小区 1 栋 1 单元")));
        screen.findViewById(R.id.butVideoAccept).performClick();
        toastSays("已接听，请稍后");
        assertEquals(RongCallCommon.CallMediaType.VIDEO, RongCallClient.getInstance().getCallSession().getMediaType());
        ViewGroup face = screen.findViewById(R.id.Fl_imgFace);
        waitFor(() -> face.getChildAt(0) instanceof SurfaceView);   // 门口机接听，交出远端画面
        assertEquals("D1001", face.getChildAt(0).getTag());
        screen.findViewById(R.id.butRefuse).performClick();   // 住户先挂断
        ShadowLooper.idleMainLooper();
        assertNull(RongCallClient.getInstance().getCallSession());
        assertTrue(screen.isFinishing());

        Activity unknown = Start.launch(new Intent(app, LostCallActivity.class)
                .putExtra("pushmsg", call("D9999", "0101", "幸福小区 1 栋 1 单元")));
        unknown.findViewById(R.id.butAccept).performClick();
        Thread.sleep(1500);   // 比门口机接听还久：不是门禁的 id 没人接
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        toastSays("网络信号差");
        assertTrue(unknown.isFinishing());

        Activity strange = Start.launch(new Intent(app, LostCallActivity.class)
                .putExtra("pushmsg", call("D2001", "0201", "幸福小区 2 栋 1 单元")));
        strange.findViewById(R.id.butOpen).performClick();
        toastSays("您没有该门禁的开门权限");
        assertFalse(opened("D2001"));
        assertTrue(strange.isFinishing());
    }

    @Test
    public void rongBroadcastsReachTheCallService() throws Exception {
        String[] names = {"context", "uiReady", "connected"};
        Field[] fields = new Field[3];
        for (int i = 0; i < 3; i++) {
            fields[i] = RongCallService.class.getDeclaredField(names[i]);
            fields[i].setAccessible(true);
            fields[i].set(null, i == 0 ? null : false);
        }
        for (String action : new String[]{"SDK_INIT", "UI_READY", "SDK_CONNECTED"}) {
            app.sendBroadcast(new Intent("io.rong.intent.action." + action).setPackage(app.getPackageName()));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(app, fields[0].get(null));
        assertEquals(true, fields[1].get(null));
        assertEquals(true, fields[2].get(null));
    }

    // 报警开关初始为关，关时推送不响；打开后推送响铃并打开倒计时界面
    @Test
    public void alarmPushRingsOnlyWhenSwitchedOn() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String alarm = "{\"type\":\"2\"}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, alarm, "客厅烟雾报警", null);
        assertNull(nextStarted());
        assertTrue(players.isEmpty());

        Activity toggle = Start.launch(new Intent(app, CGQManerActivity.class));
        assertEquals("确定需要开启报警系统吗？", text(toggle, R.id.contenttext));
        toggle.findViewById(R.id.confirm_button).performClick();
        assertEquals("Y", SharedPreferencesUtil.getInstance(app).getString("BAOJINGBUTTON", ""));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, alarm, "客厅烟雾报警", null);
        assertEquals(R.raw.baojing, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        Activity screen = Start.launch(nextStarted());
        assertEquals("客厅烟雾报警", text(screen, R.id.contenttext));
        waitFor(() -> "4".equals(text(screen, R.id.timeless)));
        screen.findViewById(R.id.confirm_button).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertTrue(screen.isFinishing());
        // 点开这条报警通知：不再响铃，也不再打开报警界面
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, alarm, "客厅烟雾报警", null);
        assertEquals(1, players.size());
        assertNull(nextStarted());
        assertEquals("确定需要关闭报警系统吗？", text(Start.launch(new Intent(app, CGQManerActivity.class)), R.id.contenttext));
    }

    @Test
    public void temperaturePushIsResent() {
        List<Intent> got = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("com.velrimex.smartdoor.WENSHIDUCHANGE"));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"2\",\"temperature\":\"26\",\"humidity\":\"45\"}", null, null);
        assertEquals("26", got.get(0).getStringExtra("temperature"));
        assertEquals("45", got.get(0).getStringExtra("humidity"));
    }

    @Test
    public void testScreenShowsPushAndImState() throws Exception {
        loginAs("13800000001");
        Activity screen = Start.launch(new Intent(app, TextActivity.class));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("极光PushID是：==" + JPushInterface.getRegistrationID(app), text(screen, R.id.pushid));
        assertEquals("极光链接状态是：==" + JPushInterface.getConnectionState(app), text(screen, R.id.pushstatus));
        connectIm();
        assertEquals("融云的状态==连接成功", text(screen, R.id.rongyunstatus));
        RongIMClient.disconnect();
        assertEquals("融云的状态== 断开连接", text(screen, R.id.rongyunstatus));
    }

    // 来电界面退到后台时交还唤醒锁、恢复锁屏，回到前台再取；关闭广播像返回键一样停铃、挂断
    @Test
    public void callScreensGiveBackWakeLockAndKeyguardAndStopOnTheCloseBroadcast() throws Exception {
        loginAs("13800000001");
        connectIm();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        Intent close = new Intent("android.intent.action.MY_RECEIVER");
        for (Class<? extends Activity> type : Arrays.asList(CallPhoneActivity.class, LostCallActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent(app, type)
                    .putExtra("pushmsg", call("D1001", "0101", "幸福小区 1 栋 1 单元"))).setup();
            for (int i = 0; i < 2; i++) {
                assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
                assertFalse(shadowOf(keyguard.newKeyguardLock("")).isEnabled());
                screen.pause().stop();
                assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
                assertTrue(shadowOf(keyguard.newKeyguardLock("")).isEnabled());
                screen.restart().resume();
            }
            app.sendBroadcast(close);   // 还在响铃
            ShadowLooper.idleMainLooper();
            assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
            assertTrue(screen.get().isFinishing());
        }
        Activity talking = Start.launch(new Intent(app, LostCallActivity.class)
                .putExtra("pushmsg", call("D1001", "0101", "幸福小区 1 栋 1 单元")));
        talking.findViewById(R.id.butAccept).performClick();
        waitFor(() -> RongCallClient.getInstance().getCallSession().getActiveTime() > 0);
        app.sendBroadcast(close);   // 通话中
        ShadowLooper.idleMainLooper();
        assertNull(RongCallClient.getInstance().getCallSession());
        assertTrue(talking.isFinishing());
    }
}
