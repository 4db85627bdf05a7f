/*
 * Holds the app's constant keys and identifiers. These are ad slot IDs grouped by ad network,
 * dotted keys for configuration-center switches and URLs, short tags naming each ad type, and the
 * shared preferences key under which App stores the store channel. Values under a dotted key are
 * looked up by that key rather than held here.
 */
package com.galrera.sudu.constants;

/**
 * 配置中心key列表
 */
public class ConfigKey {


    /**
     * Unlike the other members this field is not final, so it can be reassigned at runtime and
     * every reader sees the change.
     */
    public static String VER_AD_TAG_ID = "cf3d27d780005f5d78a913b863e7d96e";

    ///应用头条广告APPi id
    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";

    public static final String MY_APP_ID = "sudu-mi";

    //穿山甲参数 开屏广告位ID
    public static final String CSJ_SplashAdId = "887477796"; //开屏广告位ID
    public static final String CSJ_RewardVideoAdId = ""; //激励广告位
    public static final String CSJ_DrawFeedAdId = ""; //沉浸式视频
    public static final String CSJ_index_BannerId = ""; //首页 Banner
    public static final String CSJ_game_BannerId = "946136171"; //游戏 Banner
    public static final String CSJ_my_BannerId = ""; //我的 Banner
    public static final String CSJ_class_BannerId = ""; //课程 Banner
    public static final String CSJ_detail_BannerId = ""; //课程详情 Banner
    /**
     * Each interstitial placement below has its own slot ID, so a new screen or dialog needs a
     * separate entry rather than a reused value.
     */
    public static final String CSJ_rest_InScreenId = "946136155"; //列表插页
    public static final String CSJ_index_InScreenId = "946136108"; //首页插页
    public static final String CSJ_article_InScreenId = "946179097"; //文章详情插页
    public static final String CSJ_detail_InScreenId = "946179052"; //详情插页
    public static final String CSJ_manual_InScreenId = "946179059"; //设置弹框插页
    public static final String CSJ_manual_BannerId = "946179331"; //设置弹框 Banner
    public static final String CSJ_reback_InScreenId = "946136159"; //游戏返回弹框插页
    public static final String CSJ_templ_InScreenId = ""; //退出弹框插页

    //优量汇参数
    public static final String Native_CODE = "879392821189017600"; //列表
    /**
     * Splash slot of the second network group, alongside SCREEN_CODE for interstitials and
     * Native_CODE for list items.
     */
    public static final String SPLASH_CODE = "877163070521081856";
    public static final String SCREEN_CODE = "879396535056465920"; //插屏id

    /**
     * 是否开启广告
     */
    public static final String APP_AD_SWITCH = "app.ad.switch";

    /**
     * 广告类型
     */
    public static final String APP_AD_TYPE = "app.ad.type";

    /**
     * 是否开启福利页
     */
    public static final String APP_ACTIVITY_SWITCH = "app.activity.switch";

    /**
     * 是否开启充值
     */
    public static final String APP_PAY_SWITCH = "app.pay.switch";

    /**
     * 是否开启游戏
     */
    public static final String APP_GAME_SWITCH = "app.game.switch";

    /**
     * 是否开启优惠券
     */
    public static final String APP_COUPON_SWITCH = "app.coupon.switch";

    /**
     * 开屏广告
     */
    public static final String AD_SCREEN = "946f1eb4671c6cccb478ed935bb80eb2";

    /**
     * 穿山甲广告
     */
    public static final String AD_CSJ = "csjad";

    /**
     * 广点通广告
     */
    public static final String AD_GDT = "gdtad";

    /**
     * 快手广告
     */
    public static final String AD_KS = "ksad";

    /**
     * 隐私政策
     */
    public static final String APP_PRIVACY_URL = "app.privacy.url";

    /**
     * 用户协议
     */
    public static final String APP_PROTOCOL_URL = "app.protocol.url";

    /**
     * 联系我们URL
     */
    public static final String APP_CONTACT_URL = "app.contact.url";

    /**
     * Like the other app.* values this is a lookup key for the contact link, not the link itself.
     */
    public static final String APP_CONTACT_QQ_URL = "app.contact.qq.url";

    /**
     *  应用商店渠道名称
     */
    public static final String APP_CHANNEL_NO = "app_channel_no";

}
