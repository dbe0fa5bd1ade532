/*
 * Checks the settings screen against IMESettings: every option is stored under the key IMESettings
 * reads, with the defaults it reports. A language change reaches the keyboard only when input
 * starts again. Turning suggestions off also turns off the two options that depend on them.
 */
package com.zalnorel.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.InputType;

import com.zalnorel.ImeHost;
import com.zalnorel.ime.IMESettings;
import com.zalnorel.modularkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void holdsEachOptionUnderIMESettingsKeyAndDefaultAndTheKeyboardFollowsOnItsNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The keyboard is already showing before the settings screen opens, so the language change
        // below happens while it is in use.
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, 0);
        // Opening the screen stores each preference's default, because no value is stored yet.
        // This is why contains() holds for all eight keys, though none is set by the test.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        int[] keys = {R.string.language_list_preference, R.string.sound_pref_check, R.string.preview_pref_check,
                R.string.pref_capitalization_key, R.string.pref_smart_backspacing_key, R.string.pref_suggestion_key,
                R.string.pref_auto_save_suggestion_key, R.string.pref_suggestion_url_key};
        for (int key : keys) {
            assertTrue(context.getString(key), preferences.contains(context.getString(key)));
        }
        IMESettings stored = new IMESettings(context, preferences);
        // The default language is the Devanagari value. Keypress preview is the only one of the
        // seven boolean options that is off by default.
        assertEquals(context.getString(R.string.language_dev), stored.getLanguage());
        assertTrue(stored.getKeypressSound() && stored.getCapitalization() && stored.getSmartBackspacing()
                && stored.getShowSuggestions() && stored.getAutoSaveSuggestions() && stored.getShowSuggestions_url());
        assertFalse(stored.getKeypressPreview());

        ListPreference language = (ListPreference) settings.findPreference(context.getString(R.string.language_list_preference));
        // Eleven languages, as many as ComposeTest types in.
        assertEquals(11, language.getEntryValues().length);
        // setValue stores the value at once, but the keyboard keeps its old layout until the next
        // start of input. The tap just after still finds and types क.
        language.setValue(context.getString(R.string.language_tam));
        host.tap("क");
        host.startInput(InputType.TYPE_CLASS_TEXT, 0);
        // Key 47 is the space bar, which is labelled with the language's name. After the new
        // startInput it reads Tamil's.
        assertEquals("தமிழ்", host.key(47).label.toString());
        host.tap("க");
        // One letter from each side of the restart: Devanagari क, then Tamil க.
        assertEquals("कக", host.text());

        // The last entry, after the eight options, opens the tutorial.
        settings.getListView().performItemClick(null, 8, 8);
        assertEquals(TutorialActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoSaveAndWebSuggestionsAreOffWhileSuggestionsAre() {
        Context context = RuntimeEnvironment.getApplication();
        // Both dependent options are stored as on while suggestions are off. The getters are
        // expected to report them as off anyway.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.pref_suggestion_key), false)
                .putBoolean(context.getString(R.string.pref_auto_save_suggestion_key), true)
                .putBoolean(context.getString(R.string.pref_suggestion_url_key), true).commit();
        IMESettings settings = new IMESettings(context, PreferenceManager.getDefaultSharedPreferences(context));
        assertFalse(settings.getAutoSaveSuggestions());
        assertFalse(settings.getShowSuggestions_url());
    }
}
