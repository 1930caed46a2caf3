/*
 * Answers two actions from the Cordova page: the device's current locale as a string, and the ISO
 * language codes that Locale reports, as a JSON array. Cordova calls execute with an action name,
 * and each branch answers through the callback context. Execute returns false when a branch throws
 * or the action is unknown. The plugin also keeps the web view it was given in a static field, set
 * in initialize and cleared in onDestroy.
 */
package com.zaltelin.languagePlugin;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class languagePlugin extends CordovaPlugin {
	// plugin tag for Log
	public static final String TAG = "ZALTELIN";

	/**
	 * Action names the page passes to execute; they are matched exactly and case-sensitively with
	 * equals.
	 */
	public static final String ACTION_CURRENT_LANGUAGE = "getCurrentLanguage";
	public static final String ACTION_ALL_LANGUAGE = "getAllLanguage";

	// reference to WebView object
	private static CordovaWebView gWebView;
	// reference to queue of JavaScript callbacks
	private static ArrayList<String> callbackQueue = new ArrayList<String>();

	private Context getApplicationContext() {
		return (this.cordova.getActivity().getApplicationContext());
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// Starts true, and only the failure paths below clear it.
		boolean result = true;
		if (ACTION_CURRENT_LANGUAGE.equals(action)) {
			try {
				// get current language string
				String currentLang = Resources.getSystem().getConfiguration().locale.toString();
				// Reads the system-wide Resources configuration, not the app's own, and
				// Locale.toString yields forms such as en_US, or just en when no country is set.
				callbackContext.success(currentLang);
			} catch (Exception e) {
				callbackContext.error("Exception...");
				result = false;
			}
		} else if (ACTION_ALL_LANGUAGE.equals(action)) {
			try {
				// get all language string
				String[] supportedLang = Locale.getISOLanguages();
				// Copies each code into a JSONArray in the order Locale returns them, so the page
				// receives a plain list of strings such as ["aa","ab",...].
				int len = supportedLang.length;
				JSONArray jLangList = new JSONArray();
				for (int i = 0; i < len; i++) {
					jLangList.put(supportedLang[i]);
				}
				callbackContext.success(jLangList);
			} catch (Exception e) {
				callbackContext.error("Exception...");
				result = false;
			}
		} else {
			// Any other action name, including null, gets an error message and a false return.
			callbackContext.error("Invalid action");
			result = false;
		}

		return result;
	}

	/**
	 * Keeps a reference to the WebView.
	 */
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		// Static, so every instance of this plugin shares the most recently initialized web view.
		gWebView = webView;
	}

	/**
	 * Called when the activity is to be shut down.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// After destruction the shared field is null until initialize runs again.
		gWebView = null;
	}

	@Override
	public void onPause(boolean multitasking) {
		super.onPause(multitasking);
	}

	@Override
	public void onResume(boolean multitasking) {
		super.onResume(multitasking);
	}

	/**
	 * Execute all the JavaScript callbacks that have been queued up.
	 */
	private void flushCallbackQueue() {
		for (String js : callbackQueue) {
			gWebView.sendJavascript(js);
		}
	}
}
