/*
 * Opens a URL passed in the launching Intent inside an embedded WebView, with an optional title
 * bar and a back text view. initData reads the extras "haveTitle", "pathurl" and "titleName". If
 * the network is up, setWebViewInFo configures the WebView, shows a loading dialog and starts
 * loading, and a client set right after it cancels that dialog when the page finishes. The
 * hardware back key first steps back through the WebView history and closes the activity once
 * there is none.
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

/***
 * 展示网页时调用
 ***/
@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {
	@ViewInject(R.id.titleBarView1)
	TitleBarView titlebarview;

	@ViewInject(R.id.show_webView)
	WebView show_webView;
	@ViewInject(R.id.back_webView)
	TextView back_webView;
	String pathurl = "";
	String titleName = "";
	boolean haveTitle = false;
	boolean haveBack = false;

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing "haveTitle" extra defaults to false, which hides the title bar; pathurl and
		// titleName are null when their extras are absent.
		haveTitle = intent.getBooleanExtra("haveTitle", false);
		pathurl = intent.getStringExtra("pathurl");
		titleName = intent.getStringExtra("titleName");
		if (haveTitle) {
			titlebarview.setVisibility(View.VISIBLE);
			initTitleBar(titlebarview, R.drawable.titlebar_back, -1, titleName,
					-1, null, null, listener);
		} else {
			titlebarview.setVisibility(View.GONE);
		}

		// 设置输入法
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Without a network, setWebViewInFo is skipped entirely, so no dialog is shown and nothing
		// is loaded; only the toast appears.
		if (NetWorkUtil.checkNetworkAvailable(this)) {
			setWebViewInFo();
			if (show_webView != null) {
				// A WebView keeps a single WebViewClient, so this one replaces the client set
				// inside setWebViewInFo. It is set just after loadUrl has been called, and its
				// onPageFinished dismisses the dialog opened there.
				show_webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						// 加载完毕取消对话框
						CancelCircleDialog();
					}
				});
			}
		} else {
			ToastUtil.showToast("当前网络不可用");
		}

		// ---------设置返回键---------
		if (haveBack) {
			// Visibility follows the haveBack field, which is not taken from the Intent; a click
			// on the view always finishes the activity.
			back_webView.setVisibility(View.VISIBLE);
		} else {
			back_webView.setVisibility(View.GONE);
		}
		back_webView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// ----------------------------------
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs = false;
		// canGoBack is tested first, so back navigates the page history, and the second branch
		// finishes the activity only at the first page. Any other key returns false, reporting it
		// as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && show_webView.canGoBack()) {
			// 覆盖手机返回键
			show_webView.goBack();
			rs = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();// 结束本页面
			rs = true;
		}
		return rs;
	}

	/**
	 * Shows the loading dialog first, applies all settings and listeners, and calls loadUrl last
	 * so the page loads with them in place.
	 */
	private void setWebViewInFo() {
		// 加载中的对话框
		showCircleDialog(this, "加载中,请稍候...");
		// 初始化,************************************************
		show_webView.getSettings().setJavaScriptEnabled(true);
		// 设置UTF-8显示中文
		show_webView.getSettings().setDefaultTextEncodingName("UTF-8");
		show_webView.getSettings().setSupportZoom(true);
		show_webView.getSettings().setBuiltInZoomControls(true);
		// A wide viewport together with overview mode makes the page open zoomed out to fit the
		// screen width.
		show_webView.getSettings().setUseWideViewPort(true);
		show_webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// setLoadWithOverviewMode与setUseWideViewPort方法设置webview推荐使用的窗口
		show_webView.getSettings().setLoadWithOverviewMode(true);

		show_webView.setDownloadListener(new WebViewDownLoadListener());
		// *********************************************************
		// 与网页中的js交互
		show_webView
				.addJavascriptInterface(new JavaScriptInterface(this), "");
		// 监听
		show_webView.setWebChromeClient(new MyWebChromeClient());
		// 监听2
		show_webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load each navigated link itself instead of
				// handing it to another app.
				return false;
			}
		});
		show_webView.loadUrl(pathurl);
	}

	/*************************************************************************
	 * 下载
	 ***************************************************************************/
	private class WebViewDownLoadListener implements
			DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
		}
	}
	/*************************************************************************
	 * 监听
	 ***************************************************************************/
	final class MyWebChromeClient extends WebChromeClient {
		/**
		 * Each override defers to WebChromeClient's default handling.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, final JsPromptResult result) {
			return super.onJsPrompt(view, url, message, message, result);
		}
	}

	/*************************************************************************
	 * 与js内部操作
	 ***************************************************************************/
	private class JavaScriptInterface {
		public JavaScriptInterface(Context c) {
		}

		/**
		 * The annotation makes this method callable from page JavaScript through the registered
		 * interface object.
		 */
		@JavascriptInterface
		public void clickOnMobile(String name) {
		}
	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Either left icon of the title bar closes the page.
			case R.id.imgLeft:
			case R.id.imgLeftmode:
				finish();
				break;
			default:
				break;
			}
		}
	};
}
