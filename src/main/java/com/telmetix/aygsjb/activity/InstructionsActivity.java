package com.telmetix.aygsjb.activity;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telmetix.aygsjb.R;
import com.telmetix.aygsjb.app.Constants;
import com.telmetix.aygsjb.base.BaseActivity;

/**
 * 使用说明: the shop's usage instructions page (Constants.INSTRUCTIONS_URL) in a WebView. The
 * WebView is made here on the application context and added to the bound container, so that
 * destroying it on leaving frees it without holding on to this screen.
 */
public class InstructionsActivity extends BaseActivity {

    @BindView(R.id.webView)
    LinearLayout webViewLayout;
    private WebView mWebView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_instructions);
    }

    @Override
    protected void initData() {
        setTitle("使用说明");
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links on the page open here rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        webViewLayout.addView(mWebView);
        mWebView.loadUrl(Constants.INSTRUCTIONS_URL);
    }

    @Override
    protected void onClickLeft() {
        // Back goes back through the pages first, then leaves.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webViewLayout.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }
}
