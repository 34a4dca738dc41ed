/*
 * Robolectric tests that drive the property-service screens against the stub backend. Each test
 * launches an activity through Start.launch, acts on its views, waits on asynchronous answers with
 * waitFor, then checks list rows, toasts, dialogs and the next started activity. Helpers flatten a
 * row's text views into "a|b" strings, tap the list footer to page, and answer the gallery, camera
 * and crop requests by feeding results back through ShadowActivity. Failure cases put null into
 * the backend's private api table for one endpoint and restore the old entry in a finally block,
 * so later tests see the original handler.
 */
package com.velrimex.smartdoor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.kehu.common.activity.XiaoxiAcitivity;
import com.velrimex.smartdoor.kehu.common.activity.XiaoxiDescActivity;
import com.velrimex.smartdoor.kehu.dianhua.DianhuaZtwyActivity;
import com.velrimex.smartdoor.kehu.grzx.Activity.MyRepairActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.CxjfActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.MapActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.RepairActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.TsActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.WyfcActivity;
import com.velrimex.smartdoor.kehu.wy.Activity.ZyhActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.HouseManagerTaxActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MaintainListActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MaintainWYActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MarketPublicMessActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.MessgeSystemDetailsActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.NomalThinksActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.PublicJoinActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.TeiXinServersActivity;
import com.velrimex.smartdoor.kehu.xwutils.HttpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import com.android.volley.NetworkDispatcher;

import stub.Backend;
import stub.Start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PropertyTest extends TestBase {

    /**
     * Builds an explicit intent against the Robolectric application for the given class and
     * returns the activity that Start.launch brings up, ready for view lookups.
     */
    private static Activity launch(Class<? extends Activity> screen) {
        return Start.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Takes the next start the application recorded, so every call consumes one entry; calls must
     * follow the order of the clicks that started the screens.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** 下一个启动的界面是 screen */
    private static Intent opened(Class<?> screen) {
        Intent intent = next();
        // Compares by class name, because the intent's component only carries the name of the
        // target class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity a, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 列表第 i 行（含头部）里的文字 */
    private static String row(ListView list, int i) {
        // Passing null as convertView makes the adapter inflate a fresh row, so the text reflects
        // the adapter's data for that position whatever is laid out on screen.
        return texts(list.getAdapter().getView(i, null, list));
    }

    /**
     * Walks the view tree depth first; a TextView, which includes buttons and edit fields, yields
     * its own text, and any other non-group view yields "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            // Adds "|" only between non-empty parts, so children "A", "", "B" give "A|B"; an empty
            // TextView leaves no trace in the result.
            all.append(all.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return all.toString();
    }

    /** 点列表尾部的“加载更多” */
    private static void loadMore(ListView list) {
        // The footer is the adapter's last position, and its first child must read the load-more
        // label before it is clicked, or the assertion fails.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("加载更多", ((TextView) footer.getChildAt(0)).getText().toString());
        footer.getChildAt(0).performClick();
    }

    /** 后台的接口表：把一个接口换成 null，它就应答 404（请求失败） */
    @SuppressWarnings("unchecked")
    private Map<String, Backend.Api> apis() throws Exception {
        // Reads the private "apis" map of the base class's backend instance through reflection;
        // Map.put returns the previous entry, which callers keep for restoring.
        Field field = Backend.class.getDeclaredField("apis");
        field.setAccessible(true);
        return (Map<String, Backend.Api>) field.get(backend);
    }

    @Test
    public void servicesHubShowsLatestNoticesAndOpensServices() throws Exception {
        loginAs("13800000001");
        Activity hub = launch(TeiXinServersActivity.class);
        ListView list = hub.findViewById(R.id.home_list);
        // XListView 自己的头部 + 轮播头部 + 最新 5 条公告 + 尾部
        waitFor(() -> list.getAdapter().getCount() == 8);
        // Position 2 is the first notice, after the list's own header and the carousel header.
        assertTrue(row(list, 2).startsWith("冬季供暖开始通知|2026-12-01 09:00:00"));

        // Position 3 is the second notice row; its id must arrive at the detail screen as the
        // noticeId extra.
        list.performItemClick(null, 3, 0);
        assertEquals("n11", opened(MessgeSystemDetailsActivity.class).getStringExtra("noticeId"));
        // Each button must start exactly the named screen, and opened checks the starts in the
        // order the clicks happened.
        hub.findViewById(R.id.btn_hwwx).performClick();
        opened(MaintainWYActivity.class);
        hub.findViewById(R.id.btn_xqgg).performClick();
        opened(MarketPublicMessActivity.class);
        hub.findViewById(R.id.btn_lxwy).performClick();
        assertEquals("联系物业", opened(NomalThinksActivity.class).getStringExtra("NOMALTITLE"));
    }

    /** 在弹出的选择列表里点第 position 行（含列表头部） */
    private static void pick(int position) {
        // A null view in performItemClick still reaches the list's item-click listener as a tap
        // would, and the position counts the header rows.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(R.id.window_list)).performItemClick(null, position, 0);
    }

    @Test
    public void repairRequestUploadsThePhotoThenStoresTheRequest() throws Exception {
        String token = loginAs("13800000001");
        Activity form = launch(MaintainWYActivity.class);
        form.findViewById(R.id.but_bxsx).performClick();
        pick(2);
        form.findViewById(R.id.but_bxsxchild).performClick();
        pick(3);
        ((TextView) form.findViewById(R.id.bcms_edittext)).setText("外墙渗水，墙皮脱落");
        // The stored record is later expected to read isPublic true.
        form.findViewById(R.id.yes_but).performClick();

        // 从相册选一张，裁剪界面交回 200x200 的图
        form.findViewById(R.id.img_baoxiu1).performClick();
        // Item 1 of the image-source dialog leads to a gallery pick; the screen then starts two
        // activities for result in turn, the gallery and the crop screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity shadow = shadowOf(form);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        // The crop answer carries the bitmap under the "data" extra, which is how this form
        // receives the cut image.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // 第二张：裁剪界面没交回图片
        form.findViewById(R.id.img_baoxiu2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        // The crop screen is cancelled for the second image, so only one photo is expected in the
        // stored record.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());

        form.findViewById(R.id.confirm_updata).performClick();
        // Checked right after the click and before any waiting, to show the dialog stays up while
        // the submit is in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // 等待框一直到提交有了结果
        waitFor(form::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("报修已提交", ShadowToast.getTextOfLatestToast());

        // Reads the first page of this user's records straight from the backend; index 0 of the
        // list holds the request just made.
        String answer = HttpUtil.sendPost("https://repair-server.example:9099/app/repair/list",
                "{\"tokenId\":\"" + token + "\",\"pageNum\":0,\"pageSize\":10}", null);
        JSONObject latest = JSON.parseObject(answer).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("渗漏水外墙", latest.getString("repairItem"));
        assertEquals("外墙渗水，墙皮脱落", latest.getString("repairDetail"));
        assertEquals(Boolean.TRUE, latest.getBoolean("isPublic"));
        JSONArray photos = JSON.parseArray(latest.getString("photos"));
        assertEquals(1, photos.size());
        // 存下的正是界面保存并上传的那张图
        File[] saved = new File(Environment.getExternalStorageDirectory(), "maintainimg1").listFiles();
        // Sorting makes the choice of the last entry independent of the order the file system
        // lists the files in.
        Arrays.sort(saved);
        try (InputStream in = new URL(photos.getString(0)).openStream()) {
            // The bytes served at the photo's address must equal the file the form saved, proving
            // the upload sent that file unchanged.
            assertArrayEquals(Files.readAllBytes(saved[saved.length - 1].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void repairRecordsAreTheUsersOwnNewestFirstInPages() throws Exception {
        String token = loginAs("13800000031");
        // Twelve records, and only the twelfth is public, because i == 12 turns into the string
        // "true".
        for (int i = 1; i <= 12; i++) {
            HttpUtil.sendPost("https://repair-server.example:9099/app/repair/add", "{\"tokenId\":\"" + token
                    + "\",\"repairItem\":\"门窗" + i + "\",\"repairDetail\":\"坏了\",\"isPublic\":\"" + (i == 12) + "\"}", null);
        }
        Activity records = launch(MaintainListActivity.class);
        ListView list = records.findViewById(R.id.home_list);
        // Twelve adapter rows are one header, a first page of ten records and the footer; newest
        // first puts record 12 at row 1 and record 3 at row 10.
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertTrue(row(list, 1), row(list, 1).startsWith("报修事项：门窗12|报修状态：未处理|是否是公共区域：是|报修时间："));
        assertTrue(row(list, 10).startsWith("报修事项：门窗3|"));

        // 后台出错：“正在加载...”收起，再点取的仍是第二页
        Backend.Api api = apis().put("app/repair/list", null);
        try {
            loadMore(list);
            waitFor(() -> row(list, 11).equals("加载更多"));
            assertEquals("加载更多", row(list, 11));
        } finally {
            apis().put("app/repair/list", api);
        }
        loadMore(list);
        // The retry fetches the second page, whose two records, 2 and 1, bring the count to
        // fourteen with record 1 at row 12.
        waitFor(() -> list.getAdapter().getCount() == 14);
        assertTrue(row(list, 12).startsWith("报修事项：门窗1|"));
    }

    @Test
    public void noticesArePagedAndOpenTheirDetail() throws Exception {
        loginAs("13800000001");
        Activity notices = launch(MarketPublicMessActivity.class);
        ListView list = notices.findViewById(R.id.home_list);
        // Same row shape as the repair list: one header, ten notices and the footer; paging adds
        // two more notices.
        waitFor(() -> list.getAdapter().getCount() == 12);
        loadMore(list);
        waitFor(() -> list.getAdapter().getCount() == 14);
        assertTrue(row(list, 12).startsWith("业主大会召开通知|2026-07-15"));

        list.performItemClick(null, 12, 0);
        // The item click only records the start, so the detail screen is launched from that intent
        // to render it.
        Activity detail = Start.launch(next());
        // The body text arrives asynchronously, so the test waits for it before reading the title
        // and time.
        waitFor(() -> text(detail, R.id.messg).length() > 0);
        assertEquals("业主大会召开通知", text(detail, R.id.gg_name));
        assertEquals("发布时间:2026-07-15 09:00:00", text(detail, R.id.gg_time));
        assertTrue(text(detail, R.id.messg).startsWith("7月20日晚7点"));
    }

    @Test
    public void tenantsAreListedSearchedOpenedAndDeleted() throws Exception {
        loginAs("13800000001");
        Activity tenants = launch(HouseManagerTaxActivity.class);
        ListView list = tenants.findViewById(R.id.home_list);
        // 两个头部（XListView 自己的 + 查询栏）+ 两位租客 + 尾部
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("姓名：李四|手机号码：13900000011", row(list, 2));
        assertEquals("姓名：王芳|手机号码：13900000012", row(list, 3));

        TextView search = tenants.findViewById(R.id.sech_edittext);
        // A ten-digit number is refused with a toast, before any search happens.
        search.setText("1390000001");
        tenants.findViewById(R.id.sech_button).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        search.setText("13900000012");
        tenants.findViewById(R.id.sech_button).performClick();
        // A matching search leaves both headers, one tenant and the footer.
        assertEquals(4, list.getAdapter().getCount());

        list.performItemClick(null, 2, 0);
        Activity detail = Start.launch(next());
        waitFor(() -> text(detail, R.id.z_name).length() > 0);
        assertEquals("姓名:王芳", text(detail, R.id.z_name));
        assertEquals("家庭角色:女儿", text(detail, R.id.z_jtjs));

        // 长按：删除信息
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Waits for both the toast and the reloaded row, since the list refreshes only after the
        // delete answer.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !row(list, 2).contains("王芳"));
        assertEquals("姓名：李四|手机号码：13900000011", row(list, 2));
        search.setText("13900000012"); // 删掉的租客查不到了
        tenants.findViewById(R.id.sech_button).performClick();
        assertEquals("没有该租客信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenantRowsShowOnlyTheirOwnTenantAndAFailedRefreshStops() throws Exception {
        String token = loginAs("13800000071");
        // The second tenant is added with no nickname, to test row reuse below.
        for (String tenant : new String[]{"\"nickname\":\"赵六\",\"mobile\":\"13912340071\"", "\"mobile\":\"13912340072\""}) {
            HttpUtil.sendPost("https://tenant-api.example:9099/app/tenant/add", "{\"tokenId\":\"" + token + "\"," + tenant + "}", null);
        }
        launch(HouseManagerTaxActivity.class);
        // Counts live Volley dispatcher threads after one launch; an equal count after the second
        // launch shows no extra request queue started its own dispatchers.
        long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        Activity tenants = launch(HouseManagerTaxActivity.class);
        // 再开一次租客页，不多出一组请求线程
        assertEquals(dispatchers, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
        ListView list = tenants.findViewById(R.id.home_list);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // 复用的行换成没有姓名的租客：不留上一位的姓名
        View recycled = list.getAdapter().getView(2, null, list);
        assertEquals("姓名：赵六|手机号码：13912340071", texts(recycled));
        // Hands the row built for position 2 back as convertView for position 3; since texts skips
        // empty text views, the expected string shows the reused row's name field was cleared.
        assertEquals("手机号码：13912340072", texts(list.getAdapter().getView(3, recycled, list)));

        // 下拉刷新时后台出错：“正在刷新...”收起
        View refreshing = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        Backend.Api api = apis().put("app/tenant/list", null);
        try {
            long t = SystemClock.uptimeMillis();
            // Synthesises a drag: down at y 10, move and release at y 300, all at x 10 with one
            // timestamp, a pull long enough to start a refresh.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
                list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
            }
            // Read right after release, before the failing request has been answered.
            assertEquals("正在刷新...", ((TextView) refreshing).getText().toString());
            waitFor(() -> refreshing.getVisibility() == View.GONE);
            assertEquals(View.GONE, refreshing.getVisibility());
        } finally {
            apis().put("app/tenant/list", api);
        }
    }

    /** 账户测试的图片：身份证正面（图里带着印的字）、身份证头像、本人头像 */
    private static byte[] image(String name) throws Exception {
        // Images come from the test classpath under /account/; an absent name makes
        // getResourceAsStream return null and readAllBytes throw.
        try (InputStream in = PropertyTest.class.getResourceAsStream("/account/" + name)) {
            return in.readAllBytes();
        }
    }

    /** 相机：把图存到界面要求的位置，返回“拍好了” */
    private static void camera(Activity a, byte[] image) throws Exception {
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        // The screen names the target file in the capture intent's EXTRA_OUTPUT, so the image is
        // written there and the result carries no data.
        File file = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Parent folders may not exist yet in the test file system, so they are created before
        // writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), image);
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /** 点图片拍照，再经裁剪返回 */
    private static void photo(Activity a, int id, byte[] image) throws Exception {
        a.findViewById(id).performClick();
        camera(a, image);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop answer is a blank 29x41 bitmap; the captured file, not this bitmap, holds the
        // image content.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data",
                Bitmap.createBitmap(29, 41, Bitmap.Config.ARGB_8888)));
    }

    /** 本人头像放大成 1200x1200 并加一点噪点：一张超过 950KB、要先压缩再上传的照片 */
    private static byte[] bigPhoto() throws Exception {
        BufferedImage big = new BufferedImage(1200, 1200, BufferedImage.TYPE_INT_RGB);
        big.createGraphics().drawImage(ImageIO.read(new ByteArrayInputStream(image("face_me.png"))), 0, 0, 1200, 1200, null);
        Random noise = new Random(5);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1200; x++) {
                for (int band = 0; band < 3; band++) {
                    // nextInt(17) gives 0 to 16, so each channel moves by -8 to +8, clamped to
                    // 0..255; the fixed seed 5 makes the bytes the same every run, and the noise
                    // keeps PNG compression from shrinking the file.
                    int v = big.getRaster().getSample(x, y, band) + noise.nextInt(17) - 8;
                    big.getRaster().setSample(x, y, band, Math.max(0, Math.min(255, v)));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(big, "png", out);
        return out.toByteArray();
    }

    @Test
    public void addedTenantIsCheckedByIdAndFaceAndThenListed() throws Exception {
        loginAs("13800000061");
        Activity tenants = launch(HouseManagerTaxActivity.class);
        ListView list = tenants.findViewById(R.id.home_list);
        // The title bar's right button opens the add-tenant screen, whose own right button starts
        // ID-card recognition.
        tenants.findViewById(R.id.textRight).performClick();
        Activity join = Start.launch(next());

        join.findViewById(R.id.textRight).performClick(); // 识别身份证
        camera(join, image("idcard.png"));
        waitFor(() -> text(join, R.id.yourname).equals("李四"));
        assertEquals("110105198805126014", text(join, R.id.yousenfennumber));
        assertEquals("1988-05-12", text(join, R.id.youyeasr));
        assertEquals("汉", text(join, R.id.minz));

        byte[] head = bigPhoto();
        // 950 * 1024 is 972800 bytes, the size this photo must reach.
        assertTrue(head.length >= 950 * 1024);
        photo(join, R.id.usershenfen_img, image("face_id.png"));
        photo(join, R.id.userheard_img, head);
        // The match toast appears only after both the ID portrait and the face photo are in.
        waitFor(() -> "匹配成功".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) join.findViewById(R.id.youphonenumber)).setText("13912340061");
        join.findViewById(R.id.youshuorupepo).performClick();
        pick(2);
        join.findViewById(R.id.youjiatjshe).performClick();
        pick(1);
        assertEquals("租客", text(join, R.id.youshuorupepo));
        join.findViewById(R.id.btn_postmsm).performClick();
        waitFor(join::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // 租客列表收到广播后刷新
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("姓名：李四|手机号码：13912340061", row(list, 2));
        list.performItemClick(null, 2, 0);
        Activity detail = Start.launch(next());
        waitFor(() -> text(detail, R.id.z_sfzcode).length() > 0);
        assertEquals("身份证号:110105198805126014", text(detail, R.id.z_sfzcode));
        assertEquals("家庭角色:男主人", text(detail, R.id.z_jtjs));
        // 头像是压缩后上传的
        String url = JSON.parseObject(HttpUtil.sendPost("https://server.example:9099/app/tenant/get", "{\"tokenId\":\""
                + Global.tokenId + "\",\"tenantUserId\":\"" + backend.user("13912340061").getString("userId") + "\"}", null)).getString("img_URL");
        try (InputStream in = new URL(url).openStream()) {
            // Less than half the original size shows the form compressed the photo before
            // uploading it.
            assertTrue(in.readAllBytes().length < head.length / 2);
        }
    }

    @Test
    public void tenantFormRefusesABadIdNumberOrPhone() {
        loginAs("13800000001");
        Activity form = launch(PublicJoinActivity.class);
        ((TextView) form.findViewById(R.id.yourname)).setText("赵六");
        ((TextView) form.findViewById(R.id.yousenfennumber)).setText("450103199811230021");
        ((TextView) form.findViewById(R.id.youphonenumber)).setText("13912345678");
        form.findViewById(R.id.btn_postmsm).performClick();
        // The two ID numbers differ only in their last character; the first is refused.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.yousenfennumber)).setText("450103199811230029");
        ((TextView) form.findViewById(R.id.youphonenumber)).setText("1391234567");
        form.findViewById(R.id.btn_postmsm).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the form open.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void communityMessagesRefreshAndOpenTheirText() throws Exception {
        Activity xiaoxi = launch(XiaoxiAcitivity.class);
        RecyclerView recycler = xiaoxi.findViewById(R.id.recyclerView_xiaoxi);
        // This screen fills its six items without waiting on any request.
        assertEquals(6, recycler.getAdapter().getItemCount());
        assertEquals("消息通知", text(xiaoxi, R.id.tvTitle));

        SwipeRefreshLayout swipe = xiaoxi.findViewById(R.id.swipeRefreshLayout);
        // Sets the spinner first, then calls the private listener the layout would call on
        // release, so the test can watch the screen clear it.
        swipe.setRefreshing(true);
        // 下拉松手时 SwipeRefreshLayout 调用的监听器
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertTrue(!swipe.isRefreshing());

        // The first laid-out item opens its text in the detail screen.
        recycler.getChildAt(0).performClick();
        Activity desc = Start.launch(opened(XiaoxiDescActivity.class));
        assertTrue(text(desc, R.id.tv_main).startsWith("天猫双十一购物节"));
    }

    @Test
    public void propertyPagesShowTheirContent() {
        Activity map = launch(MapActivity.class);
        assertEquals(7, ((RecyclerView) map.findViewById(R.id.recyclerView_map)).getAdapter().getItemCount());
        // Start.texts flattens the whole window, so the check finds the text wherever the page
        // shows it.
        assertTrue(Start.texts(map.getWindow().getDecorView()).contains("韵达快递：26栋一楼"));

        assertTrue(Start.texts(launch(CxjfActivity.class).getWindow().getDecorView()).contains("查询缴费"));
        assertTrue(Start.texts(launch(ZyhActivity.class).getWindow().getDecorView()).contains("找优惠"));
        assertTrue(Start.texts(launch(TsActivity.class).getWindow().getDecorView()).contains("晨光园区服务"));
        assertTrue(launch(WyfcActivity.class).findViewById(R.id.wyfcIm).isShown());
        Activity mine = launch(MyRepairActivity.class);
        assertEquals(9, ((RecyclerView) mine.findViewById(R.id.MyreapirrecyclerView)).getAdapter().getItemCount());

        Activity repair = launch(RepairActivity.class);
        // Each of the repair page's two buttons must open its screen, checked in click order.
        repair.findViewById(R.id.butRepairAdd).performClick();
        opened(MaintainWYActivity.class);
        repair.findViewById(R.id.butRepairList).performClick();
        opened(MaintainListActivity.class);

        assertTrue(Start.texts(launch(DianhuaZtwyActivity.class).getWindow().getDecorView()).contains("0771-5566888"));
    }
}
