/*
 * Drives toastPlugin inside a started MainActivity and checks the SuperToast views that appear in,
 * and leave, the activity's view tree. Every action goes through call(), which runs execute and
 * then drains the main looper so posted UI work finishes before any findViewById. waitSeconds
 * moves the looper clock forward so durations and hide steps elapse. setProgress and dismiss act
 * on a toast opened earlier by show.
 */
package com.zaltelin.toastPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.R;
import com.github.johnpersano.supertoasts.SuperToast;
import com.zaltelin.chelseafc.MainActivity;
import com.zaltelin.chelseafc.MainActivityTest;

import java.time.Duration;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class toastPluginTest {
	private MainActivity activity;
	private CordovaPlugin plugin;
	private final MainActivityTest.Callback callback = new MainActivityTest.Callback();

	@Before
	public void start() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		plugin = MainActivityTest.plugin(activity, "toastPlugin");
	}

	private static String args(int icon, String type, int duration, String textColor) {
		// Builds the show argument array, for example args(500, "STANDARD", 3000, "#FFFFFF") gives
		// ["Goal","1-0",500,"STANDARD",3000,2,"#FFFFFF"]: title, message, icon code, type,
		// duration in ms, the fixed 2, and text colour.
		return "[\"Goal\",\"1-0\"," + icon + ",\"" + type + "\"," + duration + ",2,\"" + textColor + "\"]";
	}

	private boolean call(String action, String args) throws Exception {
		boolean valid = plugin.execute(action, args, callback);
		// idle() runs only tasks already due and does not advance the clock.
		shadowOf(Looper.getMainLooper()).idle();
		return valid;
	}

	private void waitSeconds(int seconds) {
		// idleFor advances the paused clock and runs everything scheduled within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private View shown(int id) {
		// findViewById returns null once the toast's view has left the activity, and the
		// assertNull checks rely on that.
		return activity.findViewById(id);
	}

	@Test
	public void showPutsTitleAndMessageOnScreenForItsDuration() throws Exception {
		assertTrue(call("show", args(500, "STANDARD", 3000, "#FFFFFF")));
		assertEquals(PluginResult.Status.OK.ordinal(), callback.result.getStatus());
		// Title and message are expected to be joined with a single space.
		assertEquals("Goal 1-0", ((TextView) shown(R.id.message_textview)).getText().toString());
		assertNull(shown(R.id.progress_bar));
		// A timed STANDARD toast is expected to carry a touch listener on its root, unlike the
		// progress toast with duration -1.
		assertNotNull(shadowOf(shown(R.id.root_layout)).getOnTouchListener());
		// Ten seconds is well past the 3000 ms duration, so the toast must be gone.
		waitSeconds(10);
		assertNull(shown(R.id.message_textview));
	}

	@Test
	public void setProgressMovesTheBarAndHundredClosesTheToast() throws Exception {
		call("show", args(500, "PROGRESS_HORIZONTAL", -1, "#FFFFFF"));
		ProgressBar bar = (ProgressBar) shown(R.id.progress_bar);
		// Before any setProgress, the bar is expected to sit at 5 out of a maximum of 100.
		assertEquals(5, bar.getProgress());
		assertEquals(100, bar.getMax());
		assertNull(shadowOf(shown(R.id.root_layout)).getOnTouchListener());
		assertTrue(call("setProgress", "[40]"));
		// With duration -1 the toast survives the wait, so the bar is looked up again afterwards.
		waitSeconds(10);
		assertEquals(40, ((ProgressBar) shown(R.id.progress_bar)).getProgress());
		// Reaching 100 closes the toast; one second covers its removal.
		assertTrue(call("setProgress", "[100]"));
		waitSeconds(1);
		assertNull(shown(R.id.progress_bar));
	}

	@Test
	public void dismissRemovesTheToast() throws Exception {
		call("show", args(500, "STANDARD", -1, "#FFFFFF"));
		assertTrue(call("dismiss", "[]"));
		waitSeconds(1);
		assertNull(shown(R.id.message_textview));
	}

	private int iconOf(int code) throws Exception {
		call("show", args(code, "STANDARD", -1, "#FFFFFF"));
		// Index 0 is the left compound drawable, and the shadow reports the resource id it was
		// loaded from.
		int icon = shadowOf(((TextView) shown(R.id.message_textview)).getCompoundDrawables()[0]).getCreatedFromResId();
		// Dismissing and waiting clears the view, so the next lookup finds the next toast rather
		// than this one.
		call("dismiss", "[]");
		waitSeconds(1);
		return icon;
	}

	@Test
	public void iconCodesPickLightDarkOrInfo() throws Exception {
		// Expected mapping: 0 gives Light.EDIT, 500 gives Dark.SAVE, 105 gives Dark.EXIT, and 9
		// gives Light.INFO.
		assertEquals(SuperToast.Icon.Light.EDIT, iconOf(0));
		assertEquals(SuperToast.Icon.Dark.SAVE, iconOf(500));
		assertEquals(SuperToast.Icon.Dark.EXIT, iconOf(105));
		assertEquals(SuperToast.Icon.Light.INFO, iconOf(9));
	}

	@Test
	public void badArgumentsAndProgressWithoutToastAreRefused() throws Exception {
		// A two-element array and the colour "#12" are both refused: execute returns false, no
		// toast is shown and no result is sent.
		assertFalse(call("show", "[\"Goal\",\"1-0\"]"));
		assertFalse(call("show", args(500, "STANDARD", 3000, "#12")));
		assertNull(shown(R.id.message_textview));
		assertNull(callback.result);
		// With no open toast, setProgress is expected to send INVALID_ACTION; its return value is
		// not checked.
		call("setProgress", "[50]");
		assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), callback.result.getStatus());
	}
}
