/*
 * Tests the three execute outcomes of the plugin that the started MainActivity registers as
 * "languagePlugin". Each test sends a JSON array string as its arguments and reads the status and
 * message recorded by a Callback.
 */
package com.zaltelin.languagePlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltelin.chelseafc.MainActivity;
import com.zaltelin.chelseafc.MainActivityTest;

import java.util.Locale;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class languagePluginTest {
	private CordovaPlugin plugin;
	/**
	 * JUnit builds a new test instance per method, so each test starts with a null result.
	 */
	private final MainActivityTest.Callback callback = new MainActivityTest.Callback();

	@Before
	public void start() throws Exception {
		plugin = MainActivityTest.plugin(Robolectric.buildActivity(MainActivity.class).setup().get(), "languagePlugin");
	}

	@Test
	public void getCurrentLanguageSendsTheSystemLocale() throws Exception {
		assertTrue(plugin.execute("getCurrentLanguage", "[]", callback));
		assertEquals(PluginResult.Status.OK.ordinal(), callback.result.getStatus());
		// The test depends on the test environment's default locale being en_US.
		assertEquals("en_US", callback.result.getStrMessage());
	}

	@Test
	public void getAllLanguageSendsEveryIsoLanguageInOrder() throws Exception {
		assertTrue(plugin.execute("getAllLanguage", "[]", callback));
		assertEquals(PluginResult.Status.OK.ordinal(), callback.result.getStatus());
		// getMessage returns the array as JSON text, so it is parsed back here for indexed
		// comparison.
		JSONArray languages = new JSONArray(callback.result.getMessage());
		String[] codes = Locale.getISOLanguages();
		assertEquals(codes.length, languages.length());
		// The comparison goes element by element, so order must match Locale.getISOLanguages()
		// exactly, not just membership.
		for (int i = 0; i < codes.length; i++) {
			assertEquals(codes[i], languages.getString(i));
		}
	}

	@Test
	public void unknownActionSendsInvalidAction() throws Exception {
		// An unknown action both returns false and sends an ERROR result with a fixed message.
		assertFalse(plugin.execute("getLanguage", "[]", callback));
		assertEquals(PluginResult.Status.ERROR.ordinal(), callback.result.getStatus());
		assertEquals("Invalid action", callback.result.getStrMessage());
	}
}
