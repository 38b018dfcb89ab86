/*
 * Shows one WebView with JavaScript on, loading the address from the launching intent's data when
 * it has any, or else the default in URL. Navigation goes through the WebViewClient, which sends
 * tel: links to the dialer and leaves other links to default handling. The back key steps back
 * through the WebView history before it closes the activity. On API 17 and later a JsObject is
 * exposed to page scripts as injectedObject.
 */
package com.example.viewpageerdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {

	private WebView webView;
	/**
	 * Default start address, replaced in onCreate when the intent carries data.
	 */
	private String URL = "http://203.0.113.10/zhiyouwo";
	private String mJSCall;

	@JavascriptInterface
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		webView = findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 加这句话就可以用js啦
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// before 4.2 the page could reach every public Java method through the bridge
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// JsObject's only @JavascriptInterface method is toString, so that is all a page
			// script can call on it.
			webView.addJavascriptInterface(new JsObject(this), "injectedObject");
		}
		webView.setWebViewClient(new WebViewClient() {

			@JavascriptInterface
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the URL itself, so a tel: link
				// opens the dialer and the current page stays.
				boolean result = true;
				// phone links open the dialer instead of being loaded
				Uri uri = Uri.parse(url);
				if ("tel".equalsIgnoreCase(uri.getScheme())) {
					System.out.println("---" + url);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				} else {
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@JavascriptInterface
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		// Intent data must be read before loadUrl below, or the default address would load
		// instead.
		if (getIntent().getData() != null) {
			URL = getIntent().getDataString();
		}
		webView.loadUrl(URL);
	}

	class JsObject {

		private Context context;

		public JsObject(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		@Override
		public String toString() {
			return "injectedObject";
		}
	}

	@JavascriptInterface
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through page history first and falls to the default, which closes the
		// activity, only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
