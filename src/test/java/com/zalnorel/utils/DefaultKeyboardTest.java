package com.zalnorel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.zalnorel.ime.IMESettings;
import com.zalnorel.modularkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultKeyboardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void findsThisPackageAmongTheEnabledAndTheDefaultInputMethods() {
        ContentResolver resolver = context.getContentResolver();
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, "com.android.inputmethod.latin/.LatinIME:not a component");
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "");
        assertFalse(DefaultKeyboard.isModularKeyboardEnabled(context));
        assertFalse(DefaultKeyboard.isModularKeyboardDefault(context));
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS,
                "com.android.inputmethod.latin/.LatinIME:com.zalnorel.modularkeyboard/com.zalnorel.ime.ModularIME");
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.zalnorel.modularkeyboard/com.zalnorel.ime.ModularIME");
        assertTrue(DefaultKeyboard.isModularKeyboardEnabled(context));
        assertTrue(DefaultKeyboard.isModularKeyboardDefault(context));
    }

    @Test
    public void autoSaveAndWebSuggestionsAreOffWhileSuggestionsAre() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.pref_suggestion_key), false)
                .putBoolean(context.getString(R.string.pref_auto_save_suggestion_key), true)
                .putBoolean(context.getString(R.string.pref_suggestion_url_key), true).commit();
        IMESettings settings = new IMESettings(context, PreferenceManager.getDefaultSharedPreferences(context));
        assertFalse(settings.getAutoSaveSuggestions());
        assertFalse(settings.getShowSuggestions_url());
    }
}
