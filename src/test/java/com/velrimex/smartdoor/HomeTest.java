/*
 * Robolectric tests drive the app's screens end to end: they launch activities from intents, click
 * views, hand picker results back with receiveResult, and read started intents, toasts and popups
 * from the shadow application. Many screens fill in from backend calls, so the helpers find views
 * by their shown text, tap the nearest clickable ancestor and wait on conditions before asserting.
 * Backend state is checked by posting JSON to the test server and by reading the orders kept in
 * HomeApi. The last test works the camera SDK's XML and byte-buffer conversions directly.
 */
package com.velrimex.smartdoor;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velrimex.smartdoor.kehu.index.activity.ZnjjActivity;
import com.velrimex.smartdoor.kehu.sdk.*;
import com.velrimex.smartdoor.kehu.xqwactivity.*;
import com.velrimex.smartdoor.kehu.xwadapter.IntelligentTurnOnOffAdapter;
import com.velrimex.smartdoor.kehu.xwadapter.UserHouseHaveListAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.*;
import com.velrimex.smartdoor.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.ByteOrder;
import java.util.*;

import ipc.android.sdk.com.*;
import ipc.android.sdk.netsdk.IpcClient;
import stub.HomeApi;
import stub.Start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loginAs and waitFor calls are inherited from TestBase.
 */
public class HomeTest extends TestBase {

    /**
     * One shadow of the application serves every test here: it queues started intents, tracks the
     * latest popup and grants permissions.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private Activity open(Class<?> c, Bundle extras) {
        // The extras are copied onto an explicit intent for class c, so a test can pass settings
        // the way a calling screen would.
        return Start.launch(new Intent(RuntimeEnvironment.getApplication(), c).putExtras(extras));
    }

    /** 点 id 打开的界面 */
    private Intent started(Activity a, int id, Class<?> expected) {
        a.findViewById(id).performClick();
        // getNextStartedActivity takes the oldest queued intent off the shadow's queue, so each
        // click must be followed by exactly one read, or later reads see stale intents.
        Intent next = app.getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** 显示 text 的控件 */
    private static TextView find(View v, String text) {
        // The match is on the whole text and is exact: "智能灯" does not match a view showing "智能灯1".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The search is depth first and checks a parent before its children, so the first matching
        // view in layout order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(Activity a, String text) throws InterruptedException {
        // The view is looked up again after the wait because the condition only yields a boolean.
        waitFor(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** 点显示 text 的那一行（带点击的最近一层） */
    private static void tap(Activity a, String text) throws InterruptedException {
        View v = shown(a, text);
        // Text views inside list rows often have no listener of their own, so the walk climbs to
        // the first ancestor that has one, such as the row container.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Running the main looper lets work the click posted, such as adapter updates or result
        // handling, happen before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toastIs(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Asserting after the wait gives a failure message showing the actual latest toast.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** 在弹出列表（MyPopupwindow）里点第 n 项（列表有个头，从 1 起） */
    private void pickInPopup(int n) throws InterruptedException {
        waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        ((ListView) app.getLatestPopupWindow().getContentView().findViewById(R.id.window_list)).performItemClick(null, n, 0);
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://server.example:9099/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The body is written and the stream closed before the response is read.
            out.write(body.toJSONString().getBytes("UTF-8"));
        }
        // getInputStream throws on an error HTTP status, so a rejected request fails the test
        // rather than returning a body.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    private static void fill(Activity a, String... values) {
        // Only the first four values are used, in the order name, phone, email and address; the
        // cases table below relies on this to keep the expected toast as a fifth entry.
        int[] ids = {R.id.username_register, R.id.userphonenumber, R.id.useremeil, R.id.address_all};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    // 购买表单；地区、户型、各房间设备由选择页交回，再去支付
    @Test
    public void purchaseFormTakesThePickersChoices() throws Exception {
        loginAs("13800000001");
        Activity buy = open(BuyGoodsYActivity.class, new Bundle());
        fill(buy, "李四", "13912345678", "lisi@example.com", "幸福小区 2 栋 302");
        // Each picker is started from the buy form, launched from the captured intent, and its
        // result code and intent are fed back with receiveResult, as the system would on return.
        Intent area = started(buy, R.id.useratssq_lin, ChooseCitysActivity.class);
        Activity cities = Start.launch(area);
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            // Province, city and district are tapped in turn, and the form joins them with no
            // separator, giving "广东省深圳市南山区".
            tap(cities, name);
        }
        shadowOf(buy).receiveResult(area, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("广东省深圳市南山区", text(buy, R.id.userssq));

        Intent type = started(buy, R.id.userhxxz_lin, HouseChooseActivity.class);
        Activity hc = Start.launch(type);
        tap(hc, "两室一厅");
        // The room summary for the chosen house type must appear before confirming, which shows
        // the selection took effect.
        shown(hc, "客厅x1    主卧x1    次卧x1    卫生间x1    厨房x1");
        hc.findViewById(R.id.confirm_button).performClick();
        shadowOf(buy).receiveResult(type, shadowOf(hc).getResultCode(), shadowOf(hc).getResultIntent());
        assertEquals("两室一厅", text(buy, R.id.choose_text));

        Intent devices = started(buy, R.id.userznlrxz_lin, ChooseMeichessActivity.class);
        Activity cm = Start.launch(devices);
        shown(cm, "厨房");
        // 房间、只有该房间才有的功能（等它出现）、要加的功能
        for (String[] room : new String[][]{{"客厅", "人体红外", "智能灯", "智能灯", "电动窗帘"}, {"厨房", "烟雾报警器", "智能灯"}}) {
            tap(cm, room[0]);
            // room[1] is a device only that room offers; waiting for it shows the list has
            // switched to the tapped room before any add button is pressed.
            waitFor(() -> find(cm.findViewById(R.id.choosemese_list), room[1]) != null);
            // Entries from index 2 on are added; a device listed twice is added twice, so the
            // living room ends with 智能灯x2.
            for (int i = 2; i < room.length; i++) {
                ((View) find(cm.findViewById(R.id.choosemese_list), room[i]).getParent()).findViewById(R.id.butt_misadd).performClick();
            }
        }
        cm.findViewById(R.id.confirm_button).performClick();
        shadowOf(buy).receiveResult(devices, shadowOf(cm).getResultCode(), shadowOf(cm).getResultIntent());

        // Picking the two-year term clears the one-year box, and the agreement box must be checked
        // before confirm starts PayforActivity.
        buy.findViewById(R.id.checkbox_twoy).performClick();
        assertFalse(((CheckBox) buy.findViewById(R.id.checkbox_oney)).isChecked());
        ((CheckBox) buy.findViewById(R.id.agree_checkbox_register)).setChecked(true);
        Activity pay = Start.launch(started(buy, R.id.confirm_button, PayforActivity.class));
        assertEquals("两室一厅", text(pay, R.id.house_typename));
        assertTrue(text(pay, R.id.house_address).endsWith("所在地区:广东省深圳市南山区幸福小区 2 栋 302"));
        // The payment page shows each room on its own line as "room:devicexcount,", with "\r\n"
        // before each room and a comma after each device.
        assertEquals("\r\n客厅:智能灯x2,电动窗帘x1,\r\n厨房:智能灯x1,", text(pay, R.id.house_content));
        assertEquals("期限:24个月", text(pay, R.id.duration));
        assertEquals("￥1496.0", text(pay, R.id.allprace));

        // 改选户型后，原先那个户型的设备不再带去支付
        Intent other = started(buy, R.id.userhxxz_lin, HouseChooseActivity.class);
        Activity hc2 = Start.launch(other);
        // Switching from 两室一厅 to 一室一厅 drops the devices chosen for the earlier type, so confirm
        // stops with a toast instead of going to payment.
        tap(hc2, "一室一厅");
        hc2.findViewById(R.id.confirm_button).performClick();
        shadowOf(buy).receiveResult(other, shadowOf(hc2).getResultCode(), shadowOf(hc2).getResultIntent());
        buy.findViewById(R.id.confirm_button).performClick();
        toastIs("请先选择家居内容");
    }

    // 不全或不对的表单不会去支付
    @Test
    public void refusesAnIncompletePurchaseForm() throws Exception {
        loginAs("13800000001");
        Activity buy = open(BuyGoodsYActivity.class, new Bundle());
        // Each row is name, phone, email, address, then the toast expected; the rows break one
        // field at a time in the order the form checks them, and the last row is fully valid but
        // has no house type chosen.
        String[][] cases = {{"", "13912345678", "a@b.cn", "1 栋", "姓名不能为空"},
                {"李四", "1391234", "a@b.cn", "1 栋", "请输入正确的手机号码"},
                {"李四", "13912345678", "a.b.cn", "1 栋", "请输入正确的邮箱"},
                {"李四", "13912345678", "a@b.cn", "", "详细地址不能为空"},
                {"李四", "13912345678", "a@b.cn", "1 栋", "请先选择户型"}};
        for (String[] c : cases) {
            fill(buy, c);
            buy.findViewById(R.id.confirm_button).performClick();
            toastIs(c[4]);
        }
        // The device picker also needs a house type; the null check shows neither it nor any
        // confirm click above started an activity.
        buy.findViewById(R.id.userznlrxz_lin).performClick();
        toastIs("请先选择户型");
        assertNull(app.getNextStartedActivity());
    }

    /** 扮演微信（只在测试里）：把支付结果交回应用 */
    private static Activity weixinAnswers(int errCode) {
        // PayResp.toBundle writes the response fields as extras, so errCode travels in the same
        // intent as the message fields.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The same content, version and package values go both into the extras and into the
        // checksum call, so changing one means changing the other.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return Start.launch(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x28000000).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, pkg)));
    }

    private static String isPaid(String token) throws Exception {
        JSONObject body = new JSONObject();
        body.put("tokenId", token);
        // isPaid comes back as the string "true" or "false", not a boolean.
        return post("app/homeplan/my", body).getString("isPaid");
    }

    // 下单、预支付、微信（本机没有）；后台收到付款通知才算已付
    @Test
    public void orderStaysUnpaidUntilWeixinPays() throws Exception {
        String token = loginAs("13900000007");
        // The two items hold a count and unit price each; the order total asserted below, 537.00,
        // equals 2 × 199 + 1 × 139.
        ArrayList<HouseBackInfo> items = new ArrayList<>(List.of(new HouseBackInfo("1", "客厅", "11", "1", "智能灯", 2, 199),
                new HouseBackInfo("7", "厨房", "14", "7", "水浸探测器", 1, 139)));
        Bundle b = new Bundle();
        // The loop sets homeTypeId to "1", and the line after the bundle setup overwrites it with
        // "2" to make the first order fail.
        String[] keys = {"houseType", "homeTypeId", "userName", "userPhoneNumber", "userEmeil", "SSQ", "YHXXDZ", "yeasType"};
        String[] values = {"一室一厅", "1", "王五", "13900000007", "ww@example.com", "", "幸福小区 3 栋 101", "3Y"};
        for (int i = 0; i < keys.length; i++) {
            b.putString(keys[i], values[i]);
        }
        b.putSerializable("houseBackInfoList", items);
        b.putSerializable("payForBackInfoList", new ArrayList<>(List.of(new PayForBackInfo("1", "客厅", "智能灯x2,"))));
        b.putString("homeTypeId", "2"); // 房间不是这个户型的：下单被拒，等待框关上
        open(PayforActivity.class, b).findViewById(R.id.btn_pay).performClick();
        toastIs("所选功能与户型不符");
        // The waiting dialog must be closed again after the backend rejects the order.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        b.putString("homeTypeId", "1");
        Activity pay = open(PayforActivity.class, b);
        pay.findViewById(R.id.btn_pay).performClick();
        // With no WeChat client on the device the app stops after creating the order and prepay
        // id, which is why the order can be read from HomeApi here.
        toastIs("请先安装微信客户端");
        JSONObject order = HomeApi.orders.values().stream().filter(o -> "13900000007".equals(o.getString("mblNo"))).findFirst().get();
        assertEquals("537.00", order.getString("price"));
        // The term comes from yeasType "3Y": three years gives 36 months.
        assertEquals(36, order.getIntValue("term"));
        assertEquals("false", isPaid(token));

        // 扮演微信：付款通知发给后台，金额不符不算；再把结果交回应用（先取消一次）
        JSONObject notify = new JSONObject();
        notify.put("prepayid", order.getString("prepayid"));
        notify.put("result_code", "SUCCESS");
        notify.put("total_fee", 100);
        // A notification for 100 does not match the order's 53700 (537.00 in hundredths), so it
        // gets this response code and the order stays unpaid.
        assertEquals("1411", post("app/order/notify", notify).getString("rspCd"));
        assertEquals("false", isPaid(token));
        notify.put("total_fee", 53700);
        post("app/order/notify", notify);
        List<Integer> failed = new ArrayList<>();
        // The listener only records the codes of failed results; a null first argument leaves the
        // page context unset.
        WXPayEntryActivity.setPayBackListener(null, (code, msg) -> failed.add(code));
        Activity cancelled = weixinAnswers(-2); // 取消：告诉监听者，也关掉这一页
        // The listener is removed before the success answer, so only the cancel code -2 is
        // recorded.
        WXPayEntryActivity.colsePayBackListener();
        assertEquals(List.of(-2), failed);
        assertTrue(cancelled.isFinishing());
        weixinAnswers(0);
        // The payment page closes on a successful answer; the paid flag read below comes from the
        // matching notification already posted.
        waitFor(pay::isFinishing);
        assertTrue(pay.isFinishing());
        assertEquals("true", isPaid(token));
    }

    // 我的家居显示方案里的房间，点房间进设备控制；智能报警
    @Test
    public void homeShowsTheRoomsOfThePlan() throws Exception {
        loginAs("13800000001");
        Activity home = open(IntelligentHomeActivity.class, new Bundle());
        RecyclerView rooms = home.findViewById(R.id.content_recyclerView);
        // The room list fills from the backend, so the test waits for all five rooms of the plan.
        waitFor(() -> rooms.getAdapter().getItemCount() == 5);
        assertEquals(5, rooms.getAdapter().getItemCount());
        // Position 1 is the master bedroom, and its click passes its name as "tag" and its id as
        // "roomId".
        rooms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_houseimg).performClick();
        Intent room = app.getNextStartedActivity();
        assertEquals(IntelligentTurnOnOffActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("主卧", room.getStringExtra("tag"));
        assertEquals("22", room.getStringExtra("roomId"));
        started(home, R.id.zhinbaojing_button, CGQManerActivity.class);
        // 换上另一份房间列表后，点的是新列表里的房间
        ((UserHouseHaveListAdapter) rooms.getAdapter()).setList(new ArrayList<>(List.of(new UserHomeTypeInfo("3", "次卧", "23"))));
        rooms.getAdapter().notifyDataSetChanged();
        // Idling lays out the rebuilt list so position 0 has a view holder for the new room.
        ShadowLooper.idleMainLooper();
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_houseimg).performClick();
        assertEquals("23", app.getNextStartedActivity().getStringExtra("roomId"));
    }

    private static List<IntellTurnOnOffInfo> devices(Activity a) {
        return ((IntelligentTurnOnOffAdapter) ((RecyclerView) a.findViewById(R.id.content_recyclerView)).getAdapter()).getList();
    }

    private static View tile(Activity a, int position, int id) {
        return ((RecyclerView) a.findViewById(R.id.content_recyclerView)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** 客厅的设备控制页（房间列表里有客厅和主卧） */
    private Activity livingRoom() throws Exception {
        Bundle b = new Bundle();
        b.putString("roomTypeId", "1");
        b.putString("tag", "客厅");
        b.putString("roomId", "21");
        b.putSerializable("userHomeTypeList", new ArrayList<>(List.of(new UserHomeTypeInfo("1", "客厅", "21"), new UserHomeTypeInfo("2", "主卧", "22"))));
        Activity a = open(IntelligentTurnOnOffActivity.class, b);
        // The control page loads its devices asynchronously; an empty list means the request has
        // not returned yet.
        waitFor(() -> !devices(a).isEmpty());
        return a;
    }

    /** 让发出的控制请求到达后台 */
    private static void settle() throws InterruptedException {
        // The first idle sends out the requests posted by the clicks, the sleep gives the backend
        // time to answer, and the second idle delivers the replies.
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    // 设备列表，开关、窗帘、全开，后台记住状态；改名；换房间
    @Test
    public void devicesSwitchAndKeepTheirState() throws Exception {
        loginAs("13800000001");
        Activity a = livingRoom();
        List<String> names = new ArrayList<>();
        // Each entry is tag followed by state, so "智能灯1" with state "0" reads "智能灯10".
        devices(a).forEach(d -> names.add(d.getTag() + d.getState()));
        assertEquals(List.of("智能灯10", "智能灯20", "智能插座10", "电动窗帘10", "温湿度计10"), names);
        // A plain tile click toggles that device, while the curtain at position 3 opens a popup of
        // actions instead.
        tile(a, 0, R.id.rela_turn).performClick();
        tile(a, 3, R.id.rela_turn).performClick();
        pickInPopup(2); // 开启
        settle();
        Activity again = livingRoom();
        names.clear();
        devices(again).forEach(d -> names.add(d.getState()));
        // Reopening the room reads state back from the backend: the first lamp and the curtain are
        // now "1", the rest unchanged.
        assertEquals(List.of("1", "0", "0", "1", "0"), names);
        again.findViewById(R.id.imgbutt_all).performClick(); // 全开
        settle();
        // After all-on, the smart plug at position 2 reads "1" on a fresh load as well.
        assertEquals("1", devices(livingRoom()).get(2).getState());

        TextView edit = again.findViewById(R.id.textRight);
        assertEquals("编辑", edit.getText().toString());
        // The first click turns the name fields editable and the second saves them, so the text is
        // set between the two clicks.
        edit.performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) tile(again, 0, R.id.textName)).setText("吊灯");
        edit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("吊灯", ((EditText) tile(again, 0, R.id.textName)).getText().toString());

        again.findViewById(R.id.house_name).performClick();
        pickInPopup(2); // 主卧
        // The master bedroom has two devices, so a size of 2 shows the room switch finished
        // loading.
        waitFor(() -> devices(again).size() == 2);
        assertEquals("主卧", text(again, R.id.house_name));
        assertEquals("电动窗帘1", devices(again).get(1).getTag());
        // Renaming after the switch must touch only the master bedroom's list, leaving 电动窗帘1 at
        // position 1 to become 纱帘.
        edit.performClick(); // 换了房间后改名，只改这个房间的设备
        ShadowLooper.idleMainLooper();
        ((EditText) tile(again, 1, R.id.textName)).setText("纱帘");
        edit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("纱帘", devices(again).get(1).getTag());

        // 设备多过一屏：跳到末尾再回到开头（如恢复滚动位置），改完名各设备名字不变
        Activity many = livingRoom();
        RecyclerView list = many.findViewById(R.id.content_recyclerView);
        List<IntellTurnOnOffInfo> lamps = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // Thirty lamps with tags 灯0 to 灯29 and ids 200 to 229 fill more than one screen, so
            // some rows are recycled.
            lamps.add(new IntellTurnOnOffInfo("智能灯", "1", "灯" + i, String.valueOf(200 + i), "0", false, false));
        }
        ((IntelligentTurnOnOffAdapter) list.getAdapter()).updataLists(lamps, true);
        // Scrolling to the end and back binds recycled rows again before editing.
        for (int p : new int[]{29, 0}) {
            list.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
        }
        // Entering and leaving edit mode with no changes must save each device's name as it was.
        for (int i = 0; i < 2; i++) {
            ((TextView) many.findViewById(R.id.textRight)).performClick();
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 30; i++) {
            assertEquals("灯" + i, devices(many).get(i).getTag());
        }
    }

    // 打开蓝牙放音乐；找到名为 MUSIC 的设备就配对
    @Test
    public void bluetoothFindsAndPairsMusic() throws Exception {
        app.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts disabled so the confirm click has to turn it on before launching the
        // music player.
        shadowOf(bt).setEnabled(false);
        Activity music = open(BuLMusicActivity.class, new Bundle());
        music.findViewById(R.id.confirm_button).performClick();
        assertTrue(bt.isEnabled());
        assertEquals("android.intent.action.MUSIC_PLAYER", app.getNextStartedActivity().getAction());
        assertTrue(music.isFinishing());

        loginAs("13800000001");
        open(IntelligentHomeActivity.class, new Bundle());
        // Opening the smart-home screen starts discovery without any further action.
        assertTrue(bt.isDiscovering());
        BluetoothDevice tv = bt.getRemoteDevice("00:11:22:33:44:55"), speaker = bt.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(tv).setName("TV");
        shadowOf(speaker).setName("MUSIC");
        for (BluetoothDevice d : new BluetoothDevice[]{tv, speaker}) {
            // Both devices are made able to bond, so a bond on the TV would show the app paired a
            // device not named MUSIC.
            shadowOf(d).setCreatedBond(true);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(BluetoothDevice.BOND_NONE, tv.getBondState());
        assertEquals(BluetoothDevice.BOND_BONDED, speaker.getBondState());
        // Discovery stops once the MUSIC device is found.
        assertFalse(bt.isDiscovering());
    }

    // 监控列表 → 实时画面；智能家居 → 直连搜索 → 实时画面
    @Test
    @SuppressWarnings("unchecked")
    public void camerasShowLiveVideo() throws Exception {
        Activity monitor = open(MonitorActivity.class, new Bundle());
        ((RecyclerView) monitor.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity video = Start.launch(app.getNextStartedActivity());
        assertEquals(SDKDemoUI.class, video.getClass());
        assertEquals("2307464", text(video, R.id.etDeviceID));
        // Login is attempted with each password in turn; only the state after the second attempt
        // is checked.
        for (String pwd : new String[]{"111", "123456"}) {
            ((EditText) video.findViewById(R.id.etUserPwd)).setText(pwd);
            video.findViewById(R.id.btnLogin).performClick();
        }
        assertEquals("正在播放 2307464", text(video, R.id.lab_info));
        // A drawable on the video view shows frames are arriving, not only that the status label
        // changed.
        waitFor(() -> ((ImageView) video.findViewById(R.id.glVideo1)).getDrawable() != null);
        Start.show(video);
        video.findViewById(R.id.btnStopVideo).performClick();
        assertEquals("已停止", text(video, R.id.lab_info));

        Activity direct = Start.launch(started(open(ZnjjActivity.class, new Bundle()), R.id.tv_jiankong,
                DirectConnectUI.class));
        direct.findViewById(R.id.btn_start_search).performClick();
        shown(direct, "找到 2 台摄像头");
        shown(direct, "2307465  IPC-HD  192.168.1.65");
        ListView list = direct.findViewById(R.id.lst_device);
        // The search results are read from the private field by reflection, since the list only
        // shows text.
        Field devices = DirectConnectUI.class.getDeclaredField("devices");
        devices.setAccessible(true); // 第二条记录也从它自己的起点读
        assertEquals(8000, ((List<NetSDK_IPC_ENTRY>) devices.get(direct)).get(1).getLanCfg().getDataPort());
        // Clicking row 1 opens the live view for the second camera found, 2307465.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("2307465", text(Start.launch(app.getNextStartedActivity()), R.id.etDeviceID));
    }

    // 摄像头数据转成 XML 再还原
    @Test
    public void cameraDataGoesToXmlAndBack() {
        String xml = "<WIFIConfig Enable=\"1\" OperationMode=\"0\" MacAddress=\"00:1A:2B:30:74:64\" ChannelNumber=\"6\" Region=\"CN\""
                + " ESSID=\"Home-5G\" BitRate=\"auto\" MacMode=\"0\"><WirelessEncrypt Enable=\"1\" EncryptType=\"WPA\">"
                + "<WEPEncrypt AuthMode=\"0\" EncryptType=\"0\" KeyMode=\"0\" KeyValue=\"\"/>"
                + "<WPAEncrypt EncryptType=\"AES\" AuthMode=\"PSK\" KeyValue=\"secret88\"/></WirelessEncrypt>"
                + "<PingWatchConfig Enable=\"1\" PingAddress=\"192.168.1.1\" Interval=\"30\" MaxFail=\"3\"/></WIFIConfig>";
        // fromXML returns the base type, so the cast is needed to reach the nested WPA settings.
        NetSDK_Wifi_Config wifi = (NetSDK_Wifi_Config) new NetSDK_Wifi_Config().fromXML(xml);
        assertEquals("secret88", wifi.encrypt.wpa.KeyValue);
        String again = wifi.toXMLString();
        assertTrue(again, again.startsWith("<?xml"));
        NetSDK_Wifi_Config back = (NetSDK_Wifi_Config) new NetSDK_Wifi_Config().fromXML(again);
        // Whitespace is stripped from both sides and the XML declaration from the output, so only
        // elements, attributes and their order are compared.
        assertEquals(xml.replaceAll("\\s+", ""), back.toXMLString().replaceAll("\\s+|<\\?.*?\\?>", ""));
        // A list is serialized under the root element name given as the second argument.
        assertTrue(new NetSDK_Wifi_Config().toXMLString(new LinkedList<>(List.of(wifi)), "WIFIConfigs").contains("<WIFIConfigs>"));

        // The entry is read from the buffer the SDK search returns, then round-tripped through XML
        // and compared by its toString.
        NetSDK_IPC_ENTRY entry = (NetSDK_IPC_ENTRY) NetSDK_IPC_ENTRY.createObjectByByteBuffer(IpcClient.search());
        NetSDK_IPC_ENTRY copy = (NetSDK_IPC_ENTRY) new NetSDK_IPC_ENTRY().fromXML(entry.toXMLString());
        assertEquals(entry.toString(), copy.toString());
        assertEquals("192.168.1.64", copy.getLanCfg().getIpAddress());
        // Converting back to bytes must yield exactly SIZE bytes, the fixed length of one entry.
        assertEquals(NetSDK_IPC_ENTRY.SIZE, copy.objectToByteBuffer(ByteOrder.LITTLE_ENDIAN).remaining());
    }
}
