/*
 * Robolectric tests that drive MainActivity's bottom tabs. They check which screen each tile or
 * row starts, what text and images a tab shows, and how login, logout and an expired session
 * change that. tab() launches MainActivity on first use and keeps it in main, so further tab()
 * calls in one test switch tabs on that same activity until the test sets main to null. Started
 * screens come from the shadow application's queue of started intents, read through next, click
 * and opens. waitFor pumps the main looper whenever a result depends on a backend answer that
 * arrives on another thread. Login state comes from TestBase.loginAs; login() also sends the
 * login-success broadcast for the receivers that react to it.
 */
package com.velrimex.smartdoor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkDispatcher;
import com.velrimex.library.utils.DataKeeper;
import com.velrimex.library.service.TextMessageProcess;
import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.kehu.common.activity.*;
import com.velrimex.smartdoor.kehu.dianhua.*;
import com.velrimex.smartdoor.kehu.easylife.Activity.*;
import com.velrimex.smartdoor.kehu.grzx.Activity.*;
import com.velrimex.smartdoor.kehu.index.activity.*;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.main.*;
import com.velrimex.smartdoor.kehu.wy.Activity.*;
import com.velrimex.smartdoor.kehu.xqwactivity.*;
import com.velrimex.smartdoor.kehu.xwfragment.MySelfFragment;
import com.velrimex.smartdoor.kehu.xwutils.*;
import com.velrimex.smartdoor.kehu.xwadapter.MainListAdapter;
import com.velrimex.smartdoor.kehu.xwbannerviewpager.MypagerBaseAdapter;
import com.velrimex.smartdoor.kehu.xwentityinfo.ConsumptionSendInfo;
import com.velrimex.smartdoor.kehu.xwentityinfo.DetailsImgBannerInfo;
import com.velrimex.smartdoor.kehu.xwview.CircleDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import stub.Start;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends TestBase {

    /**
     * Phone number of the seeded user most tests log in as; its nickname is expected to show as 张三
     * on the me tab.
     */
    private static final String OWNER = "13800000001";

    /**
     * Set lazily by tab() and reused by its later calls; a test sets it to null so the next tab()
     * launches a new MainActivity, or assigns a separately built one so tab() clicks inside that
     * activity.
     */
    private MainActivity main;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** 打开主界面（main 为空时）并点底部的标签，返回这个标签的界面 */
    private View tab(int tabId) {
        if (main == null) {
            main = (MainActivity) Start.launch(new Intent(app(), MainActivity.class));
        }
        main.findViewById(tabId).performClick();
        Start.show(main);
        // The first visible fragment is returned; if the click left none visible the test fails
        // with an AssertionError instead of going on with a null view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("没有显示的标签");
    }

    /** 下一个启动的界面；wait 时先等后台的回应 */
    private static Intent next(boolean wait) throws InterruptedException {
        if (wait) {
            // Peeking leaves the intent in the queue for the get below. Getting removes it, so
            // each started screen is consumed once and the next call sees the following one.
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        }
        // Null when nothing was started, which the incomplete-data case in the home test relies
        // on.
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Reads the queue without waiting, so it suits tiles whose click handler starts the screen
     * directly.
     */
    private static Intent click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        return next(false);
    }

    private static void opens(Class<?> screen, Intent started) {
        // Compares class names taken from the intent's component; a null intent, meaning nothing
        // was started, fails here with a NullPointerException.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** 依次点：id, 应打开的界面, id, 界面, ... */
    private static void opens(View root, Object... idAndScreen) throws InterruptedException {
        // Pairs are read in order, so the array needs an even length with an Integer id at each
        // even index and a Class after it; otherwise a ClassCastException or
        // ArrayIndexOutOfBoundsException ends the test.
        for (int i = 0; i < idAndScreen.length; i += 2) {
            opens((Class<?>) idAndScreen[i + 1], click(root, (Integer) idAndScreen[i]));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Joins the string extras with single spaces, e.g. keys url and webTitle give the URL, a
     * space, then the title; a missing extra is appended as "null".
     */
    private static String extras(Intent intent, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String key : keys) {
            s.append(s.length() > 0 ? " " : "").append(intent.getStringExtra(key));
        }
        return s.toString();
    }

    private static int rows(ListView list) {
        // Counts only the wrapped adapter's items, leaving out the list's header and footer. The
        // cast assumes the list has such views, since ListView wraps its adapter in
        // HeaderViewListAdapter only then.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** 像登录页成功后那样：保存登录状态并广播登录成功 */
    private void login(String mblNo) {
        loginAs(mblNo);
        app().sendBroadcast(new Intent("com.velrimex.smartdoor.loginsucss.LOGINSUCSS"));
        // Runs the receivers of the broadcast before the method returns, so callers can click
        // right away.
        ShadowLooper.idleMainLooper();
    }

    private static void connectRong() throws InterruptedException {
        RongConnect.getInstance().connect();
        // Waits until the IM client reports a user id, so logout tests can then check that it is
        // cleared again.
        waitFor(() -> RongIMClient.getCurrentUserId() != null);
    }

    private int checkedTab() {
        return ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId();
    }

    /** 首页：轮播翻页；温湿度广播显示并保存；入口未登录去登录、登录后各开各的；智能家居看是否已付款；资料不全去完善资料 */
    @Test
    public void homeTabBannerClimateAndTiles() throws Exception {
        View home = tab(R.id.tab_main);
        ViewPager banner = home.findViewById(R.id.carousel_banner);
        // Page 1 means the banner has turned once by itself.
        waitFor(() -> banner.getCurrentItem() == 1);
        assertEquals(1, banner.getCurrentItem());
        app().sendBroadcast(new Intent("com.velrimex.smartdoor.WENSHIDUCHANGE").putExtra("temperature", "23").putExtra("humidity", "45"));
        ShadowLooper.idleMainLooper();
        // textRight and textLeft are joined with a space, so the first must read 温度:23℃ and the
        // second 湿度:45%.
        assertEquals("温度:23℃ 湿度:45%", text(home, R.id.textRight) + " " + text(home, R.id.textLeft));
        // The saved value is what the last lines of this test expect a new MainActivity to show
        // without another broadcast.
        assertEquals("23", SharedPreferencesUtil.getInstance(app()).getString("temperatureData", ""));
        // Before login both tiles start the login screen instead of their own.
        opens(home, R.id.btn_znjj, LoginActivity.class, R.id.btn_life_mannger, LoginActivity.class);

        login(OWNER);
        opens(home, R.id.btn_life_mannger, ZNMenJinActivity.class, R.id.btn_txfw, TeiXinServersActivity.class,
                R.id.btn_zngg, ZNPublicActivity.class, R.id.btn_llhzjj, HouseManagerTaxActivity.class,
                R.id.btn_llsj, LifeJFActivity.class, R.id.btn_xzs, ZNParkCarActivity.class);
        Intent mall = click(home, R.id.btn_yjsc);
        opens(FileWebViewActivity.class, mall);
        assertEquals("file:///android_asset/shoophtmls/index.html 益家商城", extras(mall, "pathurl", "titleName"));
        ListView list = home.findViewById(R.id.home_list);
        Class<?>[] rows = {JoinBussnesActivity.class, MyAllGoodsActivity.class, MianFeiJieShaoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Rows are clicked at positions i + 2, so position 2 opens JoinBussnesActivity, 3
            // MyAllGoodsActivity and 4 MianFeiJieShaoActivity; positions 0 and 1 are not among
            // these rows.
            list.performItemClick(null, i + 2, 0);
            opens(rows[i], next(false));
        }
        // This tile's screen depends on a backend answer, so next(true) waits for an intent
        // instead of reading the queue at once.
        home.findViewById(R.id.btn_znjj).performClick();
        opens(IntelligentHomeActivity.class, next(true));
        login("13900000031"); // 没买智能家居：去购买
        home.findViewById(R.id.btn_znjj).performClick();
        opens(BuyGoodsYActivity.class, next(true));

        login("13800000002"); // 资料不全：点需要业主的入口，主界面收到 ISNOTHOSTNOTIFY 打开完善资料
        // The click itself starts nothing, so click returns null; HostJoinActivity is started only
        // once the main looper has run.
        assertNull(click(home, R.id.btn_txfw));
        ShadowLooper.idleMainLooper();
        Intent join = next(false);
        opens(HostJoinActivity.class, join);
        // The token handed over is the one the last login put in Global.tokenId.
        assertEquals(Global.tokenId, join.getStringExtra("tokenId"));

        main = null; // 再开主界面：显示保存的温湿度
        assertEquals("温度:23℃", text(tab(R.id.tab_main), R.id.textRight));
    }

    /** 我的：未登录是游客；登录后昵称、手机号、圆头像（Volley 取图、写入磁盘缓存），各行各开各的；退出登录回到首页 */
    @Test
    public void meTabShowsTheUserOpensItsRowsAndLogsOut() throws Exception {
        assertEquals("游客", text(tab(R.id.tab_myself), R.id.te_name));
        String token = loginAs(OWNER);
        File face = File.createTempFile("face", ".png");
        Files.write(face.toPath(), getClass().getResourceAsStream("/account/face_me.png").readAllBytes());
        // The avatar is uploaded to the backend, and the URL it answers with is stored as
        // z_img_URL, so the me tab loads the image over the network.
        String answer = HttpUtil.formUploadFile("https://smartdoor.example:9099/app/image/upload",
                Collections.singletonMap("tokenId", token), Collections.singletonMap("img", face));
        DataKeeper.putString(app(), "z_img_URL", JSON.parseObject(answer).getString("url"));
        connectRong();

        // A new MainActivity is launched so the me tab is built with the login, avatar URL and IM
        // connection already in place.
        main = null;
        View me = tab(R.id.tab_myself);
        assertEquals("张三 " + OWNER, text(me, R.id.te_name) + " " + text(me, R.id.tvPhone));
        ImageView avatar = me.findViewById(R.id.butTouxian);
        // Read by reflection, and static since get takes null, so the test checks the same disk
        // cache key the fragment uses.
        Field key = MySelfFragment.class.getDeclaredField("USERHEARDIMG");
        key.setAccessible(true);
        String cacheKey = (String) key.get(null);
        // Both conditions are awaited because the circular drawable and the disk cache entry
        // appear separately.
        waitFor(() -> avatar.getDrawable().getIntrinsicWidth() == 48 && cached(cacheKey));
        assertTrue(avatar.getDrawable() instanceof CircleDrawable);
        assertEquals(48, avatar.getDrawable().getIntrinsicWidth()); // face_me.png 为 48×64
        // Height 64 shows the cache holds the full image, while the view's drawable is checked by
        // its width.
        assertEquals(64, DiskLruCacheUtil.readFormDiskLruCache(cacheKey).getHeight());

        opens(me, R.id.butQianbao, GrzxActivity.class, R.id.butSQSQM, QusterSmsCodeActivity.class,
                R.id.butYouhuiquan, MaintainListActivity.class, R.id.butQiehuan, WeiXinActivity.class,
                R.id.butZhanhu, HelpSaidActivity.class);
        Intent dial = click(me, R.id.butkefu);
        // ACTION_DIAL only prefills the number in the dialer; nothing is called.
        assertEquals(Intent.ACTION_DIAL + " tel:4008001234", dial.getAction() + " " + dial.getData());
        me.findViewById(R.id.but_guanyu).performClick();
        // The about row opens a dialog instead of a screen, so its text is searched in the
        // dialog's window.
        assertTrue(Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("益家通 v1.0 版权所有：示例企业  2016-8-12"));
        ShadowDialog.getLatestDialog().dismiss();

        me.findViewById(R.id.butLogout).performClick();
        // Logout completes on background work, so the test waits until the backend has dropped the
        // token and the IM client has no user before asserting.
        waitFor(() -> !backend.tokens.containsKey(token) && RongIMClient.getCurrentUserId() == null);
        assertFalse(backend.tokens.containsKey(token));
        assertNull(Global.tokenId);
        assertNull(RongIMClient.getCurrentUserId());
        assertEquals(R.id.tab_main, checkedTab());
        // Fragment 0 is expected to be the home tab's, shown again after logout.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    private static boolean cached(String key) {
        try {
            // Any exception from the read, e.g. before the cache exists, counts as not cached, so
            // waitFor keeps polling.
            return DiskLruCacheUtil.readFormDiskLruCache(key) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** 门禁标签：轮播翻页、快讯滚动；开门、家庭安全、智能家居先登录；智慧停车打开停车网页 */
    @Test
    public void indexTabBannerTickerAndTiles() throws Exception {
        View index = tab(R.id.tab_index);
        JDAdverView ticker = index.findViewById(R.id.jdadver);
        assertEquals("最新 瑞士维氏军刀 新品满200-50", text(ticker, R.id.adver_label) + " " + text(ticker, R.id.adver_title));
        // Five seconds of main-looper time let the banner and the ticker each advance one step.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The banner's ViewPager is the first child of the adBanner container.
        assertEquals(1, ((ViewPager) ((ViewGroup) index.findViewById(R.id.adBanner)).getChildAt(0)).getCurrentItem());
        assertEquals("最火爆 家居家装焕新季，讲199减100！", text(ticker, R.id.adver_label) + " " + text(ticker, R.id.adver_title));

        opens(index, R.id.butKMGM, LoginActivity.class, R.id.butJTAQ, LoginActivity.class, R.id.butZNJJ, LoginActivity.class);
        // The parking tile is clicked before loginAs and still opens its page, unlike the three
        // tiles above.
        Intent park = click(index, R.id.butZHTC);
        opens(WebActivity.class, park);
        assertEquals("http://door-service.example/smartdoor/parking.html 智慧停车", extras(park, "url", "webTitle"));
        // loginAs alone, without the login broadcast, is enough for these tiles to open their own
        // screens.
        loginAs(OWNER);
        opens(index, R.id.butKMGM, KaimenActivity.class, R.id.butJTAQ, SafeActivity.class, R.id.butZNJJ, ZnjjActivity.class);
    }

    /** 登录失效：后台作废令牌后，HttpUtil 的请求（通知列表）和库的请求（退出登录）收到 1302，都退出登录并打开登录页 */
    @Test
    public void sessionExpiryLogsOutAndOpensLogin() throws Exception {
        // The freshly issued token is removed from the backend while Global and the preferences
        // still hold it, so the next request uses a dead token.
        backend.tokens.remove(loginAs(OWNER));
        // Showing the message tab makes a request with that token; the login screen starts only
        // after its answer, hence next(true).
        tab(R.id.tab_message);
        opens(LoginActivity.class, next(true));
        assertNull(Global.tokenId);
        // The stored token is cleared too, not just the static field.
        assertNull(DataKeeper.getString(app(), "tokenId", null));

        backend.tokens.remove(loginAs(OWNER));
        connectRong();
        tab(R.id.tab_grzx).findViewById(R.id.butLogout).performClick();
        opens(LoginActivity.class, next(true));
        assertNull(Global.tokenId);
        assertNull(RongIMClient.getCurrentUserId());
        assertEquals(R.id.tab_grzx, checkedTab()); // 退出登录的回调没有运行
        // 三个 1302（通知列表、融云令牌、退出登录）都在后台线程里处理完，免得晚到的清掉下一个测试的登录
        waitFor(() -> shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> TextMessageProcess.LONGTIMENOMOVE.equals(i.getAction())).count() == 3);
    }

    /** 通知：第一页 10 条；“加载更多”接着取，取完提示；下拉刷新回到第一页；点一行看详情 */
    @Test
    public void noticesPageInAndOpenTheirDetail() throws Exception {
        loginAs(OWNER);
        ListView list = tab(R.id.tab_message).findViewById(R.id.home_list);
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        // The last adapter position is the footer, and its first child is the load-more text view.
        TextView more = (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        assertEquals("加载更多", more.getText().toString());
        more.performClick();
        // The second page adds 2 rows, for 12 in all; the next request gets nothing more, which
        // the toast and the footer text show.
        waitFor(() -> rows(list) == 12);
        assertEquals(12, rows(list));
        more.performClick();
        waitFor(() -> "没有更多记录了....".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多了", more.getText().toString());

        // The three events share one timestamp, and the gesture drags from y 10 to y 300, a
        // 290-pixel pull that the list treats as pull-to-refresh.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        // A refresh replaces the 12 rows with the first page of 10 and resets the footer text.
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        assertEquals("加载更多", more.getText().toString());

        // Position 0 is the header, so position 1 is the first notice row.
        list.performItemClick(null, 1, 0);
        Intent detail = next(false);
        opens(MessgeSystemDetailsActivity.class, detail);
        assertEquals("n12", detail.getStringExtra("noticeId"));

        // 网络出错时下拉刷新也停下
        ProxySelector direct = ProxySelector.getDefault();
        // Requests go through the default ProxySelector, so pointing it at port 1 on localhost
        // makes them fail; the finally restores it so later tests reach the backend.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        try {
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
                list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
            }
            View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
            // The header shows right after the pull and must hide again once the failed request
            // returns.
            assertEquals(View.VISIBLE, header.getVisibility());
            waitFor(() -> header.getVisibility() == View.GONE);
            assertEquals(View.GONE, header.getVisibility());
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** 首页列表和轮播：复用的行显示这一项的图；轮播共用请求队列；列表变了以后翻页，旧页面都移走 */
    @Test
    public void homeListAndBannerFollowTheirData() {
        List<ConsumptionSendInfo> items = new ArrayList<>();
        items.add(new ConsumptionSendInfo(null, "r", "r", "r", R.drawable.rmtj));
        items.add(new ConsumptionSendInfo("https://smartdoor.example:9099/files/none.jpg", "r", "r", "r", R.drawable.rmtj2));
        MainListAdapter rowsAdapter = new MainListAdapter(app(), items);
        View row = rowsAdapter.getView(0, null, null);
        // Row 0's view is passed back as convertView for position 1, so the reused row must show
        // item 1's rmtj2 image and must not keep rmtj.
        rowsAdapter.getView(1, row, null);
        ImageView logo = row.findViewById(R.id.logo_particular);
        assertEquals(R.drawable.rmtj2, shadowOf(logo.getDrawable()).getCreatedFromResId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        ArrayList<DetailsImgBannerInfo> pages = new ArrayList<>();
        for (int res : new int[]{R.drawable.rmtj, R.drawable.rmtj2, R.drawable.rmtj3}) {
            pages.add(new DetailsImgBannerInfo(null, res));
        }
        MypagerBaseAdapter banner = new MypagerBaseAdapter(activity, pages, null);
        // Counts the Volley NetworkDispatcher threads alive now; building a second adapter must
        // not add any.
        long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(th -> th instanceof NetworkDispatcher).count();
        new MypagerBaseAdapter(activity, pages, null);
        assertEquals(dispatchers, Thread.getAllStackTraces().keySet().stream().filter(th -> th instanceof NetworkDispatcher).count());
        pager.setAdapter(banner);
        ShadowLooper.idleMainLooper();
        // A fourth page is added after the adapter is set. Jumping to index 3 then leaves only
        // indexes 2 and 3 attached, within ViewPager's default offscreen limit of one, so the
        // adapter must remove pages 0 and 1.
        banner.addView(new DetailsImgBannerInfo(null, R.drawable.rmtj), true);
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getChildCount()); // 第 3、4 页
    }

    /** 物业标签：未登录先去登录；登录后八个入口各开各的 */
    @Test
    public void propertyTabOpensItsScreens() throws Exception {
        View wy = tab(R.id.tab_wy);
        // Only one tile is checked before login.
        opens(wy, R.id.butBX, LoginActivity.class);
        loginAs(OWNER);
        opens(wy, R.id.butZTWY, DianhuaZtwyActivity.class, R.id.butXQGG, XiaoxiAcitivity.class, R.id.butCXJF, CxjfActivity.class,
                R.id.butXQDT, MapActivity.class, R.id.butBX, RepairActivity.class, R.id.butTS, TsActivity.class,
                R.id.butZYH, ZyhActivity.class, R.id.butWYFC, WyfcActivity.class);
    }

    /** 生活标签：未登录先去登录；登录后各入口各开各的，网页入口带地址和标题 */
    @Test
    public void lifeTabOpensItsPages() throws Exception {
        View life = tab(R.id.tab_life);
        opens(life, R.id.butLLQ, LoginActivity.class);
        loginAs(OWNER);
        opens(life, R.id.butLLQ, LlqActivity.class, R.id.butHHT, DianhuaHhtActivity.class, R.id.butFWZL, FwzlActivity.class,
                R.id.butESSC, EsscActivity.class, R.id.butCWCZ, CwczActivity.class, R.id.butZBSJ, ShopActivity.class);
        Intent web = click(life, R.id.butBMFW);
        opens(WebActivity.class, web);
        assertEquals("http://tools.2345.com/m/index.htm 便民生活", extras(web, "url", "webTitle"));
        // The click result is read directly; its screen class is not checked here.
        assertEquals("http://community.example/smartdoor/travelTool.html 出行助手", extras(click(life, R.id.butCXZS), "url", "webTitle"));
    }

    /** 个人（旧）标签：手机号、个人信息、我的报修、关于；退出登录：令牌作废、融云断开、回到首页 */
    @Test
    public void olderMeTabOpensItsScreensAndLogsOut() throws Exception {
        String token = loginAs(OWNER);
        connectRong();
        View me = tab(R.id.tab_grzx);
        assertEquals(OWNER, text(me, R.id.tvPhone));
        opens(me, R.id.butQianbao, GrzxActivity.class, R.id.butYouhuiquan, MyRepairActivity.class);
        me.findViewById(R.id.but_guanyu).performClick();
        assertTrue(Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("益家通 v1.0 版权所有：示范软件公司  2016-8-12"));
        ShadowDialog.getLatestDialog().dismiss();

        me.findViewById(R.id.butLogout).performClick();
        // The test waits for both the IM disconnect and the switch back to the home tab.
        waitFor(() -> RongIMClient.getCurrentUserId() == null && checkedTab() == R.id.tab_main);
        assertNull(Global.tokenId);
        assertNull(RongIMClient.getCurrentUserId());
        assertFalse(backend.tokens.containsKey(token));
        assertEquals(R.id.tab_main, checkedTab());

        // 应答到达前主界面已关：登录照样清掉，也不崩溃
        loginAs(OWNER);
        // The separately built activity becomes main, so tab() clicks inside it instead of
        // launching another one.
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        main = closing.get();
        tab(R.id.tab_grzx).findViewById(R.id.butLogout).performClick();
        // The activity is destroyed right after the click, before the logout answer is handled;
        // the wait checks that the stored token is still cleared.
        closing.pause().stop().destroy();
        waitFor(() -> DataKeeper.getString(app(), "tokenId", null) == null);
        assertNull(DataKeeper.getString(app(), "tokenId", null));
    }
}
