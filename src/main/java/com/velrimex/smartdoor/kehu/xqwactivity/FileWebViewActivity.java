/*
 * Shows a page given by the launching intent in a WebView, with an optional title bar and a back
 * view that both close the screen. initData reads the extras and sets up the title bar. When the
 * network is up, it calls setWebViewInFo, which shows a loading dialog, configures the WebView,
 * installs its clients and starts loading pathurl. initData then installs a client whose
 * onPageFinished dismisses that dialog. The back key first walks the WebView history and only
 * closes the activity when there is nothing left to go back to.
 */
package com.velrimex.smartdoor.kehu.xqwactivity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velrimex.smartdoor.R;
import com.velrimex.smartdoor.kehu.xwbaseclass.BaseActivity;
import com.velrimex.smartdoor.kehu.xwutils.NetWorkUtil;
import com.velrimex.smartdoor.kehu.xwutils.ToastUtil;
import com.velrimex.smartdoor.kehu.xwview.TitleBarView;

/**
 * 加载一个文件 webview
 */
@ContentView(R.layout.activity_webview)
public class FileWebViewActivity extends BaseActivity{
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;// 标题
	
	@ViewInject(R.id.show_webView)
	WebView show_webView;
	@ViewInject(R.id.back_webView)
	TextView	back_webView;
	
	/**
	 * State filled from the intent in initData; haveBack keeps its initial true in the shown code,
	 * so the back view is shown.
	 */
	String pathurl ="";
	String titleName ="";
	boolean haveTitle =false;
	boolean haveBack =true;
	
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		// Without the extra the title bar stays hidden, and titleName is then unused.
		haveTitle = intent.getBooleanExtra("haveTitle", false);
		pathurl = intent.getStringExtra("pathurl");
		titleName = intent.getStringExtra("titleName");
		if(haveTitle){
			titlebarview.setVisibility(View.VISIBLE);
			initTitleBar(titlebarview, R.drawable.titlebar_back, -1, titleName, -1, null, null, listener);
		}else{
			titlebarview.setVisibility(View.GONE);
		}
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs
		// are not covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Without a network the WebView is never configured or loaded, and only a toast is shown.
		if(NetWorkUtil.checkNetworkAvailable(FileWebViewActivity.this)){
			setWebViewInFo();
			if(show_webView!=null){
				// This runs after setWebViewInFo, so this client replaces the one set there; its
				// only job is to dismiss the loading dialog opened in setWebViewInFo once the page
				// finishes.
				show_webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						BaseActivity.CancelCircleDialog();
					}
				});
			}
		}else{
			ToastUtil.showToast("当前网络不可用");
		}
		
		if(haveBack){
			back_webView.setVisibility(View.VISIBLE);
		}else{
			back_webView.setVisibility(View.GONE);
		}
		back_webView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	// 标题回调监听 
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			}
		}
	};
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first, for example from a second page to the first;
		// it finishes the activity only when canGoBack is false. Other keys return false and are
		// not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && show_webView.canGoBack()) {
			show_webView.goBack();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 设置网页并加载
	 */
	@SuppressWarnings("deprecation")
	private void setWebViewInFo(){
		// Opened before the load starts and dismissed by the onPageFinished client installed in
		// initData.
		showCircleDialog(this, "加载中,请稍候...");
		show_webView.getSettings().setJavaScriptEnabled(true);
		show_webView.getSettings().setDefaultTextEncodingName("UTF-8");
		show_webView.getSettings().setSupportZoom(true); // 支持缩放
		show_webView.getSettings().setBuiltInZoomControls(true); 
		// Wide viewport together with overview mode zooms the page out to fit the screen width;
		// zoom support lets the user zoom back in.
		show_webView.getSettings().setUseWideViewPort(true);
		show_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		show_webView.getSettings().setLoadWithOverviewMode(true);
		
		show_webView.setDownloadListener(new WebViewDownLoadListener());
        show_webView.addJavascriptInterface(new JavaScriptInterface(FileWebViewActivity.this), "");
        show_webView.setWebChromeClient(new MyWebChromeClient());
        // Returning true after loadUrl keeps every followed link inside this WebView instead of
        // handing it to another app.
        show_webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
        });
        show_webView.loadUrl(pathurl);
	}
	
	/**
     * 下载文件监听
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        }
    }

    /**
     * js调用android
     */
    private class JavaScriptInterface {

        public JavaScriptInterface(Context activity) {}

        @JavascriptInterface
        public void clickOnMobile(String phone) {
        }
    }

    /**
     * Each JS dialog callback only defers to the default implementation, so alert, confirm and
     * prompt behave as with a plain WebChromeClient.
     */
    final class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }
	
}
