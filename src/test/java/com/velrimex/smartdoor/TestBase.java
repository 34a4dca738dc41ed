package com.velrimex.smartdoor;

import com.velrimex.smartdoor.kehu.xwutils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.Backend;

/** 各测试的共同准备：启动替身后台，清掉上一个测试留在静态字段里的偏好文件 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class TestBase {

    protected Backend backend;

    @Before
    public void setUpApp() throws Exception {
        backend = Backend.start();
        for (String name : new String[]{"mySharedPreferences", "editor"}) {
            Field field = SharedPreferencesUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** 让主线程处理消息，直到条件成立（网络请求在后台线程，回到主线程处理） */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
