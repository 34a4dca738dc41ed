package com.velrimex.smartdoor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velrimex.library.utils.Global;
import com.velrimex.library.utils.RongConnect;
import com.velrimex.smartdoor.kehu.common.activity.WebActivity;
import com.velrimex.smartdoor.kehu.common.activity.XiaoxiAcitivity;
import com.velrimex.smartdoor.kehu.dianhua.DianhuaHhtActivity;
import com.velrimex.smartdoor.kehu.dianhua.DianhuaZtwyActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.CwczActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.EsscActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.FwzlActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.LlqActivity;
import com.velrimex.smartdoor.kehu.grzx.Activity.GrzxActivity;
import com.velrimex.smartdoor.kehu.grzx.Activity.MyRepairActivity;
import com.velrimex.smartdoor.kehu.index.activity.ShopActivity;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.main.MainActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.CxjfActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.MapActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.RepairActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.TsActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.WyfcActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.ZyhActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MessgeSystemDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import stub.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends TestBase {

    private static final String OWNER = "13800000001";

    private MainActivity main;

    /** 打开主界面（首次）并点底部的标签，返回这个标签的界面 */
    private View tab(int tabId) {
        if (main == null) {
            main = (MainActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        }
        main.findViewById(tabId).performClick();
        Start.show(main);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("没有显示的标签");
    }

    /** 点一下，返回它启动的界面 */
    private static Intent click(View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void opens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** A4 通知：登录后第一页 10 条；“加载更多”接着取，取完提示；下拉刷新回到第一页；点一行看详情 */
    @Test
    public void noticesPageInAndOpenTheirDetail() throws Exception {
        loginAs(OWNER);
        ListView list = tab(R.id.tab_message).findViewById(R.id.home_list);
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        View footer = ((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list);
        View more = ((android.view.ViewGroup) footer).getChildAt(0);
        assertEquals("加载更多", ((TextView) more).getText().toString());
        more.performClick();
        waitFor(() -> rows(list) == 12);
        assertEquals(12, rows(list));
        more.performClick();
        waitFor(() -> "没有更多记录了....".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多了", ((TextView) more).getText().toString());

        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
        assertEquals("加载更多", ((TextView) more).getText().toString());

        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        opens(MessgeSystemDetailsActivity.class, detail);
        assertEquals("n12", detail.getStringExtra("noticeId"));
        Start.show(Start.launch(detail));
    }

    /** A7 物业标签：未登录先去登录；登录后八个入口各开各的界面 */
    @Test
    public void propertyTabOpensItsScreens() {
        View wy = tab(R.id.tab_wy);
        opens(LoginActivity.class, click(wy, R.id.butBX));
        loginAs(OWNER);
        opens(DianhuaZtwyActivity.class, click(wy, R.id.butZTWY));
        opens(XiaoxiAcitivity.class, click(wy, R.id.butXQGG));
        opens(CxjfActivity.class, click(wy, R.id.butCXJF));
        opens(MapActivity.class, click(wy, R.id.butXQDT));
        opens(RepairActivity.class, click(wy, R.id.butBX));
        opens(TsActivity.class, click(wy, R.id.butTS));
        opens(ZyhActivity.class, click(wy, R.id.butZYH));
        opens(WyfcActivity.class, click(wy, R.id.butWYFC));
    }

    /** A8 生活标签：未登录先去登录；登录后各入口打开各自的界面，网页入口带地址和标题 */
    @Test
    public void lifeTabOpensItsPages() {
        View life = tab(R.id.tab_life);
        opens(LoginActivity.class, click(life, R.id.butLLQ));
        loginAs(OWNER);
        opens(LlqActivity.class, click(life, R.id.butLLQ));
        opens(DianhuaHhtActivity.class, click(life, R.id.butHHT));
        opens(FwzlActivity.class, click(life, R.id.butFWZL));
        opens(EsscActivity.class, click(life, R.id.butESSC));
        opens(CwczActivity.class, click(life, R.id.butCWCZ));
        opens(ShopActivity.class, click(life, R.id.butZBSJ));
        Intent web = click(life, R.id.butBMFW);
        opens(WebActivity.class, web);
        assertEquals("http://tools.2345.com/m/index.htm 便民生活", web.getStringExtra("url") + " " + web.getStringExtra("webTitle"));
        web = click(life, R.id.butCXZS);
        assertEquals("http://community.example/smartdoor/travelTool.html 出行助手", web.getStringExtra("url") + " " + web.getStringExtra("webTitle"));
    }

    /** A9 个人（旧）标签：手机号、个人信息、我的报修、关于；B4 退出登录：令牌作废、融云断开、回到首页 */
    @Test
    public void olderMeTabOpensItsScreensAndLogsOut() throws Exception {
        String token = loginAs(OWNER);
        RongConnect.getInstance().connect();
        waitFor(() -> "u1001".equals(RongIMClient.getCurrentUserId()));
        View me = tab(R.id.tab_grzx);
        assertEquals(OWNER, ((TextView) me.findViewById(R.id.tvPhone)).getText().toString());
        opens(GrzxActivity.class, click(me, R.id.butQianbao));
        opens(MyRepairActivity.class, click(me, R.id.butYouhuiquan));
        me.findViewById(R.id.but_guanyu).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(Start.texts(about.getWindow().getDecorView()).contains("益家通 v1.0 版权所有：示范软件公司  2016-8-12"));
        about.dismiss();

        me.findViewById(R.id.butLogout).performClick();
        waitFor(() -> RongIMClient.getCurrentUserId() == null && ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId() == R.id.tab_main);
        assertNull(Global.tokenId);
        assertNull(RongIMClient.getCurrentUserId());
        assertFalse(backend.tokens.containsKey(token));
        assertEquals(R.id.tab_main, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }
}
