/*
 * Shows a titled web page that comes either from a bundled asset or from a URL fetched from a
 * remote config service. After the layout is set, initView reads the "title" and "configKey"
 * extras. The key "ly" loads the local privacy asset directly. Any other key goes to
 * getWebViewUrl, whose request goes through getData; a successful response is parsed into a
 * ConfigBean, and its first entry's value is handed to setData, which configures the WebView and
 * loads the page. One PromptDialog is shared by the request callbacks and the page client to show
 * loading.
 */
package com.galrera.sudu.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galrera.sudu.BuildConfig;
import com.galrera.sudu.R;
import com.galrera.sudu.bean.ConfigBean;
import com.galrera.sudu.bean.ReqConfig;
import com.galrera.sudu.constants.ConfigKey;
import com.galrera.sudu.utils.DeviceUtils;
import com.galrera.sudu.utils.StatusBarUtil;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView ivBack;
    /**
     * Stays blank until setData runs, so a failed or empty config lookup leaves an empty page.
     */
    private WebView webCommonView;
    /**
     * Shown while the config request runs and on every page start; dismissed on response, error,
     * validation failure or page finish.
     */
    private PromptDialog promptDialog;
    private TextView titleView;
    private String TAG = WebViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        // Must follow setContentView, because initView looks up views in that layout.
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        // Exceptions while reading extras are printed and swallowed, leaving the title default and
        // the page empty.
        try {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // Only "ly" skips the network; null or any other value is sent as the lookup keyword,
            // and a null or empty one makes getData throw before any request.
            String configKey = getIntent().getStringExtra("configKey");
            if ("ly".equals(configKey)) {
                setData("file:///android_asset/ly_privacy.html");
            } else {
                getWebViewUrl(configKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setData(String url) {
        // The client is installed before loadUrl so the first page also triggers the loading
        // dialog.
        webCommonView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView; returning true tells WebView the
                // navigation was handled here.
                view.loadUrl(url);
                return true;
            }

            //开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Fires for each page, including followed links, so the dialog reappears on every
                // navigation.
                promptDialog.showLoading("加载中...");
            }

            //结束加载
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promptDialog.dismiss();
            }

        });
        WebSettings webSettings = webCommonView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以被显示的屏幕控制
        webSettings.setUseWideViewPort(true);
        //设置默认为屏幕宽度适应
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);  //不支持缩放
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);  //隐藏原生的缩放控件
        webSettings.setAllowFileAccess(true);
        //DOM Storage  enabling DOM storage API for localStorage
        webSettings.setDomStorageEnabled(true);
        //database enabling database storage API for localStorage
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in the app's private cache directory.
        String appCacheDir = getCacheDir().getAbsolutePath();
        //设置Application caches 缓存目录
        webSettings.setAppCachePath(appCacheDir);
        //允许从网络加载资源
        webSettings.setBlockNetworkLoads(false);

        webSettings.setJavaScriptEnabled(true); //支持javascript
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setDomStorageEnabled(true);
        webCommonView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Closes the screen instead of stepping back through the WebView's history, so back never
        // returns to a previously followed link.
        supportFinishAfterTransition();
    }

    /**
     * Builds the lookup request from the device app id, the stored channel (default "huawei") and
     * the build version name.
     */
    private void getWebViewUrl(String keyword) {
        try {
            // The dialog is shown before validation, so each exit path below has to dismiss it.
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId(DeviceUtils.getMyAppId());
            reqConfig.setChannelNumber(SPUtils.getInstance().getString(ConfigKey.APP_CHANNEL_NO, "huawei"));
            reqConfig.setAppCode(BuildConfig.VERSION_NAME);
            reqConfig.setKeyword(keyword);
            getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.e(TAG, "error:" + e.getMessage());

                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    Log.e(TAG, "resp:" + response);
                    Gson gson = new Gson();
                    ConfigBean configBean;
                    try {
                        configBean = gson.fromJson(response, ConfigBean.class);
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is routed to onError with a null Call, which dismisses
                        // the dialog and logs the parse message.
                        onError(null, e, id);
                        return;
                    }
                    // Only the first config entry is used; a null or empty list ends silently with
                    // nothing loaded.
                    if (configBean != null && configBean.getData() != null && configBean.getData().size() > 0) {
                        setData(configBean.getData().get(0).getConfigValue());
                    }
                }
            });
        } catch (Exception e) {
            // Reached when getData rejects the request during validation; nothing is logged.
            promptDialog.dismiss();
        }
    }

    /**
     * @param reqConfig 请求参数
     * @param callback
     */
    public static void getData(ReqConfig reqConfig, StringCallback callback) throws Exception {
        // A null request, an empty appId or an empty keyword throws before any network call is
        // made.
        if (reqConfig == null) {
            throw new Exception("请求参数不能为空");
        }
        if (StringUtils.isEmpty(reqConfig.getAppId())) {
            throw new Exception("appId不能为空");
        }
        if (StringUtils.isEmpty(reqConfig.getKeyword())) {
            throw new Exception("keyWords不能为空");
        }
        // Sends a GET request with four query parameters and a token header. An empty appCode
        // falls back to the installed app's version name, an empty channel to "xiaomi", and a
        // missing token to an empty string. The result reaches the callback asynchronously.
        OkHttpUtils.get().url("http://api.example:8088/api/config/list")
                .addParams("app_id", StringUtils.isEmpty(reqConfig.getAppId()) ? DeviceUtils.getMyAppId() : reqConfig.getAppId())
                .addParams("config_key", StringUtils.isEmpty(reqConfig.getKeyword()) ? "" : reqConfig.getKeyword())
                .addParams("app_code", StringUtils.isEmpty(reqConfig.getAppCode()) ? AppUtils.getAppVersionName() : reqConfig.getAppCode())
                .addParams("channel_number", StringUtils.isEmpty(reqConfig.getChannelNumber()) ? "xiaomi" : reqConfig.getChannelNumber())
                .addHeader("token", StringUtils.isEmpty(reqConfig.getToken()) ? "" : reqConfig.getToken()).build()
                .execute(callback);
    }
}
