/*
 * Starts the app's launcher activity under Robolectric as the home screen would, optionally aimed
 * at a URL from the url system property, then prints the page its web view loaded and the script
 * object it exposes.
 */
package com.example.viewpageerdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: plays Android's launcher under Robolectric. Run as the README says. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without the url property the intent goes out exactly as the package manager built it,
		// with no data.
		if (System.getProperty("url") != null) {
			intent.setData(Uri.parse(System.getProperty("url")));
		}
		// The class is resolved by name from the launch intent, so this follows whichever activity
		// the app declares as its launcher.
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		System.out.println("loaded: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("script object: " + shadowOf(webView).getJavascriptInterface("injectedObject"));
	}
}
