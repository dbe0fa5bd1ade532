/*
 * Checks DefaultKeyboard's reading of the secure input-method settings: an enabled list whose
 * first colon-separated entry is no component name must still find this keyboard later, and an
 * empty default must count as not this keyboard.
 */
package com.zalnorel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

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
    public void skipsEntriesThatAreNoComponentAndAnEmptyDefaultIsNotThisKeyboard() {
        ContentResolver resolver = context.getContentResolver();
        // The bad entry comes first, so finding the keyboard depends on skipping it rather than
        // stopping there.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, "not a component:com.zalnorel.modularkeyboard/com.zalnorel.ime.ModularIME");
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "");
        assertTrue(DefaultKeyboard.isModularKeyboardEnabled(context));
        assertFalse(DefaultKeyboard.isModularKeyboardDefault(context));
    }
}
