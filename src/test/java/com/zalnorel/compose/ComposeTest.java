/*
 * Types through the keyboard's own touch handling, with each language stored in turn, and checks
 * the field's text. Each case therefore covers a language's layout, its key codes and its script's
 * composing rules together. Keys are found by their labels, except shift and enter, which are
 * taken by position.
 */
package com.zalnorel.compose;

import android.text.InputType;

import com.zalnorel.ImeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

    /** Types the keys on the language's main layer, ⇧ tapping shift and ⏎ enter, and returns the field's text. */
    private static String type(String language, String keys) {
        ImeHost.setLanguage(language);
        // Multi-line so that enter types a newline and does not run an editor action.
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        for (String key : keys.split(" ")) {
            // Keys 44 and 50 are shift and enter in every layout, with codes -1 and -4 as
            // IMEKeyboardViewTest checks.
            host.press(key.equals("⇧") ? host.key(44) : key.equals("⏎") ? host.key(50) : host.key(key), 0);
        }
        return host.text();
    }

    @Test
    public void eachLanguagesMainAndShiftLayersTypeItsScript() {
        String[] languages = {"dev", "ass", "ban", "guj", "kan", "mal", "man", "ori", "pun", "tam", "tel"};
        Character.UnicodeBlock[] blocks = {Character.UnicodeBlock.DEVANAGARI, Character.UnicodeBlock.BENGALI,
                Character.UnicodeBlock.BENGALI, Character.UnicodeBlock.GUJARATI, Character.UnicodeBlock.KANNADA,
                Character.UnicodeBlock.MALAYALAM, Character.UnicodeBlock.BENGALI, Character.UnicodeBlock.ORIYA,
                Character.UnicodeBlock.GURMUKHI, Character.UnicodeBlock.TAMIL, Character.UnicodeBlock.TELUGU};
        for (int i = 0; i < languages.length; i++) {
            ImeHost.setLanguage(languages[i]);
            ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT, 0);
            // Key 18 of the main layer is read and pressed. Shift is then tapped, so the label of
            // key 7 is read from the shifted layer. Shift holds for one letter, so typed ends up
            // with one plain letter and one shifted letter.
            String typed = host.key(18).label.toString();
            host.press(host.key(18), 0);
            host.press(host.key(44), 0);
            typed += host.key(7).label;
            host.press(host.key(7), 0);
            assertEquals(languages[i], typed, host.text());
            for (char letter : typed.toCharArray()) {
                // Every typed character must fall in the script's Unicode block. Assamese and
                // Manipuri share the Bengali block.
                assertEquals(languages[i], blocks[i], Character.UnicodeBlock.of(letter));
            }
        }
    }

    @Test
    public void composersMergeVowelsMoveRafarAndDropSignsAtWordStart() {
        // Each row holds a language, its keys separated by spaces, and the expected text. For
        // example, अ then ा merges to आ. A vowel sign typed at the start of a word is dropped. र्
        // typed after a consonant moves in front of it, as in धर्म. Bengali র before ্য gets a
        // zero-width non-joiner. The key labelled हिन्दी is the space bar.
        String[][] cases = {
                {"dev", "अ ा", "आ"}, {"dev", "अ े", "ए"}, {"dev", "क ा े", "को"}, {"dev", "क ं ा", "कां"},
                {"dev", "ा क", "क"}, {"dev", "ध म र्", "धर्म"}, {"dev", "क र्", "र्क"}, {"dev", "ब ⇧ \u095c ा", "ब\u095cा"},
                {"dev", "क हिन्दी ख ⏎ र र ्", "क ख\nर्र"},
                {"ban", "ক ্য", "ক্য"}, {"ban", "র ্য", "র\u200c্য"}, {"ban", "ক া ্য", "ক্যা"}, {"ban", "া ক", "ক"}, {"ban", "ধ ম র্", "ধর্ম"}, {"ban", "ক র্ ম", "র্কম"}, {"ban", "্য", "্য"},
                {"ass", "ক ্য", "ক্য"}, {"ass", "া ক", "ক"},
                {"man", "র ্য", "র\u200c্য"}, {"man", "া ক", "ক"},
                {"guj", "અ ા", "આ"}, {"guj", "ધ મ ર્", "ધર્મ"}, {"guj", "ા ક", "ક"},
                {"kan", "ಶ್ರಿ", "ಶ್ರಿ"}, {"kan", "ಾ ಕ", "ಕ"},
                {"tel", "శ్రీ", "శ్రీ"}, {"tel", "ా క", "క"},
                {"ori", "କ ୍ୟ", "କ୍ୟ"}, {"ori", "ଧ ମ ର୍", "ଧର୍ମ"}, {"ori", "୍ୟ", "୍ୟ"}, {"ori", "ା କ", "କ"},
                {"tam", "ா க", "க"},
                {"mal", "ക ാ", "കാ"}, {"pun", "ਕ ਾ", "ਕਾ"}};
        for (String[] example : cases) {
            assertEquals(example[0] + ": " + example[1], example[2], type(example[0], example[1]));
        }
    }
}
