package com.galrera.sudu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.galrera.sudu.constants.ConfigKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startHoldsContextScreenAndChannel() {
        App app = (App) RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, App.W);
        assertEquals(dm.heightPixels, App.H);
        assertSame(app, App.getContext());
        assertEquals("mi", SPUtils.getInstance().getString(ConfigKey.APP_CHANNEL_NO));
    }
}
