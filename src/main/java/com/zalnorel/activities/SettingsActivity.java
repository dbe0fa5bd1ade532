package com.zalnorel.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zalnorel.modularkeyboard.R;

/**
 * Settings for the options that IMESettings reads, stored in the default shared preferences. The
 * keyboard takes them up on its next start of input. Its last entry opens TutorialActivity.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
