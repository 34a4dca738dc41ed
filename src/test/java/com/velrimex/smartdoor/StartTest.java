/*
 * Launches the splash screen from the launcher intent twice: the first run shows the splash image
 * before following on to the main screen, and the second run skips the image, finishes at once and
 * still reaches the main screen.
 */
package com.velrimex.smartdoor;

import android.app.Activity;
import android.content.Intent;

import com.velrimex.smartdoor.kehu.main.MainActivity;
import com.velrimex.smartdoor.kehu.xqwactivity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends TestBase {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void splashShowsOnceThenMainScreen() {
        Activity splash = Start.launch(launcher());
        assertNotNull(splash.findViewById(R.id.splash_img));
        assertEquals(MainActivity.class, Start.follow(splash).getClass());

        Activity again = Start.launch(launcher());
        // Without the image the splash screen only forwards, so it is finishing by the time launch
        // returns.
        assertNull(again.findViewById(R.id.splash_img));
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class, Start.follow(again).getClass());
    }
}
