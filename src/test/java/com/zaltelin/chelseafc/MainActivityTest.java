package com.zaltelin.chelseafc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Cordova's web view of a started activity (the protected field appView). */
	public static CordovaWebView appView(MainActivity activity) throws Exception {
		java.lang.reflect.Field field = CordovaActivity.class.getDeclaredField("appView");
		field.setAccessible(true);
		return (CordovaWebView) field.get(activity);
	}

	@Test
	public void startLoadsLaunchPageAndRegistersPlugins() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		CordovaWebView webView = appView(activity);
		assertEquals("file:///android_asset/www/index.html", webView.getUrl());
		assertTrue(activity.getAssets().open("www/index.html").read() > 0);
		assertTrue(activity.getAssets().open("www/cordova.js").read() > 0);
		PluginManager plugins = webView.getPluginManager();
		assertTrue(plugins.getPlugin("toastPlugin") instanceof com.zaltelin.toastPlugin.toastPlugin);
		assertTrue(plugins.getPlugin("languagePlugin") instanceof com.zaltelin.languagePlugin.languagePlugin);
	}
}
