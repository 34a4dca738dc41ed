/*
 * Sets up each Robolectric test in this package. setUpApp starts the backend, drops
 * SharedPreferencesUtil's cached handles so they are rebuilt for the current application, then
 * resyncs Global. loginAs writes a seeded user into Global and the preferences, and waitFor pumps
 * the main looper while background requests finish.
 */
package com.velrimex.smartdoor;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.velrimex.library.utils.Global;
import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.Backend;

/** 各测试的共同准备：启动替身后台，清掉上一个测试留在静态字段里的偏好文件 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class TestBase {

    /**
     * Assigned in setUpApp; tests read its tokens map to see whether a token is still valid.
     */
    protected Backend backend;

    @Before
    public void setUpApp() throws Exception {
        backend = Backend.start();
        // Nulling both static fields makes the next getInstance build new handles; a renamed field
        // makes getDeclaredField throw and setup fails.
        for (String name : new String[]{"mySharedPreferences", "editor"}) {
            Field field = SharedPreferencesUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Application.onCreate 的 Global.sync 读的还是上一个测试的偏好：按本测试的重新读一遍
        Global.sync(RuntimeEnvironment.getApplication());
    }

    /** 以种子数据里的用户身份登录（相当于登录页成功后保存的状态），返回令牌 */
    protected String loginAs(String mblNo) {
        JSONObject user = backend.user(mblNo);
        Context context = RuntimeEnvironment.getApplication();
        Global.tokenId = backend.issueToken(user);
        Global.userId = user.getString("userId");
        Global.mblNo = mblNo;
        Global.save(context);
        SharedPreferences.Editor editor = SharedPreferencesUtil.getInstance(context).edit();
        editor.putString("z_user_id", user.getString("userId"));
        editor.putString("z_mobile", mblNo);
        // Stored with a z_ prefix, e.g. nickname as z_nickname.
        for (String key : new String[]{"addr", "seqNum", "citizenIdNo", "gender", "nickname", "ethnicity", "img_URL", "role"}) {
            editor.putString("z_" + key, user.getString(key));
        }
        // commit writes before returning, so the values are in place before a screen launches.
        editor.commit();
        return Global.tokenId;
    }

    /** 让主线程处理消息，直到条件成立（网络请求在后台线程，回到主线程处理） */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of 25 ms, about 15 s, then it returns without failing; callers assert
        // afterwards, so a timeout shows as a failed assertion.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // A last idle runs whatever the final response posted, even when the condition already
        // held.
        ShadowLooper.idleMainLooper();
    }
}
