/*
 * Shows, updates and dismisses a SuperToasts notification inside the current activity for the
 * Cordova page. Execute reads positional arguments from the JSON array on the calling thread, then
 * posts the view work to the UI thread. The toast that show last created is kept in _toast, and
 * the dismiss and setProgress actions later act on it. All three actions touch _toast only inside
 * runOnUiThread runnables, so each one runs after any action posted before it. An unrecognised
 * action returns false without answering the callback.
 */
package com.zaltelin.toastPlugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class toastPlugin extends CordovaPlugin {
	// plugin tag for Log
	public static final String TAG = "ZALTELIN";

	private static final String ACTION_SHOW_EVENT = "show";
	private static final String ACTION_DISMISS_EVENT = "dismiss";
	private static final String ACTION_SET_PROGRESS_EVENT = "setProgress";

	/**
	 * Toast most recently created by show, written and read only on the UI thread, and null until
	 * the first show.
	 */
	private SuperActivityToast _toast = null;

	private Context getApplicationContext() {
		return (this.cordova.getActivity().getApplicationContext());
	}

	/**
	 * Codes of 100 or more pick the dark icon set from ic / 100; e.g. 500 is dark SAVE and 5 is
	 * light SAVE. 105 gives dark EXIT, since only the hundreds digit survives the division.
	 */
	private int getIcon(int ic) throws JSONException {

		// More cases: 800 becomes 8 with isDark set and falls to the default dark INFO, while -1
		// gives -1 / 100 = 0, so it is not dark, stays -1, and also falls to the default, light
		// INFO.
		boolean isDark = (ic / 100) >= 1;
		ic = isDark ? ic / 100 : ic;
		int _icon = SuperToast.Icon.Light.INFO;
		switch (ic) {
		case 0:
			_icon = isDark ? SuperToast.Icon.Dark.EDIT : SuperToast.Icon.Light.EDIT;
			break;
		case 1:
			_icon = isDark ? SuperToast.Icon.Dark.EXIT : SuperToast.Icon.Light.EXIT;
			break;
		case 2:
			_icon = isDark ? SuperToast.Icon.Dark.INFO : SuperToast.Icon.Light.INFO;
			break;
		case 3:
			_icon = isDark ? SuperToast.Icon.Dark.REDO : SuperToast.Icon.Light.REDO;
			break;
		case 4:
			_icon = isDark ? SuperToast.Icon.Dark.REFRESH : SuperToast.Icon.Light.REFRESH;
			break;
		case 5:
			_icon = isDark ? SuperToast.Icon.Dark.SAVE : SuperToast.Icon.Light.SAVE;
			break;
		case 6:
			_icon = isDark ? SuperToast.Icon.Dark.SHARE : SuperToast.Icon.Light.SHARE;
			break;
		case 7:
			_icon = isDark ? SuperToast.Icon.Dark.UNDO : SuperToast.Icon.Light.UNDO;
			break;
		default:
			_icon = isDark ? SuperToast.Icon.Dark.INFO : SuperToast.Icon.Light.INFO;
		}
		return _icon;
	}

	/**
	 * Maps the page's numeric style code to a background value through the library's
	 * Style.getBackground.
	 */
	private int getColor(int value) {
		return Style.getBackground(value);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			final CallbackContext callbackContext) throws JSONException {
		// Starts false, so an action matching none of the three names returns false with no
		// callback sent.
		boolean result = false;
		Log.e(TAG, "Toast args");
		Log.e(TAG, args.toString());
		if (ACTION_SHOW_EVENT.equals(action)) {
			try {
				// Arguments are positional: title, message, icon code, type, duration, background
				// style code and text colour string. A missing or mistyped one makes the getter
				// throw JSONException, which is caught below, so nothing is shown and false is
				// returned.
				final String title = args.getString(0);
				final String message = args.getString(1);
				final int icon = getIcon(args.getInt(2));
				final String type = args.getString(3);
				final int duration = args.getInt(4);
				final int backgroundColor = getColor(args.getInt(5));
				// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
				// IllegalArgumentException otherwise, and the general catch turns that into false.
				final int textColor = Color.parseColor(args.getString(6));
				final Activity currentActivity = this.cordova.getActivity();
				// Only view work happens in this runnable, so the true set below means the toast
				// was posted, not that it was already shown.
				currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// Any type other than the exact string PROGRESS_HORIZONTAL gives a
						// standard toast that a touch dismisses, while the progress toast ignores
						// touches and starts at 5 of 100.
						if (type.equals("PROGRESS_HORIZONTAL")) {
							_toast = new SuperActivityToast(currentActivity,
									SuperToast.Type.PROGRESS_HORIZONTAL);

							_toast.setTouchToDismiss(false);
							_toast.setMaxProgress(100);
							_toast.setProgress(5);

						} else {
							_toast = new SuperActivityToast(currentActivity,
									SuperToast.Type.STANDARD);
							_toast.setTouchToDismiss(true);
						}
						// Title and message are joined with one space, so "Saved" and "Done"
						// display as "Saved Done".
						_toast.setText(title + " " + message);

						// -1 marks the toast indeterminate instead of timed, so it goes away
						// through the dismiss action or setProgress(100).
						if (duration == -1)
							_toast.setIndeterminate(true);
						else
							_toast.setDuration(duration);

						_toast.setBackground(backgroundColor);
						_toast.setTextColor(textColor);

						if (icon != -1)
							_toast.setIcon(icon, SuperToast.IconPosition.LEFT);

						callbackContext.success();

						_toast.show();
					}
				});
				result = true;
			} catch (JSONException e) {
				Log.e(TAG, "Error while deserializing JSON" + e);
				result = false;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "Exception " + e);
				result = false;
			}

		} else if (ACTION_DISMISS_EVENT.equals(action)) {
			// With no toast stored, the page still gets success. The stored toast is not cleared
			// by dismissing, so a later setProgress still finds it.
			cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_toast != null) {
						_toast.dismiss();
					}
					callbackContext.success();
				}
			});
			result = true;
		} else if (ACTION_SET_PROGRESS_EVENT.equals(action)) {
			// Checked on the UI thread, after any show queued before it; with no toast yet the
			// page gets INVALID_ACTION, as for a refused call.
			final int progressValue = args.getInt(0);
			// This branch has no try, so a non-numeric first argument makes getInt throw out of
			// execute before anything is posted.
			cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_toast == null) {
						callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
						return;
					}
					_toast.setProgress(progressValue);

					// Only exactly 100 closes the toast; 150, for example, is passed to
					// setProgress but leaves the toast up.
					if (progressValue == 100) {
						_toast.dismiss();
					}
					callbackContext.success();
				}
			});
			result = true;
		}
		return result;
	}

	@Override
	public void onPause(boolean multitasking) {
		super.onPause(multitasking);
	}

	@Override
	public void onResume(boolean multitasking) {
		super.onResume(multitasking);
	}

}
