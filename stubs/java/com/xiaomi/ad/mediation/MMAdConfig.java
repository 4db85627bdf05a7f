package com.xiaomi.ad.mediation;

import android.app.Activity;

/**
 * Stand-in for the Xiaomi ad mediation SDK, which is not rebuilt here: the request settings that
 * the app fills in.
 */
public class MMAdConfig {

    public enum Orientation {
        ORIENTATION_HORIZONTAL,
        ORIENTATION_VERTICAL
    }

    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewHeight;
    public int viewWidth;
    public Orientation interstitialOrientation;

    public void setInsertActivity(Activity activity) {
    }
}
