/*
 * Opens a single WebView screen whose title and address come from the starting Intent.
 */
package com.velrimex.smartdoor.kehu.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

/**
 * 网页：打开调用者传来的地址（extra "url"），标题为 extra "webTitle"；页内链接留在本页打开
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llq);
        WebView mWebView = (WebView) findViewById(R.id.webview);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("webTitle"));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The client is set before the first load, so links on the first page are caught too.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
