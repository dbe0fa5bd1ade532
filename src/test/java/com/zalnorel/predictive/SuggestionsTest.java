/*
 * Drives the suggestion strip end to end through the ImeHost harness: keys are tapped by label,
 * and the strip's entries, the field's text and the stored frequencies are read back. The pick
 * helper clicks a strip entry and then runs the main looper, so that work the click posts is done
 * before any assertion. The tests cover learning from picks and commits, case following, moving
 * the caret into a word, a right swipe, password, URI and email fields with the URL preference,
 * and fullscreen completions.
 */
package com.zalnorel.predictive;

import android.preference.PreferenceManager;
import android.provider.UserDictionary;
import android.text.InputType;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.zalnorel.ImeHost;
import com.zalnorel.modularkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    /**
     * Plain text with sentence capitalisation, so the first word typed starts with a capital.
     */
    private static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

    private static void pick(ImeHost host, int index) {
        ((LinearLayout) host.candidates.getChildAt(0)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void stripShowsWordsInTheTypedCaseATapReplacesTheWordAndTheDictionaryLearns() {
        ImeHost host = new ImeHost(TEXT, 0);
        UserDictionary.Words.addWord(host.ime, "hello", 100, null, null);
        UserDictionary.Words.addWord(host.ime, "help", 200, null, null);
        UserDictionary.Words.addWord(host.ime, "world", 50, null, null);
        host.tap("EN", "H", "e");
        // The typed "He" comes first, then "Help" (200) before "Hello" (100); "world" does not
        // match and is absent.
        assertEquals(Arrays.asList("He", "Help", "Hello"), host.suggestions());
        assertTrue(host.candidates.isShown());
        // Index 2 is "Hello": the pick replaces the typed word and raises its frequency from 100
        // to 101.
        pick(host, 2);
        assertEquals("Hello", host.text());
        assertEquals(101, DictionaryRulesTest.frequency(host.ime, "hello"));
        host.tap("w", "o", "r");
        assertEquals(Arrays.asList("wor", "world"), host.suggestions());
        // The comma commits the unknown word "wor" after the space that followed the pick, and
        // stores it at frequency 30.
        host.tap(",");
        assertEquals("Hello wor,", host.text());
        assertEquals(30, DictionaryRulesTest.frequency(host.ime, "wor"));
        // Moving the cursor into a word makes it the composing word.
        host.field.setSelection(2);
        ShadowLooper.idleMainLooper();
        // With the caret inside "Hello" the strip holds that word as composed and again as its
        // dictionary match.
        assertEquals(Arrays.asList("Hello", "Hello"), host.suggestions());
        // A swipe to the right picks the first.
        host.field.setSelection(host.text().length());
        host.tap("x", "y");
        host.swipeRight();
        // The swipe commits the first entry, the typed "xy", which is learnt at 30 just as "wor"
        // was.
        assertEquals(30, DictionaryRulesTest.frequency(host.ime, "xy"));
    }

    @Test
    public void noSuggestionsInPasswordFieldsAndWebFieldsFollowTheirOption() {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        UserDictionary.Words.addWord(host.ime, "hello", 100, null, null);
        host.tap("EN", "h", "e");
        // A password field gets no suggestions, and the strip stays hidden.
        assertEquals(Collections.emptyList(), host.suggestions());
        assertFalse(host.candidates.isShown());
        host.field.setText("");
        // Restarting input on an emptied field gives a URI field, where suggestions show while the
        // URL option is at its default.
        host.startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0);
        host.tap("h", "e");
        assertEquals(Arrays.asList("he", "hello"), host.suggestions());
        // commit() writes synchronously, so the next startInput reads the disabled option, which
        // also covers the email field below.
        PreferenceManager.getDefaultSharedPreferences(host.ime).edit().putBoolean(host.ime.getString(R.string.pref_suggestion_url_key), false).commit();
        host.field.setText("");
        host.startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        host.tap("h", "e");
        assertEquals(Collections.emptyList(), host.suggestions());
    }

    @Test
    public void inFullscreenTheApplicationsCompletionsShowAndATapCommitsOne() {
        // Landscape is what makes the keyboard fullscreen here.
        RuntimeEnvironment.setQualifiers("+land");
        ImeHost host = new ImeHost(TEXT, 0);
        host.startInput(TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, 0);
        CompletionInfo[] completions = {new CompletionInfo(1, 0, "Delhi"), new CompletionInfo(2, 1, "Dehradun")};
        // The application's own completions replace dictionary words, in the order the application
        // gave them.
        host.window.getSystemService(InputMethodManager.class).displayCompletions(host.field, completions);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Delhi", "Dehradun"), host.suggestions());
        assertTrue(host.candidates.isShown());
        // Index 1 is "Dehradun", and picking it commits that text into the empty field.
        pick(host, 1);
        assertEquals("Dehradun", host.text());
    }
}
