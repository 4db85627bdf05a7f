/*
 * Checks under Robolectric that starting App records the screen size in App.W and App.H, makes
 * App.getContext return the app, and saves the channel "mi" under ConfigKey.APP_CHANNEL_NO. It
 * also checks that App.exitAPP finishes and removes every task the activity manager reports.
 */
package com.galrera.sudu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.sudu.constants.ConfigKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startHoldsContextScreenAndChannel() {
        // The cast holds only if the manifest names App as the application class, which
        // Robolectric then creates and starts before the test.
        App app = (App) RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, App.W);
        assertEquals(dm.heightPixels, App.H);
        assertSame(app, App.getContext());
        assertEquals("mi", SPUtils.getInstance().getString(ConfigKey.APP_CHANNEL_NO));
    }

    @Test
    public void exitAppFinishesAndRemovesEveryTask() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Two tasks are registered so the test shows that exitAPP walks all of them, not just the
        // first.
        List<ActivityManager.AppTask> tasks = List.of(ShadowAppTask.newInstance(), ShadowAppTask.newInstance());
        shadowOf(am).setAppTasks(tasks);
        App.exitAPP();
        for (ActivityManager.AppTask task : tasks) {
            assertTrue(shadowOf(task).isFinishedAndRemoved());
        }
    }
}
