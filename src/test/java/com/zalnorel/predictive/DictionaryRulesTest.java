/*
 * Checks, under Robolectric, how the dictionary helper raises and lowers user-dictionary
 * frequencies and ranks and caps its suggestions, and how the word helper matches case and spots
 * separators. Before each test a provider subclass is registered under the user-dictionary
 * authority and records every cursor its queries return, so a test can end by asserting that all
 * of them were closed. The frequency helper reads one stored frequency and is also used by
 * SuggestionsTest.
 */
package com.zalnorel.predictive;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.UserDictionary;

import com.android.providers.userdictionary.UserDictionaryProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DictionaryRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DictionaryHelper dictionary = new DictionaryHelper(context);

    /**
     * Static because Robolectric, not the test, creates the provider instance, so a static list is
     * the only one both sides can reach.
     */
    private static final List<Cursor> cursors = new ArrayList<Cursor>();

    /** The user dictionary, keeping each cursor that it hands out. */
    public static class CursorKeepingProvider extends UserDictionaryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Before
    public void registerTheUserDictionary() {
        // Cleared first so that cursors from an earlier test are not checked again.
        cursors.clear();
        // A fresh provider each test opens a new unnamed, in-memory table, so no test sees
        // another's words.
        Robolectric.setupContentProvider(CursorKeepingProvider.class, UserDictionary.AUTHORITY);
    }

    private static void assertEveryCursorClosed() {
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /** The frequency that the user dictionary holds for the word. */
    static int frequency(Context context, String word) {
        // Matches the exact word; the word must exist, since on an empty cursor getInt(0) has no
        // row to read.
        Cursor cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI, new String[]{UserDictionary.Words.FREQUENCY},
                UserDictionary.Words.WORD + "=?", new String[]{word}, null);
        cursor.moveToFirst();
        int frequency = cursor.getInt(0);
        // Closing here matters because this query also goes through the recording provider and is
        // checked by assertEveryCursorClosed.
        cursor.close();
        return frequency;
    }

    @Test
    public void aWordStopsRisingAt255AndThenTheSuggestionsBeforeItDropToAFloorOf1() {
        UserDictionary.Words.addWord(context, "top", 255, null, null);
        UserDictionary.Words.addWord(context, "to", 2, null, null);
        UserDictionary.Words.addWord(context, "tom", 1, null, null);
        // "top" is already at 255 and stays there, while the suggestions listed before it fall:
        // "to" drops from 2 to 1 and "tom" stays at its floor of 1.
        dictionary.addWordToDictionary(new StringBuilder("top"), Arrays.asList("to", "tom", "top"));
        assertEquals(255, frequency(context, "top"));
        assertEquals(1, frequency(context, "to"));
        assertEquals(1, frequency(context, "tom"));
        assertEveryCursorClosed();
    }

    @Test
    public void suggestionsArePrefixMatchesMostFrequentFirstAtMost32() {
        // Forty matches, word0 to word39, with frequencies 0 to 39, so the cap of 32 is exceeded.
        for (int i = 0; i < 40; i++) {
            UserDictionary.Words.addWord(context, "word" + i, i, null, null);
        }
        // Frequency 200 would rank first, but "other" does not start with the prefix and must be
        // left out.
        UserDictionary.Words.addWord(context, "other", 200, null, null);
        // The capital in "Wor" still matches lower-case words; 40 matches are cut to 32, and
        // word39, with frequency 39, comes first.
        assertEquals(32, dictionary.getSuggestionList(new StringBuilder("Wor")).size());
        assertEquals("word39", dictionary.getSuggestionList(new StringBuilder("Wor")).get(0));
        assertEveryCursorClosed();
    }

    @Test
    public void wordCaseFollowsTheTypedWordAndSeparatorsIncludeTheScriptsPunctuation() {
        WordHelper words = new WordHelper(context);
        // An all-capitals typed word puts the typed word first and upper-cases each suggestion.
        assertEquals(Arrays.asList("HE", "HELP"), words.changeWordCase("HE", Arrays.asList("help")));
        // A lower-case typed word lower-cases "Help", and the dictionary's own "he" is not listed
        // a second time after the typed word.
        assertEquals(Arrays.asList("he", "help"), words.changeWordCase("he", Arrays.asList("Help", "he")));
        // The character is the assertion message, so a failure names the separator; the digit 7
        // counts as a separator too.
        for (char separator : " .,?7\n।₹".toCharArray()) {
            assertTrue(String.valueOf(separator), words.isWordSeparator(separator));
        }
        assertFalse(words.isWordSeparator('a'));
        assertFalse(words.isWordSeparator('क'));
    }
}
