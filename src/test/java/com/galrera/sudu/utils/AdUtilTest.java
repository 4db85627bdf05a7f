/*
 * Checks that AdUtil.loadAd on a plain activity reaches the ad's shown callback, which AdUtil logs
 * under the tag AdUtil as "onAdShown: ".
 */
package com.galrera.sudu.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galrera.sudu.constants.ConfigKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    @Test
    public void loadedAdIsShownAndItsListenerHearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtil.loadAd(activity, ConfigKey.CSJ_reback_InScreenId, false);
        // No looper idling is done, so the load and the show must both complete synchronously
        // inside loadAd for this log to exist.
        assertTrue(ShadowLog.getLogsForTag("AdUtil").stream().anyMatch(log -> log.msg.equals("onAdShown: ")));
    }
}
