/*
 * Reads the keyboard's user preferences from the given SharedPreferences. Each key name comes from
 * a string resource, so the keys stay consistent with the preference screens that use the same
 * resources. A default applies when a value has never been stored. Suggestion-dependent options
 * report false whenever suggestions are turned off.
 */
package com.zalnorel.ime;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnorel.modularkeyboard.R;

public class IMESettings {
    private Context context;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences sharedPrefs;

    public IMESettings(Context context, SharedPreferences sharedPrefs) {
        this.context = context;
        this.sharedPrefs = sharedPrefs;
        this.prefsEditor = sharedPrefs.edit();
    }

    public String getLanguage() {
        // When no language is stored, the language_dev string is used.
        return this.sharedPrefs.getString(this.context.getString(R.string.language_list_preference), this.context.getString(R.string.language_dev));
    }

    /**
     * Defaults: key sound on, preview off, and capitalization, smart backspacing and suggestions
     * on.
     */
    public boolean getKeypressSound() {
        return this.sharedPrefs.getBoolean(this.context.getString(R.string.sound_pref_check), true);
    }

    public boolean getKeypressPreview() {
        return this.sharedPrefs.getBoolean(this.context.getString(R.string.preview_pref_check), false);
    }

    public boolean getCapitalization() {
        return this.sharedPrefs.getBoolean(this.context.getString(R.string.pref_capitalization_key), true);
    }

    public boolean getSmartBackspacing() {
        return this.sharedPrefs.getBoolean(this.context.getString(R.string.pref_smart_backspacing_key), true);
    }

    public boolean getShowSuggestions() {
        return this.sharedPrefs.getBoolean(this.context.getString(R.string.pref_suggestion_key), true);
    }

    public boolean getAutoSaveSuggestions() {
        // Auto-save is reported only while suggestions are enabled; otherwise the stored auto-save
        // value is ignored and false is returned.
        if (this.sharedPrefs.getBoolean(this.context.getString(R.string.pref_suggestion_key), true)) {
            return this.sharedPrefs.getBoolean(this.context.getString(R.string.pref_auto_save_suggestion_key), true);
        }
        return false;
    }

    public boolean getShowSuggestions_url() {
        // Like auto-save, the URL suggestion setting applies only when suggestions are enabled.
        if (this.sharedPrefs.getBoolean(this.context.getString(R.string.pref_suggestion_key), true)) {
            return this.sharedPrefs.getBoolean(this.context.getString(R.string.pref_suggestion_url_key), true);
        }
        return false;
    }
}
