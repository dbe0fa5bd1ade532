/*
 * Checks the set-up guide's three states. Before each launch it writes the secure settings that
 * hold the enabled input methods and the current one, then looks at what the guide offers: which
 * step's button it shows and what that button starts, or whether the guide finishes and hands over
 * to SettingsActivity. The enabled list is colon-separated, as in the secure settings, so OTHER +
 * ":" + OURS means both keyboards are enabled.
 */
package com.zalnorel.activities;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.zalnorel.ImeHost;
import com.zalnorel.modularkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetKeyboardActivityTest {
    /**
     * The id of another input method, used as the keyboard that was already enabled and chosen.
     */
    private static final String OTHER = "com.android.inputmethod.latin/.LatinIME";
    /**
     * This service's id, written as the package followed by the full class name of ModularIME, the
     * form the secure settings use.
     */
    private static final String OURS = "com.zalnorel.modularkeyboard/com.zalnorel.ime.ModularIME";

    /** Opens the guide with the system's input-method settings holding these values. */
    private static SetKeyboardActivity open(String enabled, String current) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Both values are written before the activity is built, so the guide sees them when
        // setup() takes it through create, start and resume.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, enabled);
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, current);
        return Robolectric.buildActivity(SetKeyboardActivity.class).setup().get();
    }

    @Test
    public void notEnabledShowsTheEnableStepWhoseButtonOpensTheInputMethodSettings() {
        // Only the other keyboard is enabled, so the guide stays on the enable step, and its
        // button starts the system's input-method settings.
        SetKeyboardActivity guide = open(OTHER, OTHER);
        guide.findViewById(R.id.ButtonEnableKeyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
    }

    @Test
    public void enabledButNotDefaultShowsTheDefaultStepWhoseButtonShowsThePicker() {
        SetKeyboardActivity guide = open(OTHER + ":" + OURS, OTHER);
        guide.findViewById(R.id.ButtonSetDefaultKeyboard).performClick();
        // pickerShown is counted by ImeHost's InputMethodManager shadow, so 1 means the button
        // asked for the input-method picker exactly once.
        assertEquals(1, ((ImeHost.InputMethodManagerShadow) Shadow.extract(guide.getSystemService(InputMethodManager.class))).pickerShown);
    }

    @Test
    public void bothDoneClosesTheGuideAndOpensSettings() {
        SetKeyboardActivity guide = open(OTHER + ":" + OURS, OURS);
        // With this service both enabled and current, the guide finishes itself during setup and
        // starts the settings screen in its place.
        assertTrue(guide.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
