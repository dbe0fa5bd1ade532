package com.zalnorel;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.UserDictionary;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSession;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.providers.userdictionary.UserDictionaryProvider;
import com.zalnorel.ime.IMEKeyboardView;
import com.zalnorel.ime.ModularIME;
import com.zalnorel.modularkeyboard.R;
import com.zalnorel.predictive.CandidateView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part, as Android would: registers the user-dictionary stand-in, puts a text field
 * in a window, gives the keyboard's window its token, starts input on the field and asks the
 * keyboard to show, through its own InputMethod interface; presses keys through the keyboard
 * view's own touch handling.
 */
public class ImeHost {
    public final ModularIME ime = Robolectric.buildService(ModularIME.class).create().get();
    public final Activity window = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
    public final EditText field = new EditText(window) {
        /** What an application's field does with the completion chosen. */
        @Override
        public void onCommitCompletion(CompletionInfo completion) {
            setText(completion.getText());
        }
    };
    public final IMEKeyboardView keyboard;
    public final CandidateView candidates;
    private final InputMethodService.InputMethodImpl inputMethod = (InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface();

    public ImeHost(int inputType, int imeOptions) {
        Robolectric.setupContentProvider(UserDictionaryProvider.class, UserDictionary.AUTHORITY);
        ((InputMethodManagerShadow) Shadow.extract(window.getSystemService(InputMethodManager.class))).session = ime.onCreateInputMethodSessionInterface();
        window.setContentView(field);
        field.requestFocus();
        // What attachToken does, but for attaching the service's window context to a display
        // area, which Robolectric has not.
        Binder token = new Binder();
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ReflectionHelpers.ClassParameter.from(IBinder.class, token));
        startInput(inputType, imeOptions);
        // As after a tap on the field: an explicit request.
        inputMethod.showSoftInputWithToken(InputMethod.SHOW_EXPLICIT, null, token, null);
        ShadowLooper.idleMainLooper();
        keyboard = (IMEKeyboardView) ((ViewGroup) ime.getWindow().findViewById(android.R.id.inputArea)).getChildAt(0);
        candidates = (CandidateView) ((ViewGroup) ime.getWindow().findViewById(android.R.id.candidatesArea)).getChildAt(0);
    }

    /** Gives the field the type and options, and starts input on it. */
    public void startInput(int inputType, int imeOptions) {
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        EditorInfo editorInfo = new EditorInfo();
        inputMethod.startInput(field.onCreateInputConnection(editorInfo), editorInfo);
        ShadowLooper.idleMainLooper();
    }

    /** Stores the keyboard language, given by its tag (dev, ban, ...), as SettingsActivity does. */
    public static void setLanguage(String tag) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.language_list_preference),
                context.getString(context.getResources().getIdentifier("language_" + tag, "string", context.getPackageName()))).commit();
    }

    /** The key of the keyboard shown now whose label is given. */
    public Keyboard.Key key(String label) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.label != null && label.equals(key.label.toString())) {
                return key;
            }
        }
        throw new IllegalArgumentException("No key labelled " + label + " on this layer");
    }

    public Keyboard.Key key(int index) {
        return keyboard.getKeyboard().getKeys().get(index);
    }

    public void tap(String... labels) {
        for (String label : labels) {
            press(key(label), 0);
        }
    }

    /** Touches the key's centre, holds it for the given time, and lifts. */
    public void press(Keyboard.Key key, long millis) {
        float x = key.x + key.width / 2f;
        float y = key.y + key.height / 2f + keyboard.getPaddingTop();
        long down = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        keyboard.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A quick swipe from left to right across the keyboard. */
    public void swipeRight() {
        float y = keyboard.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            keyboard.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, action, 10 + keyboard.getWidth() * step / 5f, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    public String text() {
        return field.getText().toString();
    }

    /** The words that the suggestion strip shows. */
    public List<String> suggestions() {
        List<String> words = new ArrayList<String>();
        LinearLayout row = (LinearLayout) candidates.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            words.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return words;
    }

    /**
     * Android's part that Robolectric leaves out: the field's selection updates and the
     * application's completions reach the keyboard, and the input-method picker counts as shown.
     */
    @Implements(InputMethodManager.class)
    public static class InputMethodManagerShadow extends ShadowInputMethodManager {
        public InputMethodSession session;
        public int pickerShown;

        private int lastSelStart, lastSelEnd;

        /** Reaches the keyboard later, as across processes. */
        @Implementation
        protected void updateSelection(View view, final int selStart, final int selEnd, final int candidatesStart, final int candidatesEnd) {
            final int oldSelStart = lastSelStart, oldSelEnd = lastSelEnd;
            lastSelStart = selStart;
            lastSelEnd = selEnd;
            if (session != null) {
                new Handler(Looper.getMainLooper()).post(() -> session.updateSelection(oldSelStart, oldSelEnd, selStart, selEnd, candidatesStart, candidatesEnd));
            }
        }

        @Implementation
        protected void displayCompletions(View view, CompletionInfo[] completions) {
            session.displayCompletions(completions);
        }

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown++;
        }
    }

    /** Records the key clicks that Robolectric's AudioManager would not play. */
    @Implements(AudioManager.class)
    public static class AudioManagerShadow extends ShadowAudioManager {
        public List<Integer> effects = new ArrayList<Integer>();

        @Implementation
        protected void playSoundEffect(int effect, float volume) {
            effects.add(effect);
        }
    }
}
