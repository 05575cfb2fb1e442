/*
 * Shows a web page in an AgentWebView under a title bar and lets the user share it. The url, title
 * and description arrive as string extras read in initBeforeContent. initListener then styles the
 * status bar and configures and loads the WebView. loadData registers the title bar listener, so
 * its right button opens the share dialog with those three values. Page loads show and dismiss a
 * loading dialog, the back key walks the WebView history first, and onDestroy detaches and
 * destroys the WebView.
 */
package com.pribenia.stock.mvp.view.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseActivity;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.pribenia.stock.util.LoadingHelper;
import com.pribenia.stock.util.NetworkUtils;
import com.pribenia.stock.util.StatusBarUtils;
import com.pribenia.stock.util.ToastUtils;
import com.pribenia.stock.widget.AgentWebView;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.pribenia.stock.widget.titlebar.TitleBarListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 网页展示页，支持分享
 */
public class H5Activity extends BaseActivity implements TitleBarListener {
    /**
     * Extra keys for the page url, share title and share description; InfoListActivity puts them
     * into the Bundle it hands to navigateToWithData.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_DESC = "key_desc";
    @BindView(R.id.webview)
    AgentWebView mWebView;
    @BindView(R.id.title)
    TitleBar title;
    private String url;
    private String titleText;
    private String desc;

    @Override
    protected void initBeforeContent() {
        super.initBeforeContent();
        url = getStringData(KEY_URL);
        titleText = getStringData(KEY_TITLE);
        desc = getStringData(KEY_DESC);
        // A missing or blank title becomes an empty string, while a missing or blank description
        // falls back to a fixed prompt, so desc is never null when sharing.
        if (null == titleText || "".equals(titleText.trim()))
            titleText = "";

        if (null == desc || "".equals(desc.trim()))
            desc = "点击查看详情";

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        setStatusBarModeDelayed(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // Loads the url that initBeforeContent read from the extras.
        setupWebView(url);
    }

    private void setupWebView(String url) {

        //support javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);//不阻止加载网络图片

        // Wide viewport plus overview mode scales pages laid out for a wider screen down to the
        // view width; SINGLE_COLUMN asks the WebView to reflow content into one column.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the LoadingHelper dialog at page start unless isAdded reports it already
                // attached; onPageFinished dismisses it again.
                if (!LoadingHelper.newInstance("").isAdded())
                    LoadingHelper.newInstance("").show(getSupportFragmentManager(), tag);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingHelper.newInstance("").dismiss();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including link taps, is loaded in this same WebView rather
                // than passed to another app; returning true tells the WebView the url has been
                // handled here.
                view.loadUrl(url);
                return true;

            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    protected void onErrorRetry(ExceptionFragment fragment, View view) {
        super.onErrorRetry(fragment, view);
        // With no network the retry does nothing and the error fragment stays in place; otherwise
        // the stored url is reloaded and the error fragment removed.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE)
            return;

        mWebView.loadUrl(url);
        removeErrorFragment(fragment);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        // Registers this activity for title bar clicks, which routes the right button to
        // onRightClick and its share dialog.
        title.setOnTitleBarListener(this);


    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The share card uses the title, the description and the page url, with defaults applied
        // in initBeforeContent. Only the result and error callbacks show a toast; start and cancel
        // are silent.
        showShareDialog(this, titleText, desc, url, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(H5Activity.this, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.show(H5Activity.this, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history, and finishes the
        // activity once there is none. Keys other than back are handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) { //返回上个页面
                mWebView.goBack();
                return true;
            }
            finish(); //退出webview
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //销毁Webview
    @Override
    protected void onDestroy() {
        // Clears both clients and JavaScript, then removes the WebView from its parent before
        // destroying it and nulling the field. The cast assumes the WebView is still attached to a
        // ViewGroup.
        if (mWebView != null) {
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
