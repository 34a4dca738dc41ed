/*
 * Robolectric tests for the parking screens: the menu's links, the free-spaces list with
 * pull-to-refresh, paying a fee by plate, buying a monthly card, listing a user's cards, and
 * refusing a bad plate. Each test logs in, launches screens through stub.Start and waits for
 * asynchronous backend answers before asserting. Payment ends at the WeChat handoff, where with no
 * WeChat client the app shows a toast. weixinAnswers then delivers pay results straight to
 * WXPayEntryActivity to drive the cancel and success paths.
 */
package com.velrimex.smartdoor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velrimex.smartdoor.kehu.xqwactivity.DataChooseTwoActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.LookCardActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ParkCarDetailsActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ParkCarNullLookActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ParkCarPayActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.RechargeCardActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ZNParkCarActivity;
import com.velrimex.smartdoor.kehu.xwentityinfo.CarNumMuneInfo;
import com.velrimex.smartdoor.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stub.Backend;
import stub.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkingTest extends TestBase {

    /**
     * Launches activity c with no extras.
     */
    private static Activity open(Class<? extends Activity> c) {
        return Start.launch(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /**
     * Pops the next recorded startActivity Intent, or null; each call consumes one.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the toast and then asserts it, so a timeout fails showing the latest toast that
     * was actually shown.
     */
    private static void toastIs(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** 在弹出的选择列表（MyPopupwindow）里点第 n 项，列表有个头，所以位置从 1 起 */
    private static void pickInPopup(int n) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup must exist and be showing before its list is read, since the tap that opens it
        // may not have shown it yet.
        waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        ListView list = app.getLatestPopupWindow().getContentView().findViewById(R.id.window_list);
        list.performItemClick(null, n, 0);
    }

    /** 扮演微信：按 SDK 读取的方式把支付结果交给 WXPayEntryActivity */
    private static Activity weixinAnswers(int errCode) {
        // errCode is written through PayResp.toBundle, and the message extras are added beside it.
        // The checksum is computed from the same content, version and package passed in the other
        // extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, pkg));
        return Start.launch(intent);
    }

    /**
     * Each menu tile must record an Intent for the screen at the same index.
     */
    @Test
    public void menuOpensTheParkingScreens() {
        loginAs("13800000001");
        Activity menu = open(ZNParkCarActivity.class);
        int[] ids = {R.id.btn_kweit, R.id.btn_feist, R.id.look_card, R.id.chang_card};
        Class<?>[] screens = {ParkCarNullLookActivity.class, ParkCarPayActivity.class, LookCardActivity.class, RechargeCardActivity.class};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void freeSpacesListAndDetails() throws Exception {
        loginAs("13800000001");
        Activity look = open(ParkCarNullLookActivity.class);
        ListView list = look.findViewById(R.id.home_list);
        // The adapter count has two extra rows besides the lots (one lot gives 3 below), so a
        // count above 2 means at least one lot arrived.
        waitFor(() -> list.getAdapter().getCount() > 2);
        // Position 1 is the first lot, after the leading extra row.
        list.performItemClick(null, 1, 0);
        Activity details = Start.launch(next());
        assertEquals(ParkCarDetailsActivity.class, details.getClass());
        assertEquals("停车场名：幸福小区地下停车场", text(details, R.id.ting_name));
        // 120 个车位，种子记录里有 2 辆车在场
        assertEquals("剩余停车位：118", text(details, R.id.ting_null));
        assertTrue(text(details, R.id.ting_sm).contains("首小时 5 元"));

        // 下拉刷新失败时刷新头收起；再刷出一个车位数不明的停车场，那一行不留上一个停车场的车位数
        Field field = Backend.class.getDeclaredField("apis");
        field.setAccessible(true);
        Map<String, Backend.Api> apis = (Map<String, Backend.Api>) field.get(backend);
        Backend.Api lots = apis.remove("app/parking/list");
        try {
            // header is the first child of the list's first row, the refresh header; row is kept
            // so it can be passed back later as a convertView.
            View header = ((ViewGroup) list.getChildAt(0)).getChildAt(0), row = list.getChildAt(1);
            pull(list);
            waitFor(() -> header.getVisibility() == View.GONE);
            assertEquals(View.GONE, header.getVisibility());
            // The replacement route answers a single lot that has a name and an address but no
            // free-space field.
            apis.put("app/parking/list", req -> JSON.parseObject("{\"list\":[{\"TCC\":\"新停车场\",\"TCCDZ\":\"幸福路 1 号\"}]}"));
            pull(list);
            waitFor(() -> list.getAdapter().getCount() == 3);
            // Passing the old row as convertView forces reuse, so a leftover 118 would show here
            // if the adapter left the field unset when the value is missing.
            row = list.getAdapter().getView(1, row, list);
            assertEquals("", ((TextView) row.findViewById(R.id.ting_null)).getText().toString());
        } finally {
            // The original route is put back in finally so the shared backend stays intact even
            // when an assertion fails.
            apis.put("app/parking/list", lots);
        }
    }

    /** 在列表顶上往下拉再松手 */
    private static void pull(ListView list) {
        // A press at y 100, a move to 400 and a release at 400: a 300-pixel downward pull at x 50.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
    }

    @Test
    public void payByPlateStaysUnpaidUntilWeixinAnswers() throws Exception {
        loginAs("13800000001");
        Activity pay = open(ParkCarPayActivity.class);
        EditText plate = pay.findViewById(R.id.car_numbers);
        TextView info = pay.findViewById(R.id.car_information);
        // Three plates are queried in order; the empty entry is not a plate but the point where
        // the field is refocused.
        for (String p : new String[]{"粤B66666", "沪C2K889", "", "京A12345"}) {
            if (p.isEmpty()) { // 再次点进输入框：历史按新的在前
                plate.clearFocus();
                plate.requestFocus();
                continue;
            }
            plate.setText(p);
            pay.findViewById(R.id.btn_cargetinfo).performClick();
            // Each query waits until the panel shows that plate, so each plate is recorded before
            // the next one is entered.
            waitFor(() -> info.getText().toString().contains(p));
        }
        // 京A12345 在 150 分钟前入场：首小时 5 元 + 2 小时 × 2 元
        assertTrue(info.getText().toString().contains("停车时间:2时30分"));
        // 5 + 2 × 2 = 9, shown with two decimals.
        assertEquals("￥9.00", text(pay, R.id.allprace));
        // Refocusing the plate field fills the history list; the expected order is the reverse of
        // entry.
        plate.clearFocus();
        plate.requestFocus();
        List<String> history = new ArrayList<>();
        ListView carnums = pay.findViewById(R.id.carnum_listview);
        for (int i = 0; i < carnums.getAdapter().getCount(); i++) {
            history.add(((CarNumMuneInfo) carnums.getAdapter().getItem(i)).getCarName());
        }
        assertEquals(List.of("京A12345", "沪C2K889", "粤B66666"), history);

        // Pay opens a confirmation AlertDialog; its positive button starts the WeChat request.
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 本机没有微信：支付请求发不出去，停车费保持未付
        toastIs("请先安装微信客户端");
        // The pay screen stays open because nothing was paid.
        assertFalse(pay.isFinishing());

        // -2 is the SDK's user-cancel code. The entry activity shows it in its own dialog, whose
        // positive button finishes only the entry activity.
        Activity failed = weixinAnswers(-2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消支付", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(failed.isFinishing());
        assertFalse(pay.isFinishing());

        // 0 is success: the entry activity and the pay screen both finish, the pay screen
        // asynchronously, hence the wait.
        Activity paid = weixinAnswers(0);
        waitFor(pay::isFinishing);
        assertTrue(paid.isFinishing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void monthlyCardNeedsStartDateThenGoesToWeixin() throws Exception {
        loginAs("13800000001");
        Activity card = open(RechargeCardActivity.class);
        ((EditText) card.findViewById(R.id.car_numbers_regi)).setText("京B2C345");
        // Picking the first lot from the popup writes its name into tcc_name.
        card.findViewById(R.id.tcc_name).performClick();
        pickInPopup(1);
        assertEquals("幸福小区地下停车场", text(card, R.id.tcc_name));
        // Without a start date, confirm shows a toast and goes no further.
        card.findViewById(R.id.confirm_button).performClick();
        toastIs("请选择起始日期");

        // The date screen is launched by hand, and its result is handed back to card through
        // receiveResult so that onActivityResult runs with the chosen date.
        card.findViewById(R.id.time_start).performClick();
        Intent pick = next();
        Activity date = Start.launch(pick);
        assertEquals(DataChooseTwoActivity.class, date.getClass());
        date.findViewById(R.id.data_sure).performClick();
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, shadowOf(date).getResultIntent());
        // data_sure returns the default date, today, which the card shows as yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(card, R.id.time_start));

        card.findViewById(R.id.time_meoth).performClick();
        // The third duration entry gives a price of 600.0, shown with one decimal.
        pickInPopup(3);
        assertEquals("￥600.0", text(card, R.id.must_money));
        card.findViewById(R.id.confirm_button).performClick();
        // As with the fee, confirm ends at the missing WeChat client and the screen stays open.
        toastIs("请先安装微信客户端");
        assertFalse(card.isFinishing());
    }

    @Test
    public void lookCardListsTheUsersCards() throws Exception {
        loginAs("13800000001");
        Activity look = open(LookCardActivity.class);
        ((EditText) look.findViewById(R.id.carnumber_edittext)).setText("京A12345");
        // The plate and the first lot form the search; as on the free-spaces list, a count above 2
        // means at least one card came back.
        look.findViewById(R.id.tcc_name).performClick();
        pickInPopup(1);
        look.findViewById(R.id.sech_button).performClick();
        ListView list = look.findViewById(R.id.home_list);
        waitFor(() -> list.getAdapter().getCount() > 2);
        // getView with a null convertView builds the first data row without any layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("到期时间：2025-12-31 23:59:59", ((TextView) row.findViewById(R.id.ting_endtime)).getText().toString());
    }

    @Test
    public void refusesAWrongPlate() throws Exception {
        loginAs("13800000001");
        Activity pay = open(ParkCarPayActivity.class);
        ((EditText) pay.findViewById(R.id.car_numbers)).setText("京A1234");
        // 京A1234 is one character shorter than the plates accepted elsewhere; the toast appears
        // and the info panel stays invisible.
        pay.findViewById(R.id.btn_cargetinfo).performClick();
        toastIs("请输入正确的车牌号");
        assertEquals(View.INVISIBLE, pay.findViewById(R.id.car_information).getVisibility());
    }
}
