/*
 * Drives the keyboard through ImeHost as a user would, then checks the field's text, key labels
 * and icons, started intents, toasts and click sounds. Options are changed in shared preferences
 * and then startInput is called, because the keyboard reads them on its next start of input. Keys
 * are found by label or by index. In the layouts, 43 is delete and 44 to 50 are shift, two mode
 * keys, space, the voice key, key 49 and enter.
 */
package com.zalnorel.ime;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.zalnorel.ImeHost;
import com.zalnorel.activities.SettingsActivity;
import com.zalnorel.modularkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModularIMETest {
    /**
     * Sentence capitalization, so that the English layer comes up shifted after a full stop and a
     * space.
     */
    private static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;

    /**
     * Drawables are compared by their constant state, which drawables loaded from the same
     * resource share.
     */
    private static Object icon(ImeHost host, int index) {
        return host.key(index).icon.getConstantState();
    }

    private static Object mipmap(ImeHost host, int id) {
        return host.ime.getResources().getDrawable(id).getConstantState();
    }

    @Test
    public void languageKeySwitchesToEnglishWithAutoCapitalizationAndBack() {
        ImeHost host = new ImeHost(TEXT, 0);
        host.tap("EN");
        assertEquals("English", host.key(47).label.toString());
        // After the full stop and the space bar, which is labelled English, the layer is shifted.
        // That is why the next key is found as capital O, and k then comes out in lower case.
        host.tap("H", "i", ".", "English", "O", "k");
        assertEquals("Hi. Ok", host.text());
        // The IN key brings back the Devanagari layer, which types on after the English text.
        host.tap("IN", "क");
        assertEquals("Hi. Okक", host.text());
        assertEquals("हिन्दी", host.key(47).label.toString());
    }

    @Test
    public void shiftShiftsOneLetterLocksCapsOnDoubleTapOrLongPressAndATapUnlocks() throws Exception {
        ImeHost host = new ImeHost(TEXT, 0);
        Keyboard.Key shift = host.key(44);
        // One tap turns on shift for a single letter: घ comes from the shifted layer, then shift
        // drops and क comes from the main layer.
        host.press(shift, 0);
        assertEquals(mipmap(host, R.mipmap.ic_shift_on), icon(host, 44));
        host.tap("घ", "क");
        assertEquals(mipmap(host, R.mipmap.ic_shift_off), icon(host, 44));
        // Two quick taps lock caps, and both ङ and घ come from the locked layer.
        host.press(host.key(44), 0);
        host.press(host.key(44), 0);
        assertEquals(mipmap(host, R.mipmap.ic_caps_on), icon(host, 44));
        host.tap("ङ", "घ");
        // A double tap is two taps within 300 ms of the clock on the wall.
        Thread.sleep(350);
        // A single tap on locked caps unlocks it, so the following क is unshifted.
        host.press(host.key(44), 0);
        host.tap("क");
        assertEquals(mipmap(host, R.mipmap.ic_shift_off), icon(host, 44));
        // Holding shift for 1000 ms locks caps as well.
        host.press(host.key(44), 1000);
        assertEquals(mipmap(host, R.mipmap.ic_caps_on), icon(host, 44));
        assertEquals("घकङघक", host.text());
    }

    @Test
    public void numberAndCtrlSpKeysOpenTheirLayersAndTheLanguageKeyComesBack() {
        ImeHost host = new ImeHost(TEXT, 0);
        host.tap("123");
        // On the number layer, key 45 takes you back to letters and is labelled with three letters
        // of the script.
        assertEquals("कखग", host.key(45).label.toString());
        host.tap("1", "2", "कखग");
        // #१२ opens the third layer, where the letters key moves to index 46.
        host.tap("#१२");
        assertEquals("कखग", host.key(46).label.toString());
        host.tap("कखग", "क");
        assertEquals("12क", host.text());
        // Phone and number fields open straight onto the number layer, so their digits are found
        // by label without tapping 123.
        host.startInput(InputType.TYPE_CLASS_PHONE, 0);
        host.tap("3");
        host.startInput(InputType.TYPE_CLASS_NUMBER, 0);
        host.tap("4", "5");
        assertEquals("12क345", host.text());
    }

    @Test
    public void deleteRemovesACharacterOrTheSelectionAndHeldDeletesWordsThenAll() {
        ImeHost host = new ImeHost(TEXT, 0);
        Keyboard.Key delete = host.key(43);
        // Twenty four-character words with spaces plus a nine-letter word, 89 characters in all.
        String words = "w10 w11 w12 w13 w14 w15 w16 w17 w18 w19 w20 w21 w22 w23 w24 w25 w26 w27 w28 w29 ABCDEFGHI";
        host.field.setText(words);
        host.field.setSelection(words.length());
        host.press(delete, 0);
        assertEquals("w10 w11 w12 w13 w14 w15 w16 w17 w18 w19 w20 w21 w22 w23 w24 w25 w26 w27 w28 w29 ABCDEFGH", host.text());
        // A selection is deleted as a whole, so the whole of w10 and its space go, and nothing
        // before the cursor.
        host.field.setSelection(0, 4);
        host.press(delete, 0);
        assertEquals("w11 w12 w13 w14 w15 w16 w17 w18 w19 w20 w21 w22 w23 w24 w25 w26 w27 w28 w29 ABCDEFGH", host.text());
        // Held: single characters for the first 9 repeats, then whole words.
        host.field.setText(words);
        host.field.setSelection(words.length());
        // A 1200 ms hold first removes the trailing letters one at a time, then whole words,
        // leaving between 14 and 19 of the twenty words.
        host.press(delete, 1200);
        assertTrue(host.text(), host.text().matches("(w\\d\\d ){14,19}"));
        // A 2500 ms hold clears everything that is left.
        host.press(delete, 2500);
        assertEquals("", host.text());
        // With smart backspacing off, a held delete goes one character at a time. After 2500 ms
        // more than 40 of the 89 characters remain, always as a prefix of the original.
        PreferenceManager.getDefaultSharedPreferences(host.ime).edit().putBoolean(host.ime.getString(R.string.pref_smart_backspacing_key), false).commit();
        host.startInput(TEXT, 0);
        host.field.setText(words);
        host.field.setSelection(words.length());
        host.press(delete, 2500);
        assertTrue(host.text(), words.startsWith(host.text()) && host.text().length() > 40);
    }

    @Test
    public void enterShowsAndPerformsTheFieldsActionOrSendsEnter() {
        ImeHost host = new ImeHost(TEXT, 0);
        final int[] action = {0};
        // Records the action id the field receives. Returning true consumes it.
        host.field.setOnEditorActionListener((v, actionId, event) -> { action[0] = actionId; return true; });
        int[] options = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE};
        String[] labels = {"Go", "Next", "Send", "Done"};
        for (int i = 0; i < options.length; i++) {
            // For GO, NEXT, SEND and DONE, the enter key shows a text label and passes that action
            // to the field's listener.
            host.startInput(TEXT, options[i]);
            assertEquals(labels[i], host.key(50).label.toString());
            host.press(host.key(50), 0);
            assertEquals(options[i], action[0]);
        }
        host.startInput(TEXT, EditorInfo.IME_ACTION_SEARCH);
        // Search gets an icon in place of a label, but the action is still passed on.
        assertEquals(mipmap(host, R.mipmap.ic_search), icon(host, 50));
        host.press(host.key(50), 0);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
        host.field.setOnEditorActionListener(null);
        // On a multi-line field, NO_ENTER_ACTION makes enter show the return icon and type a
        // newline, even though SEND is set.
        host.startInput(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        assertEquals(mipmap(host, R.mipmap.ic_return), icon(host, 50));
        host.tap("क");
        host.press(host.key(50), 0);
        assertEquals("क\n", host.text());
    }

    @Test
    public void spaceTypesASpaceAndALongPressShowsThePicker() {
        ImeHost host = new ImeHost(TEXT, 0);
        // The space bar, labelled with the language's name, types a plain space.
        host.tap("क", "हिन्दी", "ल");
        assertEquals("क ल", host.text());
        // A long press on space types nothing and asks for the input-method picker once.
        host.press(host.key(47), 1000);
        assertEquals("क ल", host.text());
        assertEquals(1, ((ImeHost.InputMethodManagerShadow) Shadow.extract(host.ime.getSystemService(InputMethodManager.class))).pickerShown);
    }

    @Test
    public void micStartsRecognitionWhenARecognizerIsInstalledElseToasts() {
        ImeHost host = new ImeHost(TEXT, 0);
        // With no activity that answers ACTION_RECOGNIZE_SPEECH, the voice key only shows a toast.
        host.press(host.key(48), 0);
        assertEquals("Voice input is not installed", ShadowToast.getTextOfLatestToast());
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.speech";
        recognizer.activityInfo.name = "Recognizer";
        // Once a recognizer resolves, the same key starts recognition and asks for US English.
        shadowOf(host.ime.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        host.press(host.key(48), 0);
        Intent started = shadowOf(host.ime).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.getAction());
        assertEquals("en-US", started.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void longPressTypesThePopupCharacterOrOpensSettingsFromTheLanguageKey() {
        ImeHost host = new ImeHost(TEXT, 0);
        // Holding the first key types its popup character, the Devanagari digit one, in place of
        // its own letter.
        host.press(host.key(0), 1000);
        assertEquals("१", host.text());
        // Holding key 49 opens SettingsActivity.
        host.press(host.key(49), 1000);
        assertEquals(SettingsActivity.class.getName(), shadowOf(host.ime).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clicksSoundPerKeyUnlessSilentOrOff() {
        ImeHost host = new ImeHost(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        AudioManager audio = host.ime.getSystemService(AudioManager.class);
        ImeHost.AudioManagerShadow sounds = (ImeHost.AudioManagerShadow) Shadow.extract(audio);
        host.tap("क");
        host.press(host.key(43), 0);
        host.press(host.key(50), 0);
        host.press(host.key(47), 0);
        // Each kind of key plays its own effect: a letter, delete, enter and space, in that order.
        assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_DELETE,
                AudioManager.FX_KEYPRESS_RETURN, AudioManager.FX_KEYPRESS_SPACEBAR), sounds.effects);
        // In silent mode a tap adds no sound.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        host.tap("क");
        assertEquals(4, sounds.effects.size());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // With the sound option off, and after a new start of input, taps stay silent too.
        PreferenceManager.getDefaultSharedPreferences(host.ime).edit().putBoolean(host.ime.getString(R.string.sound_pref_check), false).commit();
        host.startInput(TEXT, 0);
        host.tap("क");
        assertEquals(4, sounds.effects.size());
    }

    @Test
    public void keyPreviewFollowsItsOptionAndStaysOffForControlKeys() {
        ImeHost host = new ImeHost(TEXT, 0);
        host.tap("क");
        // Preview is off by default, even after a letter has been typed.
        assertFalse(host.keyboard.isPreviewEnabled());
        PreferenceManager.getDefaultSharedPreferences(host.ime).edit().putBoolean(host.ime.getString(R.string.preview_pref_check), true).commit();
        host.startInput(TEXT, 0);
        host.tap("क");
        assertTrue(host.keyboard.isPreviewEnabled());
        // With the option on, pressing shift leaves the view's preview off.
        host.press(host.key(44), 0);
        assertFalse(host.keyboard.isPreviewEnabled());
    }
}
