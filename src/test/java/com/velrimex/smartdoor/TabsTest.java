package com.velrimex.smartdoor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velrimex.smartdoor.kehu.common.activity.WebActivity;
import com.velrimex.smartdoor.kehu.dianhua.DianhuaHhtActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.CwczActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.EsscActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.FwzlActivity;
import com.velrimex.smartdoor.kehu.easylife.Activity.LlqActivity;
import com.velrimex.smartdoor.kehu.index.activity.ShopActivity;
import com.velrimex.smartdoor.kehu.login.LoginActivity;
import com.velrimex.smartdoor.kehu.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.Start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends TestBase {

    /** 主界面，切到 tab 标签 */
    private static MainActivity main(int tab) {
        MainActivity main = (MainActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(tab).performClick();
        Start.show(main);
        return main;
    }

    /** 点一下，返回它启动的界面 */
    private static Intent click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next;
    }

    private static void opens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** A8 生活标签：未登录先去登录；登录后各入口打开各自的界面，网页入口带地址和标题 */
    @Test
    public void lifeTabOpensItsPages() {
        MainActivity main = main(R.id.tab_life);
        opens(LoginActivity.class, click(main, R.id.butLLQ));
        loginAs("13800000001");
        opens(LlqActivity.class, click(main, R.id.butLLQ));
        opens(DianhuaHhtActivity.class, click(main, R.id.butHHT));
        opens(FwzlActivity.class, click(main, R.id.butFWZL));
        opens(EsscActivity.class, click(main, R.id.butESSC));
        opens(CwczActivity.class, click(main, R.id.butCWCZ));
        opens(ShopActivity.class, click(main, R.id.butZBSJ));
        Intent web = click(main, R.id.butBMFW);
        opens(WebActivity.class, web);
        assertEquals("http://tools.2345.com/m/index.htm 便民生活", web.getStringExtra("url") + " " + web.getStringExtra("webTitle"));
        web = click(main, R.id.butCXZS);
        assertEquals("http://community.example/smartdoor/travelTool.html 出行助手", web.getStringExtra("url") + " " + web.getStringExtra("webTitle"));
        Start.follow(Start.launch(web));
    }
}
