/*
 * Runs an Android input method that turns key presses from a KeyboardView into edits on the
 * focused editor's InputConnection. onInitializeInterface builds the keyboards and the language,
 * compose and prediction helpers. onStartInput chooses a layout and decides from the editor's
 * input type whether prediction or completions are on. onKey handles each key: it first finishes
 * or replaces the current composing word, then deletes, switches layouts, runs the enter action,
 * or passes typed characters through the compose module before committing them. After most keys,
 * updateComposing rebuilds sComposing from the word around the cursor and refreshes the candidate
 * strip. The shift, caps and English state in mShift, mCaps and mLangEng is mapped by
 * handleKeyboardVisibility onto the shown layout and its shift, enter and space keys.
 */
package com.zalnorel.ime;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.zalnorel.activities.SettingsActivity;
import com.zalnorel.activities.TutorialActivity;
import com.zalnorel.compose.ComposeBase;
import com.zalnorel.compose.ComposeFactory;
import com.zalnorel.language.LanguageBase;
import com.zalnorel.language.LanguageFactory;
import com.zalnorel.modularkeyboard.R;
import com.zalnorel.predictive.CandidateView;
import com.zalnorel.predictive.DictionaryHelper;
import com.zalnorel.predictive.WordHelper;
import com.zalnorel.utils.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ModularIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {
    /**
     * Counts repeated delete callbacks within one touch; the touch listener resets it on
     * ACTION_DOWN and ACTION_UP. Repeats 10 to 25 delete a word at a time, and repeats above 25
     * delete everything before the cursor.
     */
    protected static int sDelCount = 0;
    /**
     * Last key code seen by onKey. onUpdateSelection reads it to recapitalize after enter, and the
     * touch listener reads it to give a delete release its own path.
     */
    private static int sPrimaryCode = 0;
    /**
     * True between onPress and onRelease; onUpdateSelection does not rebuild the composing word
     * while a key is held.
     */
    private static boolean isPressed = false;
    /**
     * Set for each editor in onStartInput; gates dictionary suggestions, updateComposing and the
     * space-marker handling.
     */
    public static boolean isPredictionOn;
    /**
     * Word currently being composed. After a suggestion pick it holds the single-space marker " ",
     * which onKey and resetLastLetter test for.
     */
    public StringBuilder sComposing = new StringBuilder();
    private IMEKeyboardView mKeyboardView;
    private Keyboard mCurrentKeyboard;
    private Keyboard mMainKeyboard;
    private Keyboard mShiftKeyboard;
    private Keyboard mCapsKeyboard;
    private Keyboard mCtrlspKeyboard;
    private Keyboard mNumberKeyboard;
    private Keyboard mSmallKeyboard;
    private String mLangCurrent = "";
    /**
     * Matches one character that is not an ASCII letter or digit; a single delete checks it
     * against the character now before the cursor.
     */
    private String mRegExp = "[^A-Za-z0-9]";
    /**
     * Caps lock state; while set, every letter keeps the shifted layout.
     */
    private boolean mCaps = false;
    /**
     * One-shot shift; after a typed character it is reset to mCaps.
     */
    private boolean mShift = false;
    /**
     * When true, the built-in English small/caps layouts replace the language module's layouts,
     * and the compose step is skipped.
     */
    private boolean mLangEng = false;
    private boolean mSilentMode;
    /**
     * Action code chosen by setImeOptions, or 0 for a plain newline. The initial key code matches
     * none of the enter-action cases, so before setImeOptions runs, enter sends a key event.
     */
    private int mEnterKeyEvent = KeyEvent.KEYCODE_ENTER;
    /**
     * Key code and time of the previous getRepeatKey call, used to detect a double tap within 300
     * ms.
     */
    private int mLastAccessedKeyCode = 0;
    private EditorInfo mEditorInfo = null;
    private Date mLastAccessedDateTime = new Date();
    private IMESettings mIMESettings;
    private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
    // Language Module
    private LanguageBase mLanguageBase;
    // Compose Module
    private ComposeBase mComposeBase;
    /**
     * Set when a suggestion replaces the composing word, so the next onUpdateSelection consumes
     * the flag instead of rebuilding the word from the editor.
     */
    private boolean isPickedManually = false;


    // Prediction Module
    private DictionaryHelper mDictionaryHelper;
    private WordHelper mWordHelper;
    /**
     * Last list passed to setSuggestions; pickSuggestionManually indexes into this list, so it
     * must match what the candidate view shows.
     */
    private List<String> mSuggestions;
    private CandidateView mCandidateView;

    /**
     * True when the editor's own completions fill the candidate strip. updateCandidates then
     * leaves the strip alone, and picks commit a CompletionInfo.
     */
    private boolean isCompletionOn;
    private CompletionInfo[] mCompletions;


    /**
     * Builds the English number, small and caps layouts from XML and reads the saved language. It
     * then takes the main, shift and Ctrl/Sp layouts from the language module and starts on the
     * main layout. onCreateInputView reads mCurrentKeyboard's keys, so this must have run first.
     */
    @Override
    public void onInitializeInterface() {
        mNumberKeyboard = new Keyboard(this, R.xml.modular_num);
        mSmallKeyboard = new Keyboard(this, R.xml.modular_small_eng);
        mCapsKeyboard = new Keyboard(this, R.xml.modular_caps_eng);

        mIMESettings = new IMESettings(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(this));

        mLangCurrent = mIMESettings.getLanguage();

        mLanguageBase = LanguageFactory.getLanguage(this, mLangCurrent);

        mMainKeyboard = mLanguageBase.getMainKeyboard();
        mShiftKeyboard = mLanguageBase.getShiftKeyboard();
        mCtrlspKeyboard = mLanguageBase.getCtrlSpKeyboard();
        mCurrentKeyboard = mMainKeyboard;


        // Compose Language Base
        mComposeBase = ComposeFactory.getLanguage(this, mLangCurrent);

        mDictionaryHelper = new DictionaryHelper(getApplicationContext());

        mWordHelper = new WordHelper(getApplicationContext());

        // Voice input module
        mVoiceRecognitionTrigger = new VoiceRecognitionTrigger(this);

    }


    @Override
    public void onViewClicked(boolean focusChanged) {
        // A tap in the editor may move the cursor to a sentence start, so capitalization is
        // re-evaluated; any failure is ignored.
        try {
            addCapitalization();
        } catch (Exception e) {

        }
        super.onViewClicked(focusChanged);
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        // After enter or done the cursor sits on a new line or field, so auto-capitalization is
        // checked again.
        if (sPrimaryCode == '\n' || sPrimaryCode == Keyboard.KEYCODE_DONE) {
            addCapitalization();
        }
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);

        // A pick in pickSuggestionManually commits text and triggers this callback; consuming the
        // flag here stops that commit from rebuilding the word once.
        if (isPickedManually) {
            // Handled To Avoid Duplication
            isPickedManually = false;
        } else if (isPredictionOn && mIMESettings.getShowSuggestions()) {
            // Rebuilds the word only when the selection start moved, the new selection is not
            // exactly at the end of the candidate span, and no key is held. Typing extends the
            // span so that newSelStart equals newSelEnd equals candidatesEnd and is skipped, while
            // a tap elsewhere in the text is not.
            if (oldSelStart != newSelStart
                    && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) &&
                    !isPressed) {
                updateComposing();
            }
        }
    }

    @Override
    public View onCreateInputView() {
        Log.d("onCreateInputView", "onCreateInputView");
        // Clears the last key so a delete from an earlier view does not divert the first touch in
        // the new one.
        sPrimaryCode = 0;
        // Publishes the first key's height and the current key list through IMEKeyboardView's
        // static fields before the view is inflated.
        IMEKeyboardView.sCommonKeyHeight = mCurrentKeyboard.getKeys().get(0).height;
        IMEKeyboardView.sKeys = mCurrentKeyboard.getKeys();
        mIMESettings = new IMESettings(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(this));
        mKeyboardView = (IMEKeyboardView) getLayoutInflater().inflate(R.layout.keyboard, null);
        mKeyboardView.setKeyboard(mCurrentKeyboard);
        mKeyboardView.setOnKeyboardActionListener(this);
        mKeyboardView.setPreviewEnabled(mIMESettings.getKeypressPreview());
        // Routes raw touches to the keyboard view so delete releases can be handled separately
        // from other touches.
        mKeyboardView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent me) {

                boolean ret = false;
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Fall through
                    case MotionEvent.ACTION_UP:
                        Log.d("Key released ", "" + sPrimaryCode);
                        // Both ACTION_DOWN and ACTION_UP reset the repeat count, so smart
                        // backspacing counts only the repeats of one continuous press.
                        sDelCount = 0;
                        // When the last key was delete, the code forwards the event, reports it as
                        // handled and recapitalizes even if forwarding throws; the break keeps
                        // this path out of the default branch.
                        if (sPrimaryCode == Keyboard.KEYCODE_DELETE) {
                            sPrimaryCode = 0;
                            try {
                                mKeyboardView.onTouchEvent(me);
                                ret = true;
                            } finally {
                                addCapitalization();
                            }
                            break;
                        }

                    // All other actions, and down or up events that follow a key other than
                    // delete, redraw every key and let the view handle the touch.
                    default:
                        mKeyboardView.invalidateAllKeys();
                        ret = mKeyboardView.onTouchEvent(me);
                }
                return ret;
            }
        });


        // The candidate strip is shown here whenever suggestions are enabled; onStartInputView
        // later narrows this to editors with prediction or completions on.
        if (mIMESettings.getShowSuggestions())
            setCandidatesViewShown(true);


        addCapitalization();
        return mKeyboardView;
    }

    /**
     * This is the main point where we do our initialization of the input method
     * to begin operating on an application.  At this point we have been
     * bound to the client, and are now receiving all of the detailed
     * information about the target of our edits.
     */

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {

        // The previous editor's word and candidates are dropped before the new editor is examined.
        // updateCandidates runs while isCompletionOn still holds the previous editor's value.
        sComposing.setLength(0);
        updateCandidates();
        isPredictionOn = false;
        isCompletionOn = false;
        mCompletions = null;
        isPickedManually = false;
        Log.d("onStartInput", String.valueOf(attribute.inputType));
        mEditorInfo = attribute;
        super.onStartInput(attribute, restarting);
        // Number, date-time and phone fields get the number layout with prediction off. Text
        // fields get the English small or language main layout with prediction on, then narrowed
        // by variation. Any other class gets the letter layout with prediction off.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                mCurrentKeyboard = mNumberKeyboard;
                break;
            case InputType.TYPE_CLASS_PHONE:
                mCurrentKeyboard = mNumberKeyboard;
                break;
            case InputType.TYPE_CLASS_TEXT:
                if (mLangEng)
                    mCurrentKeyboard = mSmallKeyboard;
                else
                    mCurrentKeyboard = mMainKeyboard;
                isPredictionOn = true;
                // We now look for a few special variations of text that will
                // modify our behavior.
                int variation = attribute.inputType &  InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                    // Do not display predictions / what the user is typing
                    // when they are entering a password
                    isPredictionOn = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_URI
                        || variation == InputType.TYPE_TEXT_VARIATION_FILTER
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    // Email, URI, filter and web email fields follow the separate URL-suggestions
                    // setting.
                    if (mIMESettings.getShowSuggestions_url())
                        isPredictionOn = true;
                    else
                        isPredictionOn = false;

                } else {
                    // Despite its name, this holds the flag bits. A no-suggestions or
                    // auto-complete flag turns prediction off, and editor completions are accepted
                    // only in fullscreen mode.
                    int variation2 = attribute.inputType &  InputType.TYPE_MASK_FLAGS;
                    if ((variation2 & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                            ==  InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS ||
                            (variation2 & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE)
                                    ==  InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) {
                        isPredictionOn = false;
                        isCompletionOn = isFullscreenMode();
                    }
                }

                break;
            default:
                if (mLangEng)
                    mCurrentKeyboard = mSmallKeyboard;
                else
                    mCurrentKeyboard = mMainKeyboard;
        }

    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        Log.d("onStartInputView", info.toString() + " caps_mode : " + info.initialCapsMode + " restarting : " + restarting);
        mEditorInfo = info;
        if (mVoiceRecognitionTrigger != null)
            mVoiceRecognitionTrigger.onStartInputView();
        // Settings are reloaded on every show, so changes made in the settings screen take effect
        // the next time the keyboard opens.
        mIMESettings = new IMESettings(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(this));
        if (mIMESettings != null) {
            // The strip is shown only when the suggestions setting is on and this editor has
            // prediction or completions enabled.
            setCandidatesViewShown(
                    mIMESettings.getShowSuggestions() &&
                            (isPredictionOn || isCompletionOn));
        }
        // Outside a restart, a language mismatch reloads the compose module, the language module
        // and its three layouts, clears the English toggle and shows the main layout; otherwise
        // the layout picked in onStartInput is shown.
        if (!restarting && mLangCurrent != mIMESettings.getLanguage()) {
            mLangEng = false;
            mLangCurrent = mIMESettings.getLanguage();
            mComposeBase = ComposeFactory.getLanguage(this, mLangCurrent);
            mLanguageBase = LanguageFactory.getLanguage(this, mLangCurrent);
            mMainKeyboard = mLanguageBase.getMainKeyboard();
            mShiftKeyboard = mLanguageBase.getShiftKeyboard();
            mCtrlspKeyboard = mLanguageBase.getCtrlSpKeyboard();
            mKeyboardView.setKeyboard(mMainKeyboard);
        } else {
            mKeyboardView.setKeyboard(mCurrentKeyboard);
        }
        // These run after setKeyboard because they edit keys of whichever keyboard the view
        // currently holds.
        setLanguageText();
        setImeOptions(info.imeOptions);
        mKeyboardView.setPreviewEnabled(mIMESettings.getKeypressPreview());
        addCapitalization();
    }


    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            // Outside fullscreen, the application's content area is limited by the top of the
            // visible input area, so the candidate strip counts toward the space the app gives up.
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Plays the system key-click effect only when the ringer mode is normal. Delete, enter or
     * done, and space each get their own effect, and every other key gets the standard one.
     */
    private void playClick(int keyCode) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mSilentMode = (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
        if (!mSilentMode) {
            int sound = AudioManager.FX_KEYPRESS_STANDARD;
            switch (keyCode) {
                case Keyboard.KEYCODE_DELETE:
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case Keyboard.KEYCODE_DONE:
                case '\n':
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                case ' ':
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
            }
            // The volume works out to 100 / 100 = 1.0f, the full effect volume.
            int mAppVolume = 100;
            float fx_volume;
            if (mAppVolume > 0) {
                fx_volume = mAppVolume;
                int max_volume = 100;
                fx_volume /= max_volume;
            } else
                fx_volume = -1;
            mAudioManager.playSoundEffect(sound, fx_volume);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Log.d("KEYCODE onKey", String.valueOf(primaryCode));
        // Stored in a static so onUpdateSelection and the touch listener can see which key came
        // last.
        sPrimaryCode = primaryCode;
        // Syncs the compose module with the character before the cursor before this key is
        // applied.
        resetLastLetter();
        // Whether the view reports a long press; it is cleared at the end of onKey so the next key
        // starts fresh.
        Boolean popupKey = mKeyboardView.getLongKeyPress();
        InputConnection ic = getCurrentInputConnection();
        /*****************************Keypress Sounds**********************************************/
        try {
            if (mIMESettings.getKeypressSound())
                playClick(primaryCode);
            // Shift and the keys that switch keyboards or language are mode keys and leave
            // composing and suggestion state alone. The same list guards the updateComposing call
            // at the end of onKey.
            if (primaryCode != Keyboard.KEYCODE_SHIFT && primaryCode != Constants.KEYCODE_KEYBD_MAIN
                    && primaryCode != Constants.KEYCODE_KEYBD_NUMBER && primaryCode != Constants.KEYCODE_KEYBD_CTRLSP
                    && primaryCode != Constants.KEYCODE_KEYBD_LANG) {
                // When the previous key picked a suggestion, sComposing holds the " " marker; a
                // non-separator key then commits a space first (with prediction on) so the new
                // word does not join the picked one.
                if ((sComposing.toString().equalsIgnoreCase(" ")
                        || sComposing.equals(new StringBuilder(" ")))
                        && !isWordSeparator(primaryCode)) {
                    if (isPredictionOn)
                        ic.commitText(" ", 1);
                    isPickedManually = false;
                } else {
                    // A separator with auto-save on ends the current word. If nothing follows the
                    // cursor, or the text after it ends in a separator, the default suggestion may
                    // replace the word; otherwise, and for every other key, the composing span is
                    // only finished so the new character falls outside it.
                    if (isWordSeparator(primaryCode) && mIMESettings.getAutoSaveSuggestions()
                            && !(sComposing.toString().equalsIgnoreCase(" ")
                            || sComposing.equals(new StringBuilder(" ")))) {
                        // The cursor counts as at a word end when getTextAfterCursor(1, 0) returns
                        // empty text or a separator. For example, "helo|" followed by space picks
                        // suggestion 0.
                        String textInFront = ic.getTextAfterCursor(1, 0).toString();
                        if ((textInFront.length() == 0) || (isWordSeparator(textInFront.charAt(textInFront.length() - 1)))) {
                            pickDefaultCandidate();
                        } else {
                            ic.finishComposingText();
                        }
                    } else {
                        ic.finishComposingText();
                    }
                }
            }
        } catch (Exception e) {
        }
        /*********************************************End of Keypress Sounds********************************************/
        try {
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    /*********************************************Auto Backspace********************************************/
                    try {
                        // Each repeat of a held delete adds one; the count drives the smart
                        // backspace tiers below.
                        sDelCount++;
                        ExtractedTextRequest extractedTextRequest = new ExtractedTextRequest();
                        // The whole extracted text sets an upper bound, and the text before the
                        // cursor is then fetched up to that length.
                        String extracted_text = ic.getExtractedText(extractedTextRequest, 0).text.toString();
                        extracted_text = ic.getTextBeforeCursor(extracted_text.length(), 0).toString();
                        // With nothing before the cursor and no selection, onKey returns here; the
                        // suggestion refresh and long-press reset at its end are skipped for this
                        // key.
                        if (extracted_text.length() <= 0 && TextUtils.isEmpty(ic.getSelectedText(0)))
                            return;
                        // On repeats 10 to 25, text is deleted back to the last space or newline
                        // before the final character. For "foo bar", the last space is at index 3
                        // of "foo ba", so 7 - 1 - 3 = 3 characters go and "foo " remains. With no
                        // space or newline the index is -1, and the whole text before the cursor
                        // goes.
                        if (mIMESettings.getSmartBackspacing() && (sDelCount >= 10 && sDelCount <= 25)) {
                            int charRemove1, charRemove2, charRemove3;
                            charRemove1 = 0;
                            charRemove2 = 0;
                            try {
                                charRemove1 = extracted_text.substring(0, extracted_text.length() - 1).lastIndexOf("\n");
                            } catch (IndexOutOfBoundsException e) {

                            }
                            try {
                                charRemove2 = extracted_text.substring(0, extracted_text.length() - 1).lastIndexOf(" ");
                            } catch (IndexOutOfBoundsException e) {

                            }
                            charRemove3 = charRemove1 > charRemove2 ? charRemove1 : charRemove2;
                            ic.deleteSurroundingText(extracted_text.length() - 1 - charRemove3, 0);
                            mComposeBase.removeLastCharacter();
                            mComposeBase.setLastLetter(ic.getTextBeforeCursor(extracted_text.length() - 1 - charRemove3, 0).toString());
                            // Pauses this thread between word deletions so repeated deletes do not
                            // remove several words at once.
                            Thread.sleep(Constants.SMART_BACKSPACE_PAUSE);
                        } else {
                            // Past 25 repeats, everything before the cursor is deleted in one
                            // call.
                            if (mIMESettings.getSmartBackspacing() && sDelCount > 25) {
                                ic.deleteSurroundingText(extracted_text.length(), 0);
                                mComposeBase.removeLastCharacter();
                                mComposeBase.setLastLetter(ic.getTextBeforeCursor(extracted_text.length(), 0).toString());
                            } else {
                                // A plain delete replaces a selection with empty text, or removes
                                // one character. The compose module drops its last character only
                                // when the character now before the cursor is not an ASCII letter
                                // or digit.
                                if (ic.getSelectedText(0) != null && ic.getSelectedText(0).length() > 0) {
                                    ic.commitText("", 1);
                                } else {
                                    ic.deleteSurroundingText(1, 0);
                                    if (ic.getTextBeforeCursor(1, 1).toString().matches(mRegExp)) {
                                        mComposeBase.removeLastCharacter();
                                        mComposeBase.setLastLetter(ic.getTextBeforeCursor(1, 0).toString());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                /*********************************************End of AutoBack*******************************************/
                case Keyboard.KEYCODE_SHIFT:
                    try {
                        // getRepeatKey runs first so every shift press records its time. A second
                        // shift within 300 ms while shifted locks caps, and a long press on an
                        // unshifted keyboard also locks caps. A press while caps is on clears
                        // both, and any other press toggles one-shot shift.
                        if (getRepeatKey(primaryCode) && mShift) {
                            mCaps = true;
                            mShift = true;
                        } else if (popupKey && !mKeyboardView.isShifted()) {
                            mCaps = true;
                            mShift = false;
                        } else if (mCaps) {
                            mCaps = false;
                            mShift = false;
                        } else {
                            mCaps = false;
                            mShift = !mShift;
                        }
                        handleKeyboardVisibility();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A long press on space opens the system input method picker instead of typing.
                case Constants.KEYCODE_KEYBD_SPACE:
                    try {
                        // A long press on space opens the system input method picker; a normal
                        // press commits a space and resets the compose module's word state.
                        if (popupKey) {
                            InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            if (imeManager != null) {
                                imeManager.showInputMethodPicker();
                            }
                        } else {
                            ic.commitText(" ", 1);
                            mComposeBase.resetComposing();
                        }
                        addCapitalization();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.KEYCODE_KEYBD_MAIN:
                    try {
                        // Leaving the number or Ctrl/Sp layout relies on handleKeyboardVisibility,
                        // reached through addCapitalization. Those keys change only the view's
                        // keyboard, so mCurrentKeyboard still names the letter layout unless
                        // onStartInput chose the number layout.
                        addCapitalization();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case '\n':
                case Keyboard.KEYCODE_DONE:
                    try {
                        mComposeBase.resetComposing();
                        // An editor action from setImeOptions is sent to the editor. With no
                        // action, an enter key-down event inserts a newline, and capitalization is
                        // rechecked for the new line.
                        switch (mEnterKeyEvent) {
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_SEND:
                            case EditorInfo.IME_ACTION_DONE:
                            case EditorInfo.IME_ACTION_NEXT:
                            case EditorInfo.IME_ACTION_PREVIOUS:
                                ic.performEditorAction(mEnterKeyEvent);
                                Log.d("KEYCODE Enter", "IME_ACTION");
                                break;
                            default:
                                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                                Log.d("KEYCODE Enter", "KEYCODE_ENTER");
                                addCapitalization();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.KEYCODE_KEYBD_NUMBER:
                    try {
                        mShift = false;
                        mKeyboardView.setKeyboard(mNumberKeyboard);
                        // The number layout is a separate Keyboard object, so its language label,
                        // enter key and space label are set again after the switch.
                        List<Keyboard.Key> keys = mKeyboardView.getKeyboard().getKeys();
                        if (mLangEng)
                            keys.get(Constants.KEYPOS_NUM).label = getString(R.string.langstring_eng);
                        else
                            keys.get(Constants.KEYPOS_NUM).label = mLanguageBase.getLangString();
                        setImeOptions(mEditorInfo.imeOptions);
                        setLanguageText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.KEYCODE_KEYBD_CTRLSP:
                    try {
                        mShift = false;
                        mKeyboardView.setKeyboard(mCtrlspKeyboard);
                        List<Keyboard.Key> keys = mKeyboardView.getKeyboard().getKeys();
                        // The Ctrl/Sp key always shows the language module's string, even in
                        // English mode.
                        keys.get(Constants.KEYPOS_CTRLSP).label = mLanguageBase.getLangString();
                        setImeOptions(mEditorInfo.imeOptions);
                        setLanguageText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.KEYCODE_KEYBD_LANG:
                    try {
                        // A long press on the language key opens settings; a new task is required
                        // because the activity starts from a service context.
                        if (popupKey) {
                            Intent intent = new Intent(this, SettingsActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            mShift = false;
                            mCaps = false;
                            // The English toggle clears shift and caps first. addCapitalization
                            // then swaps the layout through handleKeyboardVisibility and may set
                            // shift again from the editor's caps mode.
                            mLangEng = !mLangEng;
                            setLanguageText();
                            addCapitalization();
                        }
                        mShift = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Constants.KEYCODE_KEYBD_MIC:
                    try {
                        if (mVoiceRecognitionTrigger != null && mVoiceRecognitionTrigger.isInstalled()) {
                            // Voice input always uses the fixed tag from getImeLanguage, whatever
                            // keyboard language is active.
                            mVoiceRecognitionTrigger.startVoiceRecognition(getImeLanguage());
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.voice_input_not_installed_text), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    /*********************************************Compose key********************************************/
                    try {
                        String commitText = new String();
                        // Collects the key's character codes up to the first -1, so a key can
                        // commit more than one character.
                        for (int i = 0; i < keyCodes.length; i++) {
                            if (keyCodes[i] != -1) {
                                commitText += (char) keyCodes[i];
                            } else {
                                break;
                            }
                        }
                        if (mLangEng || commitText.length() <= 0) {
                        } else {
                            ExtractedTextRequest etr = new ExtractedTextRequest();
                            String text = ic.getExtractedText(etr, 0).text.toString();
                            // Only the text before the cursor matters here; the extracted text
                            // serves only to bound its length.
                            text = ic.getTextBeforeCursor(text.length(), 0).toString();
                            // Worked example: "ab cd", "ab\ncd" and "a b\ncd" keep "cd". The
                            // text of the current word plus the new characters is handed to the
                            // compose module. A space or newline at position 0 alone does not trim
                            // the text.
                            if (text.lastIndexOf(' ') > 0 || text.lastIndexOf('\n') > 0) {
                                // An index no larger than the newline position means the newline
                                // comes after the last space, so the word starts after the
                                // newline.
                                int idx = text.lastIndexOf(' ') + 1;
                                if (idx <= text.lastIndexOf('\n'))
                                    text = text.substring(text.lastIndexOf('\n') + 1, text.length());
                                else
                                    text = text.substring(idx, text.length());
                            }
                            text += commitText;
                            // The compose module receives the current word with the new characters
                            // and the new characters alone. It returns the text to commit in slot
                            // 0 and the number of characters to delete before the cursor in slot
                            // 1.
                            mComposeBase.appendText(text, commitText);
                            String[] returnResult = new String[2];
                            mComposeBase.getComposedText(returnResult);
                            commitText = returnResult[0];
                            // Slot 1 is parsed as a decimal count; a value that does not parse
                            // throws, the catch below handles it, and nothing is committed for
                            // this key.
                            if (Integer.parseInt(returnResult[1]) > 0)
                                ic.deleteSurroundingText(Integer.parseInt(returnResult[1]), 0);
                        }
                        /*********************************************Compose key********************************************/
                        ic.commitText(commitText, 1);
                        // After a character on a letter layout, one-shot shift falls back to the
                        // caps state, so shift lasts one character and caps lock persists.
                        if (mNumberKeyboard != mKeyboardView.getKeyboard()) {
                            mShift = mCaps;
                            handleKeyboardVisibility();
                        }
                        Log.d("KEYCODE PRESS", commitText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mode keys leave suggestions alone; every other key rebuilds the composing word from the
        // editor when suggestions are enabled.
        if (mIMESettings.getShowSuggestions()) {
            if (primaryCode != Keyboard.KEYCODE_SHIFT && primaryCode != Constants.KEYCODE_KEYBD_MAIN
                    && primaryCode != Constants.KEYCODE_KEYBD_NUMBER && primaryCode != Constants.KEYCODE_KEYBD_CTRLSP
                    && primaryCode != Constants.KEYCODE_KEYBD_LANG) {
                updateComposing();
            }
        }
        mKeyboardView.setLongKeyPress(false);
    }

    private boolean isWordSeparator(int primaryCode) {
        // Callers pass chars as well as key codes; with no WordHelper, nothing counts as a
        // separator.
        return mWordHelper != null ? (mWordHelper.isWordSeparator(primaryCode)) : false;
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        // Clear current composing text and candidates.
        sComposing.setLength(0);
        // updateCandidates sees an empty word here and clears the strip, unless completions are
        // still active.
        updateCandidates();
        // We only hide the candidates window when finishing input on
        // a particular editor, to avoid popping the underlying application
        // up and down if the user is entering text into the bottom of
        // its window.
        setCandidatesViewShown(false);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        Log.d("onFinishInputView", String.valueOf(finishingInput));
    }

    @Override
    public void onPress(int primaryCode) {
        // The preview setting is restored on every other key press, because disabling it for a
        // mode key would otherwise carry over.
        isPressed = true;
        // Key previews are off for shift, the mode keys, enter, delete and space.
        if (primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == Constants.KEYCODE_KEYBD_NUMBER || primaryCode == Constants.KEYCODE_KEYBD_MAIN
                || primaryCode == Constants.KEYCODE_KEYBD_CTRLSP || primaryCode == Constants.KEYCODE_KEYBD_LANG || primaryCode == Keyboard.KEYCODE_DONE
                || primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == Constants.KEYCODE_KEYBD_SPACE) {
            mKeyboardView.setPreviewEnabled(false);
        } else {
            mKeyboardView.setPreviewEnabled(mIMESettings.getKeypressPreview());
        }
        Log.d("KEYCODE ONPRESS", String.valueOf(primaryCode));
    }

    @Override
    public void onRelease(int primaryCode) {
        isPressed = false;
        Log.d("KEYCODE ONRELEASE", String.valueOf(primaryCode));
    }

    @Override
    public void onText(CharSequence text) {
        // Text from keys that send a string is only logged and never reaches the editor.
        Log.d("KEYCODE ONTEXT", text.toString());
    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {
        // A right swipe commits the first candidate, the same as pickDefaultCandidate.
        if (isCompletionOn || isPredictionOn)
            pickDefaultCandidate();
    }

    @Override
    public void swipeUp() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Maps mShift, mCaps and mLangEng onto a layout. Either shift state shows the English caps or
     * language shift layout; neither shows the English small or language main layout, unless
     * mCurrentKeyboard is the number layout, which stays. It needs mKeyboardView and mEditorInfo
     * to be set.
     */
    private void handleKeyboardVisibility() {

        if (mShift || mCaps) {
            if (mLangEng) {
                mCurrentKeyboard = mCapsKeyboard;
            } else {
                mCurrentKeyboard = mShiftKeyboard;
            }
        } else {
            if (mCurrentKeyboard != mNumberKeyboard) {
                if (mLangEng) {
                    mCurrentKeyboard = mSmallKeyboard;
                } else {
                    mCurrentKeyboard = mMainKeyboard;
                }
            }
        }
        mKeyboardView.setKeyboard(mCurrentKeyboard);
        // The view's shifted flag follows caps lock only; one-shot shift is shown through the
        // shift layout and its icon.
        mKeyboardView.setShifted(mCaps);
        List<Keyboard.Key> keys = mKeyboardView.getKeyboard().getKeys();


        // The shift icon has three states in priority order: caps, then one-shot shift, then off.
        if (mCaps) {
            keys.get(Constants.KEYPOS_SHIFT).icon = getResources().getDrawable(R.mipmap.ic_caps_on);
        } else if (mShift) {
            keys.get(Constants.KEYPOS_SHIFT).icon = getResources().getDrawable(R.mipmap.ic_shift_on);
        } else {
            keys.get(Constants.KEYPOS_SHIFT).icon = getResources().getDrawable(R.mipmap.ic_shift_off);
        }
        // The layout may have just changed, so the enter key and space label are applied to the
        // new keyboard's keys.
        setImeOptions(mEditorInfo.imeOptions);
        setLanguageText();
    }

    private void setLanguageText() {
        // The space key shows the English language string in English mode, and otherwise the raw
        // language setting value; the tutorial screen's text view is mirrored when it exists.
        mKeyboardView.getKeyboard().getKeys().get(Constants.KEYPOS_SPACE).label =
                mLangEng ? getResources().getString(R.string.language_eng) : mLangCurrent;
        if (TutorialActivity.textView_switchKeyboard != null) {
            TutorialActivity.textView_switchKeyboard.setText(mLangEng ?
                    getResources().getString(R.string.language_eng) : mLangCurrent);
        }
    }

    void setImeOptions(int options) {
        if (mKeyboardView != null) {
            // Key positions are fixed by the keyboard XML order: shift, the number or Ctrl/Sp key
            // that carries the language label on those keyboards, space with the language name, and
            // enter. Reordering a layout changes which key these lines edit.
            Keyboard.Key enterKey = mKeyboardView.getKeyboard().getKeys().get(Constants.KEYPOS_ENTER);
            if (enterKey != null) {
                // The mask keeps the action bits together with the no-enter-action flag, so a
                // flagged action matches no case. For example, search plus that flag falls to the
                // default: a return icon, with mEnterKeyEvent set to 0 so enter sends a newline.
                mEnterKeyEvent = options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                // The preview, icon and label are cleared first so the previous field's label or
                // icon does not remain beside the new one.
                enterKey.iconPreview = null;
                enterKey.icon = null;
                enterKey.label = null;
                switch (mEnterKeyEvent) {
                    case EditorInfo.IME_ACTION_GO:
                        enterKey.label = getResources().getText(R.string.label_go_key);
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        enterKey.label = getResources().getText(R.string.label_next_key);
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        enterKey.icon = getResources().getDrawable(R.mipmap.ic_search);
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        enterKey.label = getResources().getText(R.string.label_send_key);
                        break;
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        enterKey.label = getResources().getText(R.string.label_previous_key);
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        enterKey.label = getResources().getText(R.string.label_done_key);
                        break;
                    default:
                        mEnterKeyEvent = 0;
                        enterKey.icon = getResources().getDrawable(R.mipmap.ic_return);
                }
                mKeyboardView.invalidateAllKeys();
            }
        }
    }


    protected void addCapitalization() {
        try {
            // Only in English mode with capitalization enabled, shift is set from the editor's
            // cursor caps mode. It is nonzero where the editor wants a capital letter, and it also
            // clears a manual one-shot shift when zero. Other modes keep mShift as is.
            if (mLangEng && mIMESettings.getCapitalization()) {
                InputConnection inputConnection = getCurrentInputConnection();
                EditorInfo editorInfo = getCurrentInputEditorInfo();
                int capsCursorMode = 0;
                if (mLangEng && inputConnection != null && editorInfo != null && editorInfo.inputType != InputType.TYPE_NULL) {
                    capsCursorMode = inputConnection.getCursorCapsMode(editorInfo.inputType);
                }
                mShift = (capsCursorMode != 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The layout is refreshed even when reading the caps mode fails, so the shown keyboard
            // always matches the state flags.
            handleKeyboardVisibility();
        }
    }

    /**
     * Returns true when the same key code arrives within 300 ms of the previous call; every call
     * records the new code and time. Shift at 0 ms and again at 250 ms returns true, while a
     * second shift at 400 ms returns false.
     */
    private boolean getRepeatKey(int kc) {
        boolean flag = false;
        try {
            Date mCurrentDateTime = new Date();
            if (getDateDiff(mLastAccessedDateTime, new Date(), TimeUnit.MILLISECONDS) <= 300
                    && mLastAccessedKeyCode == kc)
                flag = true;
            mLastAccessedKeyCode = kc;
            mLastAccessedDateTime = mCurrentDateTime;
        } catch (Exception e) {

        }
        return flag;

    }

    private long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // Returns date2 minus date1 in the requested unit; the truncation comes from
        // TimeUnit.convert.
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }


    /*
       Syncs the compose module's last letter with the character before the cursor.
   */
    private void resetLastLetter() {
        InputConnection currentInputConnection = getCurrentInputConnection();
        String text = "";
        try {
            text = currentInputConnection.getTextBeforeCursor(1, 0).toString();
        } catch (Exception e) {
        }
        // A space before the cursor is passed as an empty last letter. A failed read also leaves
        // it empty.
        if (" ".equalsIgnoreCase(text)) {
            mComposeBase.setLastLetter("");
        } else {
            mComposeBase.setLastLetter(text);
        }
        // While the " " marker from a suggestion pick is held and prediction is on, the last
        // letter is forced to a single space.
        if (isPredictionOn && (sComposing.toString().equalsIgnoreCase(" ")
                || sComposing.equals(new StringBuilder(" ")))) {
            mComposeBase.setLastLetter(" ");
        }
    }
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        System.out.print("hello");
        // Completions are accepted when already enabled, or in fullscreen when the list is
        // non-null. A null list clears the strip, and null entries are skipped when the texts are
        // copied.
        if (isCompletionOn || (isFullscreenMode() && completions != null)) {
            mCompletions = completions;
            isCompletionOn = true;
            if (completions == null) {
                clearSuggestions();
            } else {
                List<String> stringList = new ArrayList<String>();
                for (int i = 0; i < completions.length; i++) {
                    CompletionInfo ci = completions[i];
                    if (ci != null) stringList.add(ci.getText().toString());
                }
                setSuggestions(stringList, true, true);
                setCandidatesViewShown(true);
            }
        }
    }

    @Override
    public View onCreateCandidatesView() {
        // The candidate view gets this service so it can act on the candidates the user touches.
        mCandidateView = new CandidateView(this);
        mCandidateView.setService(this);
        return mCandidateView;
    }

    private void updateCandidates() {
        try {
            // While editor completions are active, the strip keeps the completion list. Otherwise
            // a non-empty word is looked up in the dictionary, and WordHelper adjusts the results'
            // case to match the word; an empty word clears the strip.
            if (!isCompletionOn) {
                clearSuggestions();
                if (sComposing.length() > 0) {
                    if (mDictionaryHelper != null) {
                        ArrayList<String> listData = mDictionaryHelper.getSuggestionList(sComposing);
                        if (mWordHelper != null) {
                            ArrayList<String> list = mWordHelper.changeWordCase(sComposing, listData);
                            setSuggestions(list, true, true);
                        }
                    }
                } else {
                    setSuggestions(null, false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSuggestions(List<String> suggestions, boolean completions,
                               boolean typedWordValid) {
        try {
            // The list is stored even when no candidate view exists yet, so later picks index the
            // same list.
            mSuggestions = suggestions;
            if (mCandidateView != null) {
                mCandidateView.setSuggestions(suggestions, completions, typedWordValid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSuggestions() {
        setSuggestions(null, false, false);
    }

    public void pickDefaultCandidate() {
        pickSuggestionManually(0);
    }

    public void pickSuggestionManually(int index) {

        // Editor completions are committed as a CompletionInfo. Otherwise, with prediction on, the
        // word is replaced by the suggestion at index, learned into the dictionary and committed.
        // An index past the end of the list throws IndexOutOfBoundsException.
        if (isCompletionOn && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            getCurrentInputConnection().commitCompletion(ci);
            if (mCandidateView != null) {
                mCandidateView.clear();
            }
        } else if (sComposing.length() > 0) {
            if (isPredictionOn && mSuggestions != null && index >= 0) {
                sComposing.replace(0, sComposing.length(), mSuggestions.get(index));
                addWordToDictionary(sComposing);
                // Marks the next selection update, caused by this commit, as one to skip.
                isPickedManually = true;
            }
            commitTyped(getCurrentInputConnection());
        }

        // Every path ends with the " " marker, which tells the next key that a word was just
        // completed.
        sComposing.replace(0, sComposing.length(), " ");
    }

    private void commitTyped(InputConnection inputConnection) {
        // Commits only when the word is non-empty and suggestions are enabled; with suggestions
        // off the composing text stays in the editor as is.
        if (sComposing.length() > 0 && mIMESettings.getShowSuggestions()) {
            inputConnection.commitText(sComposing, 1);
            sComposing.setLength(0);
            updateCandidates();
            inputConnection.finishComposingText();
        }
    }


    /*************************   Prediction Region   *********************************************/
    private void updateComposing() {
        try {
            if (isPredictionOn) {
                InputConnection ic = getCurrentInputConnection();
                ExtractedTextRequest etr = new ExtractedTextRequest();
                // The whole extracted text bounds the before and after reads, and its indices are
                // used directly as editor positions for the composing region.
                String wholeText = ic.getExtractedText(etr, 0).text.toString();
                String textBeforeCursor = ic.getTextBeforeCursor(wholeText.length(), 0).toString();
                String textAfterCursor = ic.getTextAfterCursor(wholeText.length(), 0).toString();

                char[] chBeforeCursor = textBeforeCursor.toCharArray();
                int startIndex = 0;
                // Scans back to the nearest separator before the cursor; the word starts just
                // after it, or at 0 when there is none.
                for (int i = chBeforeCursor.length - 1; i >= 0; i--) {
                    if (isWordSeparator(chBeforeCursor[i])) {
                        startIndex = textBeforeCursor.lastIndexOf(chBeforeCursor[i]) + 1;
                        break;
                    }
                }
                int endIndex = 0;
                char[] chAfterCursor = textAfterCursor.toCharArray();
                // Scans forward to the first separator after the cursor, or to the end of the
                // text. With nothing after the cursor the loop never runs and the offset stays 0.
                for (int i = 0; i <= chAfterCursor.length - 1; i++) {
                    if (isWordSeparator(chAfterCursor[i])) {
                        endIndex = textAfterCursor.indexOf(chAfterCursor[i]);
                        break;
                    } else if (i == chAfterCursor.length - 1) {
                        endIndex = textAfterCursor.length();
                        break;
                    }

                }
                // For "hello wor|ld now", the start is 6, the separator after the cursor sits at
                // 2, and the end is 2 + 9 = 11, so the word is "world" at positions 6 to 11.
                endIndex = endIndex + textBeforeCursor.length();

                mComposeBase.removeLastCharacter();
                // The compose module gets the endIndex - startIndex characters before the cursor,
                // which is the word's length counted back from the cursor.
                mComposeBase.setLastLetter(ic.getTextBeforeCursor(endIndex - startIndex, 0).toString());

                String word = wholeText.substring(startIndex, endIndex);
                sComposing.replace(0, sComposing.length(), word);
                // Marking the word as the composing region lets a later suggestion pick replace it
                // as a whole.
                ic.setComposingRegion(startIndex, endIndex);
                updateCandidates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addWordToDictionary(StringBuilder word) {
        try {
            if (mDictionaryHelper != null)
                mDictionaryHelper.addWordToDictionary(word, mSuggestions);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * get Language tag for voice recognition
     *
     * @return Language tag
     */
    private String getImeLanguage() {
        // A fixed tag is returned whatever language the keyboard is using.
        return "en-US";
    }


}
