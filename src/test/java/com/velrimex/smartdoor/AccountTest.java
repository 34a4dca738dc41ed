package com.velrimex.smartdoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velrimex.library.Application;
import com.velrimex.library.service.TextMessageProcess;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.kehu.grzx.Activity.GrzxActivity;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.main.MainActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ChooseCitysActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.HostJoinActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.XWLoginActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ZNMenJinActivity;
import com.velrimex.smartdoor.kehu.xwutils.RecognitionPicUtil;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;
import stub.AccountApi;
import stub.Start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends TestBase {

    /** 拒绝：空号码、位数不够、不是手机号、验证码错、重启后太快再要验证码 */
    @Test
    public void loginRefusesBadPhoneWrongCodeAndTooSoon() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        View ask = login.findViewById(R.id.butChkNo);
        expectToast("请输入正确的手机号码", ask);
        type(login, R.id.etPone, "1380000");
        expectToast("请输入正确的手机号码", ask);
        type(login, R.id.etPone, "23800000009");
        expectToast("短信获取失败", ask);
        type(login, R.id.etPone, "13800000009");
        expectToast("获取短信成功", ask);
        String code = code("13800000009");
        type(login, R.id.etChkNo, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        expectToast("短信获取失败", login.findViewById(R.id.butSubmit));
        assertNull(Global.tokenId);

        ((Application) app()).setTime(0); // 应用重启后按钮不再倒计时，后台仍然拒绝
        LoginActivity again = launch(LoginActivity.class);
        type(again, R.id.etPone, "13800000009");
        expectToast("操作太频繁，请90秒后再请求", again.findViewById(R.id.butChkNo));
    }

    /** 验证码登录：短信到达后自动填入验证码，登录、取资料、设推送 id、连上融云 */
    @Test
    public void loginBySmsCodeFilledFromTheSms() throws Exception {
        RongIMClient.disconnect(); // 之前的测试可能留着 IM 连接
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etPone, "13800000001");
        expectToast("获取短信成功", login.findViewById(R.id.butChkNo));
        receiveSms(AccountApi.lastSms("13800000001"));
        waitFor(() -> text(login, R.id.etChkNo).length() > 0);
        assertEquals(code("13800000001"), text(login, R.id.etChkNo));

        expectToast("登录成功", login.findViewById(R.id.butSubmit));
        assertTrue(login.isFinishing());
        assertEquals("u1001", Global.userId);
        assertEquals("张三", SharedPreferencesUtil.getInstance(app()).getString("z_nickname", null));
        assertEquals(JPushInterface.getRegistrationID(app()), backend.user("13800000001").getString("pushId"));
        waitFor(() -> "u1001".equals(RongIMClient.getCurrentUserId()));
        assertEquals("u1001", RongIMClient.getCurrentUserId());
    }

    /** 旧登录页：验证码经库的请求管道取得，再登录 */
    @Test
    public void olderLoginScreenGetsCodeThroughLibraryPipeline() throws Exception {
        XWLoginActivity xw = launch(XWLoginActivity.class);
        View ask = xw.findViewById(R.id.butChkNo);
        View submit = xw.findViewById(R.id.login_btn);
        expectToast("手机号不能为空", ask);
        type(xw, R.id.etPone, "12345");
        expectToast("请输入正确的手机号码", ask);
        type(xw, R.id.etPone, "13900000003");
        ask.performClick();
        waitFor(() -> field(xw, "jrnNo") != null);
        expectToast("请填写验证码", submit);
        String code = code("13900000003");
        type(xw, R.id.etChkNo, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : '9'));
        expectToast("验证码错误", submit);
        type(xw, R.id.etChkNo, code);
        expectToast("登录成功", submit);
        assertTrue(xw.isFinishing());
        assertEquals(backend.user("13900000003"), backend.tokens.get(Global.tokenId));
        assertEquals(Global.tokenId, DataKeeper.getString(app(), "tokenId", null));
    }

    /** 个人信息：显示后台存的资料（部分打码），“编辑”带着资料打开资料完善页 */
    @Test
    public void profileShowsStoredDataAndOpensEdit() throws Exception {
        loginAs("13800000001");
        GrzxActivity grzx = launch(GrzxActivity.class);
        waitFor(() -> text(grzx, R.id.text_rmname).contains("张三"));
        assertEquals("姓名：张三", text(grzx, R.id.text_rmname));
        assertEquals("电话：138000****1", text(grzx, R.id.text_phone));
        assertEquals("身份证号：110101199003*****4", text(grzx, R.id.text_roomname));

        grzx.findViewById(R.id.textRight).performClick();
        HostJoinActivity join = (HostJoinActivity) Start.launch(nextStarted());
        assertEquals("张三", text(join, R.id.yourname));
        assertEquals("110101199003071234", text(join, R.id.yousenfennumber));
        assertEquals("19900307", text(join, R.id.youyeasr));
    }

    /** 资料不全的住户登录后完善资料：识别身份证、拍头像比对（先不像后像）、上传头像、保存资料，然后登录完成 */
    @Test
    public void incompleteProfileIsCompletedWithIdCardAndFaceCheck() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etPone, "13800000002");
        expectToast("获取短信成功", login.findViewById(R.id.butChkNo));
        type(login, R.id.etChkNo, code("13800000002"));
        login.findViewById(R.id.butSubmit).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals("family", next.getStringExtra("pepoType"));
        HostJoinActivity join = (HostJoinActivity) Start.launch(next);

        join.findViewById(R.id.textRight).performClick();
        camera(join, "idcard.png");
        waitFor(() -> text(join, R.id.yourname).equals("李四"));
        assertEquals("110105198805126014", text(join, R.id.yousenfennumber));
        assertEquals("1988-05-12", text(join, R.id.youyeasr));
        assertEquals("北京市朝阳区幸福路8号院3号楼", text(join, R.id.yousenfaddress));
        assertEquals("汉", text(join, R.id.minz));
        assertTrue(((CheckBox) join.findViewById(R.id.gilrs)).isChecked());

        photo(join, R.id.userheard_img, "face_other.png");
        ShadowToast.reset();
        photo(join, R.id.usershenfen_img, "face_id.png");
        waitFor(() -> "头像不匹配".equals(ShadowToast.getTextOfLatestToast()));
        View submit = join.findViewById(R.id.btn_postmsm);
        expectToast("请选择家庭角色", submit);
        join.findViewById(R.id.youjiatjshe).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(R.id.window_list)).performItemClick(null, 1, 0);
        assertEquals("男主人", text(join, R.id.youjiatjshe));
        join.findViewById(R.id.youshuorupepo).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.window_list)).performItemClick(null, 2, 0);
        assertEquals("租客", text(join, R.id.youshuorupepo));
        expectToast("请先匹配您的身份证头像", submit);

        ShadowToast.reset();
        photo(join, R.id.userheard_img, "face_me.png");
        waitFor(() -> "匹配成功".equals(ShadowToast.getTextOfLatestToast()));
        expectToast("登录成功", submit);
        assertTrue(join.isFinishing());
        assertTrue(login.isFinishing());
        JSONObject user = backend.user("13800000002");
        assertEquals("110105198805126014", user.getString("citizenIdNo"));
        assertEquals("男主人", user.getString("family"));
        assertEquals("女", user.getString("gender"));
        assertEquals("tenant", user.getString("role")); // 住户类型选的租客，不是登录页给的 family
        assertEquals("1988-05-12", user.getString("birthDate"));
        try (InputStream in = new URL(user.getString("img_URL")).openStream()) {
            assertArrayEquals(resource("face_me.png"), in.readAllBytes());
        }
    }

    /** 地区选择：省、市、区逐级取自地区服务，选完返回给调用的界面 */
    @Test
    public void areaPickerReturnsProvinceCityDistrict() throws Exception {
        Activity pick = Start.launch(new Intent(app(), ChooseCitysActivity.class).putExtra("from", "BuyGoodsYActivity"));
        View list = pick.findViewById(R.id.home_list);
        clickRow(list, "广东省");
        clickRow(list, "深圳市");
        clickRow(list, "南山区");
        assertTrue(pick.isFinishing());
        assertEquals(ChooseCitysActivity.RESULT_OK_FROM_CITYSELECT, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("广东省 深圳市 南山区 440305", result.getStringExtra("province") + " "
                + result.getStringExtra("city") + " " + result.getStringExtra("district") + " "
                + result.getStringExtra("district_code"));
    }

    /** 重启后仍是登录状态，请求带着恢复的令牌；游客点门禁，主界面打开资料完善页，填完再点就进门禁；1302 时去登录 */
    @Test
    public void loginSurvivesRestartAndMainScreenRoutes() throws Exception {
        String token = loginAs("13900000008");
        Global.tokenId = Global.userId = Global.mblNo = null;
        setUpApp(); // 进程重启：内存里的状态都没了
        ((Application) app()).onCreate();
        assertEquals(token, Global.tokenId);
        assertEquals("13900000008", Global.mblNo);
        RongConnect.getInstance().connect();
        String userId = backend.user("13900000008").getString("userId");
        waitFor(() -> userId.equals(RongIMClient.getCurrentUserId()));
        assertEquals(userId, RongIMClient.getCurrentUserId());

        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab_main).performClick();
        Start.show(main);
        View doors = main.findViewById(R.id.btn_life_mannger);
        doors.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = nextStarted();
        assertEquals(HostJoinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(token, next.getStringExtra("tokenId"));
        HostJoinActivity join = (HostJoinActivity) Start.launch(next);
        join.findViewById(R.id.textRight).performClick();
        camera(join, "idcard.png");
        waitFor(() -> text(join, R.id.yourname).equals("李四"));
        photo(join, R.id.usershenfen_img, "face_id.png");
        ShadowToast.reset();
        photo(join, R.id.userheard_img, "face_me.png");
        waitFor(() -> "匹配成功".equals(ShadowToast.getTextOfLatestToast()));
        join.findViewById(R.id.youjiatjshe).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(R.id.window_list)).performItemClick(null, 1, 0);
        join.findViewById(R.id.btn_postmsm).performClick();
        waitFor(join::isFinishing);
        doors.performClick();
        assertEquals(ZNMenJinActivity.class.getName(), nextStarted().getComponent().getClassName());
        app().sendBroadcast(new Intent(TextMessageProcess.LONGTIMENOMOVE));
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---------- 帮手 ----------

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Class<T> cls) {
        return (T) Start.launch(new Intent(app(), cls));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 点一下，等到出现这条提示 */
    private static void expectToast(String toast, View view) throws InterruptedException {
        ShadowToast.reset();
        view.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** 后台发给这个号码的短信里的验证码 */
    private static String code(String mblNo) {
        return AccountApi.lastSms(mblNo).replaceAll("\\D*(\\d{6}).*", "$1");
    }

    /** 手机收到短信：GSM SMS-DELIVER（UCS2），发件号码 20 位，和短信平台一样 */
    private static void receiveSms(String text) {
        String from = "10600000000000000000";
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{0x00, 0x04, (byte) from.length(), (byte) 0x81});
        for (int i = 0; i < from.length(); i += 2) {
            pdu.write((from.charAt(i + 1) - '0') << 4 | (from.charAt(i) - '0'));
        }
        pdu.writeBytes(new byte[]{0x00, 0x08, 0x62, 0x10, 0x10, 0x21, 0x43, 0x00, 0x23});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", (Serializable) new Object[]{pdu.toByteArray()}));
    }

    /** 相机：把测试图片存到界面要求的位置，返回“拍好了” */
    private static void camera(Activity a, String image) throws Exception {
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        File file = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), resource(image));
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /** 点图片拍照，再经裁剪返回 */
    private static void photo(Activity a, int id, String image) throws Exception {
        a.findViewById(id).performClick();
        camera(a, image);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(29, 41, Bitmap.Config.ARGB_8888)));
    }

    private static byte[] resource(String name) throws Exception {
        try (InputStream in = AccountTest.class.getResourceAsStream("/account/" + name)) {
            return in.readAllBytes();
        }
    }

    /** 等列表里出现这一行，点它 */
    private static void clickRow(View list, String name) throws InterruptedException {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // 列表要到下一帧才换成新的行
            return find(list, name) != null;
        });
        View row = find(list, name);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
