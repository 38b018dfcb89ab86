/*
 * Drives MainActivity through Robolectric with SITE as the intent's data and checks the web view
 * it sets up: its settings and first URL, sending tel links to the dialer, the back key against
 * web history, and the script interface and alert handler, which a relaunch at an older SDK level
 * drops.
 */
package com.example.viewpageerdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final String SITE = "http://127.0.0.1:8080/zhiyouwo";

	private MainActivity activity;
	private WebView webView;

	@Before
	public void launch() {
		// This runs before every test, so each test starts with a fresh activity and an empty web
		// history.
		Intent intent = new Intent(Intent.ACTION_MAIN, Uri.parse(SITE));
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		webView = activity.findViewById(R.id.webView);
	}

	@Test
	public void opensTheSite() {
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals(View.SCROLLBARS_INSIDE_OVERLAY, webView.getScrollBarStyle());
		assertEquals(SITE, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void phoneLinksOpenTheDialer() {
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Both letter cases must be caught, so the scheme check ignores case, and each caught URL
		// reaches the dialer unchanged.
		for (String url : new String[] { "tel:10086", "TEL:10086" }) {
			assertTrue(client.shouldOverrideUrlLoading(webView, url));
			Intent dial = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals(url, dial.getDataString());
		}
		assertFalse(client.shouldOverrideUrlLoading(webView, SITE + "/next"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backStepsBackThenCloses() {
		shadowOf(webView).pushEntryToHistory(SITE);
		shadowOf(webView).pushEntryToHistory(SITE + "/next");
		// Two history entries give exactly one back step, so the first press is consumed by going
		// back in the web view rather than closing the activity.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The count stays at 1 because the second press finds no history left and finishes the
		// activity instead of calling goBack again.
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scriptSeesTheApp() {
		assertEquals("injectedObject", shadowOf(webView).getJavascriptInterface("injectedObject").toString());
		assertFalse(shadowOf(webView).getWebChromeClient().onJsAlert(webView, SITE, "hi", null));
		// Setting SDK_INT to Jelly Bean and launching again shows the interface is not registered
		// at that level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
		launch();
		assertNull(shadowOf(webView).getJavascriptInterface("injectedObject"));
	}
}
