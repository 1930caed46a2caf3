/*
 * Robolectric tests that fully start MainActivity and reach Cordova's web view through reflection.
 * The static helpers appView and plugin and the Callback class are also used by the plugin tests.
 * Those tests call plugin() to get the instance the running app registered, then pass a Callback
 * that records the PluginResult instead of delivering it to a page.
 */
package com.zaltelin.chelseafc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Cordova's web view of a started activity (the protected field appView). */
	public static CordovaWebView appView(MainActivity activity) throws Exception {
		// getDeclaredField does not search superclasses, so the lookup must name CordovaActivity,
		// where appView is declared. setAccessible is needed because the field is protected.
		java.lang.reflect.Field field = CordovaActivity.class.getDeclaredField("appView");
		field.setAccessible(true);
		return (CordovaWebView) field.get(activity);
	}

	/** The instance of a service that the started app's PluginManager hands out. */
	public static CordovaPlugin plugin(MainActivity activity, String service) throws Exception {
		return appView(activity).getPluginManager().getPlugin(service);
	}

	/** Keeps what a plugin sends back to the page. */
	public static class Callback extends CallbackContext {
		public PluginResult result;

		public Callback() {
			// The callback id "1" is arbitrary and the web view is null; this works because
			// sendPluginResult is overridden and never touches the web view.
			super("1", null);
		}

		@Override
		public void sendPluginResult(PluginResult pluginResult) {
			// Only the latest result is kept, so a second send overwrites the first.
			result = pluginResult;
		}
	}

	@Test
	public void startLoadsLaunchPageAndRegistersPlugins() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		CordovaWebView webView = appView(activity);
		assertEquals("file:///android_asset/www/index.html", webView.getUrl());
		// open throws if the asset is missing, and read() returns -1 on an empty file, so each
		// check needs at least one byte.
		assertTrue(activity.getAssets().open("www/index.html").read() > 0);
		assertTrue(activity.getAssets().open("www/cordova.js").read() > 0);
		PluginManager plugins = webView.getPluginManager();
		assertTrue(plugins.getPlugin("toastPlugin") instanceof com.zaltelin.toastPlugin.toastPlugin);
		assertTrue(plugins.getPlugin("languagePlugin") instanceof com.zaltelin.languagePlugin.languagePlugin);
	}
}
