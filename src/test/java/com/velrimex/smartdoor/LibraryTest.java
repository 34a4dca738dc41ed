/*
 * Robolectric tests that drive the library layer of the door app against the stub backend from
 * TestBase. They cover request dispatch through ProcessManager with per-address response caching,
 * and session teardown when the server rejects a token. They also cover how an upload answer and a
 * Volley form POST are encoded, dialog reuse, signed online-status queries, persisted login state,
 * a reflective JSON adapter and a draggable floating button. Most tests queue asynchronous work
 * whose callback appends to a CopyOnWriteArrayList, then wait on a condition over that list before
 * asserting. Some tests change static state (Global fields, TextMessageProcess.haveLoginMiss, the
 * Rong connection listener), and the haveLoginMiss flag and the listener are put back explicitly.
 */
package com.velrimex.smartdoor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.annotations.c;
import com.google.gson.jpush.internal.a.ReflectiveAdapterFactory;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.internal.s;
import com.google.gson.jpush.k;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.velrimex.library.Application;
import com.velrimex.library.bean.req.AppMobileValRsqData;
import com.velrimex.library.bean.req.BaseReq;
import com.velrimex.library.bean.req.DevUserOnlineData;
import com.velrimex.library.bean.resp.AppMobileValResp;
import com.velrimex.library.bean.resp.BaseResp;
import com.velrimex.library.bean.resp.DevUserOnlineResp;
import com.velrimex.library.service.ProcessManager;
import com.velrimex.library.service.Service;
import com.velrimex.library.service.TextMessageProcess;
import com.velrimex.library.utils.CodeUtil;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.sun.net.httpserver.HttpServer;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;
import com.velrimex.smartdoor.kehu.xwutils.VolleyUtil;
import com.velrimex.smartdoor.kehu.xwview.FullFoltButton;
import com.velrimex.smartdoor.kehu.xwview.MyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TestBase supplies waitFor, loginAs and the backend field that the tests below rely on.
 */
public class LibraryTest extends TestBase {

    /**
     * Robolectric application context passed to every request; SharedPreferences, DataKeeper and
     * Global all read and write through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a mobile-validation request for key with the given phone number and cache flags,
     * queues it on ProcessManager, and returns the same list it was given. Callers can therefore
     * chain several sends into one list. The response is appended later by the callback, so the
     * caller must wait before reading it.
     */
    private List<BaseResp> send(String key, String mblNo, boolean enableCache, boolean getCache, List<BaseResp> got) {
        AppMobileValRsqData data = new AppMobileValRsqData();
        data.setMblNo(mblNo);
        BaseReq req = new BaseReq(key, data);
        req.setEnableCache(enableCache);
        // enableCache lets the answer be stored under its address, and getCache asks for a stored
        // answer to be delivered first; the second send in requestPipelineAndCache sets both.
        req.setGetCahe(getCache);
        ProcessManager.getInstance().addProcess(app, req, resp -> got.add(resp));
        return got;
    }

    /** 请求经 Service 地址和解析、NetworkUtils 到回调，回应类按 key；缓存按地址存一份 */
    @Test
    public void requestPipelineAndCache() throws Exception {
        // The first send only stores: caching is on but reading is off, so the answer delivered is
        // the network one, and for this registered number it carries flag 1.
        List<BaseResp> got = send(Service.key_app_mobileVal, "13800000001", true, false, new CopyOnWriteArrayList<>());
        waitFor(() -> got.size() == 1);
        AppMobileValResp resp = (AppMobileValResp) got.get(0);
        assertTrue(resp.isOk());
        assertEquals("1", resp.getRegistedFlg());
        // The response class is chosen from the request key, so this cast succeeds and the key
        // matches only if the key travelled unchanged from request to response.
        assertEquals(Service.key_app_mobileVal, resp.getKey());

        // 读缓存：未注册的号码先收到同一地址缓存的回应，网络的新回应只写进缓存
        String url = Service.getInstance().getAddressByKey(Service.key_app_mobileVal);
        // The address comes from the key alone and not from the phone number, so this unregistered
        // number finds the flag-1 answer stored by the first send under the same address.
        send(Service.key_app_mobileVal, "13900000009", true, true, got);
        // _VER_DATA_CACHE maps each address to the raw answer text; once it holds a quoted 0, the
        // network answer for the unregistered number has overwritten the earlier entry.
        waitFor(() -> app.getSharedPreferences("_VER_DATA_CACHE", 0).getString(url, "").contains("\"0\""));
        // Exactly two callbacks: the first send's answer plus the cached one. A third entry would
        // mean the fresh network answer was delivered as well as cached.
        assertEquals(2, got.size());
        assertEquals("1", ((AppMobileValResp) got.get(1)).getRegistedFlg());
    }

    /** 回应码 1302 时清掉会话、发重新登录广播、停推送，不回调 */
    @Test
    public void reply1302ClearsSession() throws Exception {
        // loginAs returns the session token; removing it from the backend's token table makes the
        // next token request fail with code 1302.
        backend.tokens.remove(loginAs("13800000001"));
        List<BaseResp> got = new CopyOnWriteArrayList<>();
        ProcessManager.getInstance().addProcess(app, new BaseReq(Service.key_app_token), got::add);
        // The session is torn down asynchronously, so the test waits for tokenId to leave
        // DataKeeper before it checks the in-memory login state.
        waitFor(() -> DataKeeper.getString(app, "tokenId", null) == null);
        assertFalse(Global.isLogin());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> TextMessageProcess.LONGTIMENOMOVE.equals(i.getAction())));
        assertFalse(JPushInterface.getConnectionState(app));
        // The empty list shows the 1302 answer was consumed by the library and never reached the
        // caller's callback.
        assertTrue(got.isEmpty());

        // 不按 1302 处理时，退出登录失败在主线程提示
        TextMessageProcess.haveLoginMiss = false;
        // haveLoginMiss is static; the finally block puts it back to true so later tests get the
        // 1302 handling even if this wait fails.
        try {
            // A TextMessageProcess built with the context and two nulls; loginOut reports its
            // failure as a toast posted to the main thread, which is why the test waits on the
            // toast text.
            new TextMessageProcess(app, null, null).loginOut();
            waitFor(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TextMessageProcess.haveLoginMiss = true;
        }
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }

    /** 上传的回应按 UTF-8 读；Volley 的表单 POST 以表单类型发出 */
    @Test
    public void uploadAnswerAndFormPostKeepTheirEncoding() throws Exception {
        // Three bytes are enough, because only the decoding of the answer is under test and not
        // the payload.
        File photo = File.createTempFile("repair", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        String answer = HttpUtil.uploadFile(photo, "https://repair-server.example:9099/common/file/upload");
        // The Chinese rspInfo compares equal only if HttpUtil decoded the reply body as UTF-8; any
        // other charset would garble it.
        assertEquals("成功", JSON.parseObject(answer).getString("rspInfo"));

        List<String> got = new CopyOnWriteArrayList<>();
        // Real loopback server on port 0, so the OS assigns a free port. For each request it
        // records the Content-Type header, a space, and the body decoded as UTF-8.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            got.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // A length of -1 tells HttpServer there is no response body, so Volley receives an
            // empty 200.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The server is stopped in finally so a timed-out wait does not leave it running.
        try {
            Map<String, String> form = new HashMap<>();
            form.put("plate", "沪A12345");
            // Only the outgoing request is checked, so both listener callbacks are left empty.
            VolleyUtil.PostStringListener("http://127.0.0.1:" + server.getAddress().getPort() + "/", form,
                    new VolleyUtil.volleyPostStringInfo() {
                        public void onSucceed(String result) {
                        }

                        public void onFailed(VolleyError volleyError) {
                        }
                    });
            // The server thread appends while the test thread polls, which is why got is a
            // CopyOnWriteArrayList.
            waitFor(() -> got.size() == 1);
        } finally {
            server.stop(0);
        }
        // Traced: header, space, then the body, in which the Chinese character becomes its three
        // UTF-8 bytes percent-encoded, ASCII letters and digits pass through, and an ampersand
        // follows the single pair.
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8 plate=%E6%B2%AAA12345&", got.get(0));
    }

    /** 同一个对话框可以再显示；静态对话框用这次的界面和按钮 */
    @Test
    public void dialogsShowAgainOnTheirScreen() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // The same MyDialog instance is shown, dismissed and shown again; the latest shadow dialog
        // must still be showing after the second show.
        MyDialog dialog = new MyDialog(first);
        dialog.showDialog();
        dialog.dismiss();
        dialog.showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The first static call passes a second button label. After dismissDialog, the second
        // call, on another activity, passes null in that place.
        MyDialog.showDialog(first, "温馨提示", "一", "确定", "稍后", null, null, null, null, true);
        MyDialog.dismissDialog();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        MyDialog.showDialog(second, "温馨提示", "二", "确定", null, null, null, null, null, true);
        // alertDialog is the shared static field; a neutral button still visible here would mean
        // the first call's dialog or buttons had been reused.
        assertEquals(View.GONE, MyDialog.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
    }

    /** 融云在线状态查询是签名的表单请求，按 IM 替身的连接状态回答；签名不对被拒 */
    @Test
    public void checkOnlineIsSigned() throws Exception {
        // The online query answers from the IM connection state, so the test logs in, connects and
        // waits for CONNECTED before asking.
        loginAs("13800000001");
        List<ConnectionStatus> states = new CopyOnWriteArrayList<>();
        RongIMClient.setConnectionStatusListener(states::add);
        RongConnect.getInstance().connect();
        waitFor(() -> states.contains(ConnectionStatus.CONNECTED));
        // Clears the static listener so later connection events stop appending to this test's
        // list.
        RongIMClient.setConnectionStatusListener(null);
        List<BaseResp> got = new CopyOnWriteArrayList<>();
        // u1001 is expected online (status 1) and u9999 offline (status 0). Requests go out one at
        // a time, so indexes in got follow the array order.
        for (String userId : new String[]{"u1001", "u9999"}) {
            DevUserOnlineData data = new DevUserOnlineData();
            data.setUserId(userId);
            ProcessManager.getInstance().addProcess(app, new BaseReq(Service.key_dev_userOnline, data), got::add);
            // n is fixed before the wait because the lambda needs an effectively final value; it
            // marks the arrival of this request's answer.
            int n = got.size() + 1;
            waitFor(() -> got.size() == n);
        }
        assertEquals("1", ((DevUserOnlineResp) got.get(0)).getStatus());
        assertEquals("0", ((DevUserOnlineResp) got.get(1)).getStatus());

        // 用 App-Key 代替 App Secret 签名
        HttpURLConnection conn = (HttpURLConnection) new URL(Service.key_dev_userOnline).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("RC-App-Key", "YOUR_RONG_APP_KEY");
        conn.setRequestProperty("RC-Nonce", "1");
        conn.setRequestProperty("RC-Timestamp", "1700000000");
        // The signature is hex SHA-1 over key, nonce and timestamp concatenated in that order;
        // because the key takes the secret's place, the server must answer 401.
        conn.setRequestProperty("RC-Signature", CodeUtil.hexSHA1("YOUR_RONG_APP_KEY11700000000"));
        conn.getOutputStream().write("userId=u1001".getBytes("UTF-8"));
        assertEquals(401, conn.getResponseCode());
    }

    /** save、sync、clear 经 DataKeeper 保存登录状态 */
    @Test
    public void globalKeepsLoginState() {
        // sync loads the stored state into Global's static fields; with nothing saved, the
        // defaults apply: idle time 10000, the default user name, and logged out.
        Global.sync(app);
        assertEquals(10000, Global.idleTime);
        assertEquals("智能小区门禁", Global.userName);
        assertFalse(Global.isLogin());

        Global.userId = "u1001";
        Global.mblNo = "13800000001";
        Global.tokenId = "t1";
        Global.userName = "张三";
        Global.idleTime = 5000;
        // After save, the fields are nulled so the values checked below must come back from
        // storage and not from memory.
        Global.save(app);
        Global.userId = Global.mblNo = Global.tokenId = Global.userName = null;
        Global.sync(app);
        assertTrue(Global.isLogin());
        assertEquals("u1001", Global.userId);
        assertEquals("张三", Global.userName);
        assertEquals(5000, Global.idleTime);

        // clear 只清掉存储里的 userId 和 tokenId，手机号留着
        Global.clear(app);
        // clear also nulls the in-memory mblNo, yet the sync below restores it because storage
        // kept the phone number.
        assertNull(Global.mblNo);
        Global.sync(app);
        assertFalse(Global.isLogin());
        assertNull(Global.userId);
        assertEquals("13800000001", Global.mblNo);
        // Reading with an empty default shows that no token remains stored.
        assertEquals("", DataKeeper.getString(app, "tokenId", ""));
    }

    /**
     * Fixture for the reflective adapter: an annotated field whose expected JSON name is room_no,
     * a primitive, a transient field and a self-reference, so nesting is exercised.
     */
    static class Door {
        @c(a = "room_no", b = {"roomNum"})
        String roomNum;
        /**
         * Primitive, so the nested Door still writes Floor 0 with null serialization switched off.
         */
        int floor;
        /**
         * Transient: never written, and still null after reading back.
         */
        transient String note;
        /**
         * The inner Door's next stays null, and with nulls omitted its Next key is missing, which
         * is why the expected JSON ends at Floor 0.
         */
        Door next;
    }

    /** 极光 gson 的 ReflectiveAdapterFactory 写出并读回一个小对象 */
    @Test
    @SuppressWarnings("unchecked")
    public void reflectiveAdapterWritesAndReads() throws Exception {
        // The middle argument is a naming function built from UPPER_CAMEL_CASE, turning floor into
        // Floor and next into Next; the annotated field keeps its own name.
        ReflectiveAdapterFactory factory = new ReflectiveAdapterFactory(new f(),
                FieldNamingPolicy.UPPER_CAMEL_CASE::translateName, new s());
        // The cast is unchecked, which the method's SuppressWarnings covers.
        al<Door> adapter = new k(factory).a((a<Door>) a.a(Door.class));
        Door door = new Door();
        door.roomNum = "1-201";
        door.floor = 2;
        door.note = "不写出";
        door.next = new Door();
        door.next.roomNum = "1-202";
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        // Nulls are omitted; otherwise the inner Door would add a null Next and a null room_no to
        // the expected string.
        writer.setSerializeNulls(false);
        adapter.write(writer, door);
        String json = out.toString();
        // room_no rather than Room_no shows the annotated name wins over the naming policy; the
        // transient note is absent.
        assertEquals("{\"room_no\":\"1-201\",\"Floor\":2,\"Next\":{\"room_no\":\"1-202\",\"Floor\":0}}", json);

        Door back = adapter.read(new JsonReader(new StringReader(json)));
        assertEquals("1-201", back.roomNum);
        assertEquals(2, back.floor);
        assertNull(back.note);
        assertEquals("1-202", back.next.roomNum);
        // A JSON key roomNum, the value listed in the annotation's second element, is also
        // accepted on read.
        assertEquals("3-101", adapter.read(new JsonReader(new StringReader("{\"roomNum\":\"3-101\"}"))).roomNum);
    }

    /** 悬浮按钮用 Application 的窗口参数显示、拖动、点击、收起 */
    @Test
    public void floatingButtonShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The click handler counts calls and keeps the view it received, so the assertions below
        // can tell which view fired and how often.
        FullFoltButton folt = new FullFoltButton(activity);
        View[] clicked = new View[1];
        int[] clicks = new int[1];
        folt.setFoltButtonClick((v, params) -> {
            clicked[0] = v;
            clicks[0]++;
        });
        // The layout and child id passed here are the ones looked up in the added window below.
        folt.showFoltButton(R.layout.popupwindow_layout, R.id.powindow_buttoncenter);

        // The button's view is taken as the last view added to the shadow window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(folt.wm);
        View ball = windows.getViews().get(windows.getViews().size() - 1);
        // assertSame: the params are the Application's shared object and not a copy, so the drag
        // writes into that shared instance.
        assertSame(((Application) activity.getApplication()).getMywmParams(), folt.ballWmParams);
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, folt.ballWmParams.type);
        View button = ball.findViewById(R.id.powindow_buttoncenter);
        // A press at (10,10) followed by a move to (60,85); afterwards both params x and y read
        // 50, so the window follows the drag.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 85, 0));
        assertEquals(50, folt.ballWmParams.x);
        assertEquals(50, folt.ballWmParams.y);
        // performClick gives the first click, making the count 1.
        button.performClick();
        assertSame(button, clicked[0]);
        // 原地点一下：只回调一次
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs pending main-looper tasks so that a click posted by the touch-up is delivered
        // before the count is read.
        ShadowLooper.idleMainLooper();
        // 2 is the performClick plus exactly one from the tap in place; 3 would mean both the
        // touch handling and the click listener fired for the tap.
        assertEquals(2, clicks[0]);

        // Dismissing removes the view from the window manager; the second call, with nothing
        // shown, must not throw.
        folt.dismssFoltButton();
        assertFalse(windows.getViews().contains(ball));
        folt.dismssFoltButton();
    }
}
