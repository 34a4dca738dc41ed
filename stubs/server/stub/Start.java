// 启动器：代替手机做宿主的那部分。先启动替身服务器，再在 Robolectric 下从启动页启动应用；
// 对到达的每个界面打印类名和可见文字，并把截图存到 target/screens/。启动两次：第一次有启动页，第二次直接进主界面，
// 再依次切到主界面的七个标签。
package stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrimex.smartdoor.kehu.main.MainActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Under Robolectric, startActivity only records the Intent and opens nothing, so follow takes each
 * recorded Intent and launches the screen itself. main must start Backend before JUnitCore runs
 * this class, and it exits with 0 only when the test passes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private static int shot;

    public static void main(String[] args) throws Exception {
        Backend.start();
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        System.out.println("== 第一次启动");
        follow(launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)));
        System.out.println("== 第二次启动");
        Activity main = follow(launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)));
        System.out.println("== 主界面的七个标签");
        for (int i = 0; i < 7; i++) {
            ((MainActivity) main).chageFragment(i);
            show(main);
        }
    }

    /** 按 Intent 启动一个界面（Robolectric 中系统的那部分），展示它，并返回它 */
    public static Activity launch(Intent intent) {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        show(activity);
        return activity;
    }

    /** 等界面的延时走完，依次启动它要启动的界面，直到不再启动新界面；返回最后一个 */
    public static Activity follow(Activity activity) {
        // A device has no cap on a chain of screens, but here at most ten launches are followed
        // per call. Each round moves the main looper five seconds ahead so that posted delays run.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
        return activity;
    }

    /** 打印界面的类名和可见文字，并保存截图 */
    public static void show(Activity activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("[界面] " + activity.getClass().getName() + (activity.isFinishing() ? "（已结束）" : ""));
        System.out.println("  文字: " + texts(root));
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("  截图: " + file);
            } catch (Exception e) {
                System.out.println("  截图失败: " + e);
            }
        }
    }

    /** 视图树里所有可见的文字 */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (!view.isShown()) {
            return list;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
