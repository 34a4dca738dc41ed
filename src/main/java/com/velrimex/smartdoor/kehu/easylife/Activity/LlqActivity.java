/*
 * Opens a WebView on one fixed community page, sets the title text and keeps every link the page
 * follows inside the same WebView. onCreate binds both views and then calls addAction, which must
 * run after findViewById because it uses both fields.
 */
package com.velrimex.smartdoor.kehu.easylife.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrimex.smartdoor.R;

public class LlqActivity extends AppCompatActivity {

    private WebView mWebView;
    private TextView tvTitle;
    private String mtitle;
    private View rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llq);
        mWebView= (WebView) findViewById(R.id.webview);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        addAction();
    }

    private void addAction(){
        // 页面内链接继续在本 WebView 中打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells WebView that the app handled the navigation itself, here by
                // loading the URL into this same view.
                return true;
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        String url = "http://community.example/smartdoor/neighborhood.html";
        tvTitle.setText("邻里圈");
        mWebView.loadUrl(url);
    }

}
