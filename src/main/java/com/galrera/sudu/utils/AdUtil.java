/*
 * Loads a full-screen interstitial ad through the Xiaomi mediation SDK and shows it as soon as it
 * arrives. loadAd builds an MMAdConfig with fixed 1080×1920 sizes and an orientation chosen from
 * the flag, creates the interstitial for the ad id and starts loading. The load listener passes a
 * non-null ad to showAd, which attaches a listener that only logs and then displays the ad on the
 * same activity. Nothing is kept between calls, and failures are only logged.
 */
package com.galrera.sudu.utils;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class AdUtil {
    private static final String TAG = "AdUtil";

    /**
     * The activity is final so the load listener can capture it; it serves both as the insert
     * activity and as the display host.
     */
    public static void loadAd(final Activity activity, String adId, boolean isHorizontal) {
        final MMAdConfig adConfig = new MMAdConfig();
        //是否支持深度跳转
        adConfig.supportDeeplink = true;
        //设置图片(高)
        adConfig.imageHeight = 1920;
        //设置图片(宽)
        adConfig.imageWidth = 1080;
        //设置广告原生控件（高）
        adConfig.viewHeight = 1920;
        //设置广告原生控件（宽）
        adConfig.viewWidth = 1080;
        if (isHorizontal) {
            //广告方向为横向
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        } else {
            //广告方向为竖向
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }
        adConfig.setInsertActivity(activity);
        MMAdFullScreenInterstitial fullScreenAd = new MMAdFullScreenInterstitial(activity, adId);
        // onCreate is called on the new loader before load, and each call makes a fresh loader for
        // the given ad id.
        fullScreenAd.onCreate();
        fullScreenAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmAdFullScreenInterstitial) {
                // A successful callback with a null ad is treated as no fill and only logged.
                if (mmAdFullScreenInterstitial != null) {
                    showAd(activity, mmAdFullScreenInterstitial);
                } else {
                    Log.e(TAG, "加载广告失败，无广告填充");
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(final MMAdError error) {
                Log.e(TAG, "加载广告失败, " + error.toString());
            }
        });
    }

    private static void showAd(Activity activity, MMFullScreenInterstitialAd adAd) {
        // Guards direct callers; the load path already filters out null.
        if (adAd == null) {
            return;
        }
        // Every interaction callback only logs, so close, skip and render failure trigger no
        // follow-up in the app.
        adAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdShown: ");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdVideoComplete: ");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                Log.e(TAG, "onAdVideoSkipped: ");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
                Log.e(TAG, "onAdRenderFail: ");
            }
        });
        adAd.showAd(activity);
    }
}
