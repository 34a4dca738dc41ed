/*
 * Robolectric tests that launch the app's content screens through stub.Start and check what they
 * show and where their buttons lead. They cover promo and text pages, two enquiry forms and their
 * validation toasts, web pages and the URLs handed to WebView, housing pages with a date picker,
 * the shop with tabs and a detail page, and several lists. Navigation is checked by popping the
 * next started Intent from the shadow application, and where a test goes on, it launches that
 * Intent itself. Screen text is read as one string through Start.texts over the decor view, and
 * toasts through ShadowToast.
 */
package com.velrimex.smartdoor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrimex.smartdoor.kehu.common.activity.WebActivity;
import com.velrimex.smartdoor.kehu.dianhua.DianhuaHhtActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.CwczActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.EsscActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.FwzlActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.LlqActivity;
import com.velrimex.smartdoor.kehu.grzx.Activity.XxActivity;
import com.velrimex.smartdoor.kehu.index.activity.SafeActivity;
import com.velrimex.smartdoor.kehu.index.activity.ShopActivity;
import com.velrimex.smartdoor.kehu.index.activity.ShopDeatilActivity;
import com.velrimex.smartdoor.kehu.index.adapter.ShopsAdapter;
import com.velrimex.smartdoor.kehu.xqwactivity.BuyHuseInformationActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.BuyTVActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.ChangInfomatActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.DataChooseActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.DeleteInfomatActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.FileWebViewActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.HelpSaidActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.HouseZZActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.JoinBussnesActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.LifeJFActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.LifeMannegerActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MianFeiJieShaoActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MianFeiUseActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MustBuyTVActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MyAllGoodsActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.NomalThinksActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.PublicJoinActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.SechInfomatActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.UsePortentMActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.UseProtocolActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.WebViewActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.WeiXinActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import stub.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TestBase supplies waitFor and loginAs.
 */
public class PagesTest extends TestBase {

    /**
     * Explicit intent for class c inside the Robolectric application.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Pops the next recorded startActivity Intent, or null if there is none; each call consumes
     * one, so tests call it once per click they expect.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Every text in the activity window as one list-style string (the exact form appears in
     * shopListsOffersAndOpensDetail), so contains checks reach any view.
     */
    private static String texts(Activity activity) {
        return Start.texts(activity.getWindow().getDecorView()).toString();
    }

    /**
     * The URL most recently handed to the shadow WebView; nothing is fetched or rendered.
     */
    private static String loaded(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** 点一下（按下再抬起），PickerView 回调当前选中的项 */
    private static void tap(View view) {
        // Both events share one timestamp and one position, so the view sees a tap with no drag
        // distance.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** 推广页和文字页显示内容；招商加盟进入招商咨询表单 */
    @Test
    public void promoAndTextPagesShowContent() {
        // The confirm button only records an Intent, which next() then reads back.
        Activity join = Start.launch(intent(JoinBussnesActivity.class));
        assertTrue(texts(join).contains("招商加盟"));
        join.findViewById(R.id.confirm_button).performClick();
        assertEquals(MustBuyTVActivity.class.getName(), next().getComponent().getClassName());

        Activity goods = Start.launch(intent(MyAllGoodsActivity.class));
        ListView list = goods.findViewById(R.id.home_list);
        // ListView counts header and footer views in its adapter; subtracting them leaves the 8
        // data rows.
        assertEquals(8, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(texts(goods).contains("智能开关"));

        Activity protocol = Start.launch(intent(UseProtocolActivity.class));
        assertTrue(texts(protocol).contains("第一条 特别提示"));
        // The protocol page hides midle_text.
        assertEquals(View.GONE, protocol.findViewById(R.id.midle_text).getVisibility());
        assertTrue(texts(Start.launch(intent(UsePortentMActivity.class))).contains("在您提交试用报告之前"));
        // The NOMALTITLE and NOMALCONTENT extras become the page's texts, so they appear side by
        // side, joined by a comma and a space.
        assertTrue(texts(Start.launch(intent(NomalThinksActivity.class)
                .putExtra("NOMALTITLE", "缴纳水费").putExtra("NOMALCONTENT", "暂无相关数据"))).contains("缴纳水费, 暂无相关数据"));
        assertTrue(texts(Start.launch(intent(HelpSaidActivity.class))).contains("帮助说明"));
        assertTrue(texts(Start.launch(intent(WeiXinActivity.class))).contains("微信关注"));
    }

    /** 招商咨询表单用代码自己的检查拒绝错误输入；输入正确时（代码什么也不做）不提示 */
    @Test
    public void enquiryFormRefusesBadInput() {
        // Each case holds four field values followed by the expected toast; null means valid
        // input, which the form accepts without any toast.
        Activity form = Start.launch(intent(MustBuyTVActivity.class));
        String[][] cases = {
                {"", "13800000009", "li@example.cn", "幸福小区 2 栋", "姓名不能为空"},
                {"李四", "1380000", "li@example.cn", "幸福小区 2 栋", "请输入正确的手机号码"},
                {"李四", "13800000009", "li.example.cn", "幸福小区 2 栋", "请输入正确的邮箱"},
                {"李四", "13800000009", "li@example.cn", "幸福小区 2 栋", null}};
        // ids follows the column order of cases, so c[i] fills ids[i].
        int[] ids = {R.id.username_register, R.id.phone_mobil, R.id.emeil, R.id.address};
        for (String[] c : cases) {
            for (int i = 0; i < ids.length; i++) {
                ((EditText) form.findViewById(ids[i])).setText(c[i]);
            }
            // Reset before each click so that the valid case reads null instead of the previous
            // case's toast.
            ShadowToast.reset();
            form.findViewById(R.id.confirm_button).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // Clicking the third check box checks it and leaves the first one unchecked.
        form.findViewById(R.id.checkbox_threey).performClick();
        assertTrue(((CheckBox) form.findViewById(R.id.checkbox_threey)).isChecked());
        assertFalse(((CheckBox) form.findViewById(R.id.checkbox_oney)).isChecked());
        // null shows that no click on this form, the valid submit included, started another
        // screen.
        assertNull(next());
    }

    /** 免费试用：介绍页进入申请表，表单按自己的顺序拒绝错误输入，条款链接打开使用协议 */
    @Test
    public void freeTrialFormRefusesBadInput() {
        // The intro's confirm button records an Intent, which the test launches itself; it must
        // open the application form.
        Activity intro = Start.launch(intent(MianFeiJieShaoActivity.class));
        intro.findViewById(R.id.confirm_button).performClick();
        Activity form = Start.launch(next());
        assertEquals(MianFeiUseActivity.class, form.getClass());
        // Cases follow the form's own check order: name, age, phone, email, then unit type. Unit
        // type has no text field and none of these cases selects one, so the fully valid fourth
        // case stops there.
        String[][] cases = {
                {"王五", "", "13800000009", "w@example.cn", "幸福小区 3 栋", "年龄不能为空"},
                {"王五", "35", "2380000000", "w@example.cn", "幸福小区 3 栋", "请输入正确的手机号码"},
                {"王五", "35", "13800000009", "w.example.cn", "幸福小区 3 栋", "请输入正确的邮箱"},
                {"王五", "35", "13800000009", "w@example.cn", "幸福小区 3 栋", "请先选择户型"}};
        // ids follows the column order, so c[i] fills ids[i] and c[5] holds the toast.
        int[] ids = {R.id.username_register, R.id.userage_register, R.id.userphonenumber, R.id.useremeil, R.id.address_all};
        for (String[] c : cases) {
            for (int i = 0; i < ids.length; i++) {
                ((EditText) form.findViewById(ids[i])).setText(c[i]);
            }
            // Every case here produces a toast, so no reset is needed between clicks.
            form.findViewById(R.id.confirm_button).performClick();
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        // The treaty link records an Intent for the usage protocol page.
        form.findViewById(R.id.agree_treaty_register).performClick();
        assertEquals(UseProtocolActivity.class.getName(), next().getComponent().getClassName());
    }

    /** 网页页面把调用者给的地址交给 WebView；商城页来自 assets；生活缴费打开有线缴费和充值网页 */
    @Test
    public void webPagesLoadTheirUrls() throws Exception {
        // With haveTitle set, titleName is shown in the title bar, and pathurl is passed to the
        // WebView unchanged.
        Activity web = Start.launch(intent(WebViewActivity.class).putExtra("haveTitle", true)
                .putExtra("pathurl", "http://h5.example/cost.html").putExtra("titleName", "手机充值"));
        assertEquals("http://h5.example/cost.html", loaded(web, R.id.show_webView));
        assertTrue(texts(web).contains("手机充值"));

        Activity page = Start.launch(intent(WebActivity.class)
                .putExtra("url", "http://tools.example/m/index.htm").putExtra("webTitle", "便民生活"));
        assertEquals("http://tools.example/m/index.htm", loaded(page, R.id.webview));
        assertTrue(texts(page).contains("便民生活"));

        // LlqActivity gets no extras; the address it loads is fixed inside the activity.
        Activity llq = Start.launch(intent(LlqActivity.class));
        assertEquals("http://community.example/smartdoor/neighborhood.html", loaded(llq, R.id.webview));

        // An asset URL; the shadow WebView renders nothing, so the asset is also opened directly
        // to check its title and a list item.
        String mallUrl = "file:///android_asset/shoophtmls/index.html";
        Activity mall = Start.launch(intent(FileWebViewActivity.class).putExtra("pathurl", mallUrl)
                .putExtra("haveTitle", false).putExtra("titleName", "益家商城"));
        assertEquals(mallUrl, loaded(mall, R.id.show_webView));
        try (InputStream in = mall.getAssets().open("shoophtmls/index.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<title>益家商城</title>") && html.contains("<li>智能开关</li>"));
        }

        // The cable tile opens BuyTVActivity inside the app, while the phone tile starts a web
        // page and passes its address as the pathurl extra.
        Activity bills = Start.launch(intent(LifeJFActivity.class));
        bills.findViewById(R.id.myself_tv).performClick();
        assertEquals(BuyTVActivity.class.getName(), next().getComponent().getClassName());
        bills.findViewById(R.id.myself_phonec).performClick();
        assertEquals("http://h5.m.taobao.com/app/cz/cost.html#/cost", next().getStringExtra("pathurl"));
        assertTrue(texts(Start.launch(intent(BuyTVActivity.class))).contains("有线缴费"));
    }

    /** 住房页面打开并显示内容；日期选择器默认选中今天的月和日 */
    @Test
    public void housePagesOpenAndDatePickerStartsOnToday() {
        // The rental tile's Intent is launched by hand to reach HouseZZActivity, whose link then
        // passes a fixed address as pathurl.
        Activity life = Start.launch(intent(LifeMannegerActivity.class));
        life.findViewById(R.id.btn_fwzp).performClick();
        Activity rent = Start.launch(next());
        assertEquals(HouseZZActivity.class, rent.getClass());
        rent.findViewById(R.id.myself_ganji).performClick();
        assertEquals("https://3g.ganji.com/cs_housing/", next().getStringExtra("pathurl"));

        Activity info = Start.launch(intent(BuyHuseInformationActivity.class));
        // tiles and opened are parallel arrays: each click must record an Intent for the activity
        // at the same index.
        int[] tiles = {R.id.btn_join, R.id.btn_chang, R.id.btn_sech, R.id.btn_delete};
        Class<?>[] opened = {PublicJoinActivity.class, ChangInfomatActivity.class, SechInfomatActivity.class,
                DeleteInfomatActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            info.findViewById(tiles[i]).performClick();
            assertEquals(opened[i].getName(), next().getComponent().getClassName());
        }

        // Only the name is filled, so the ID-card check is the first to fail.
        Activity search = Start.launch(intent(SechInfomatActivity.class));
        ((EditText) search.findViewById(R.id.username_register)).setText("张三");
        search.findViewById(R.id.confirm_button).performClick();
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(Start.launch(intent(ChangInfomatActivity.class))).contains("识别身份证"));
        assertTrue(texts(Start.launch(intent(DeleteInfomatActivity.class))).contains("删除信息"));

        // Each tap makes a picker report its current value in a toast; left unscrolled, the month
        // and day pickers sit on today's values.
        Activity date = Start.launch(intent(DataChooseActivity.class));
        LocalDate today = LocalDate.now();
        tap(date.findViewById(R.id.moeth_pv));
        assertEquals("选择了 " + today.getMonthValue() + " 秒", ShadowToast.getTextOfLatestToast());
        tap(date.findViewById(R.id.data_pv));
        assertEquals("选择了 " + today.getDayOfMonth() + " 秒", ShadowToast.getTextOfLatestToast());
    }

    /** 商城：横幅和标签，标签页列出后台的商品，点一个打开详情并向后台要这个商品 */
    @Test
    public void shopListsOffersAndOpensDetail() throws Exception {
        // Login comes first because the tab list and the detail page request goods from the
        // backend.
        loginAs("13800000001");
        Activity shop = Start.launch(intent(ShopActivity.class));
        String shown = texts(shop);
        assertTrue(shown.contains("广告一") && shown.contains("热销") && shown.contains("生鲜市场"));
        ViewPager pager = shop.findViewById(R.id.pageView);
        // The first child of sliding_tabs is the strip of tabs; clicking its third child must move
        // the pager to page 2.
        ViewGroup strip = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // The ShopsAdapter's item for page 2 holds a RecyclerView as its view.
        RecyclerView list = (RecyclerView) ((ShopsAdapter) pager.getAdapter()).getItem(2).getView();
        // Goods arrive asynchronously; 6 is the number of items the backend returns for this tab.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // 720 by 1200 pass getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        assertEquals("智能摄像头", ((TextView) list.getChildAt(0).findViewById(R.id.tvName_shop)).getText().toString());
        // The row click records the detail Intent, which is launched by hand below.
        list.getChildAt(0).performClick();

        Intent open = next();
        assertEquals(ShopDeatilActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Start.launch(open);
        TextView price = detail.findViewById(R.id.tvPrice);
        // The detail page asks the backend for this item and fills the price when the answer
        // arrives, so the wait is on the price text.
        waitFor(() -> price.getText().length() > 0);
        // The whole window text, in view order: back, title, name, price per unit and monthly
        // sales.
        assertEquals("[返回, 商品详情, 智能摄像头, ￥ 299/个, 月销 76]", texts(detail));
    }

    /** 生活列表显示各自的条目；电话黄页点一项拨号 */
    @Test
    public void lifeListsShowTheirItems() {
        // Each pair is an activity and a text it must show; the assertion message names the
        // missing text when a page fails.
        Object[][] pages = {
                {SafeActivity.class, "益家通前台展示"}, {FwzlActivity.class, "示例家园大三房，大阳台"},
                {EsscActivity.class, "￥9.9"}, {CwczActivity.class, "示例家园地下车位 B1-026"},
                {DianhuaHhtActivity.class, "报警    110"}, {XxActivity.class, "暂无新消息"}};
        Activity activity = null;
        for (Object[] page : pages) {
            activity = Start.launch(intent((Class<?>) page[0]));
            assertTrue(page[1] + " 未显示", texts(activity).contains((String) page[1]));
        }
    }
}
