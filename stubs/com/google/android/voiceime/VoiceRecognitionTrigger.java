package com.google.android.voiceime;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.speech.RecognizerIntent;

/**
 * Stand-in for the voice input library, which no registry serves: only the members that ModularIME
 * calls. It asks Android for a speech recognizer and starts it; recognition itself is Android's.
 */
public class VoiceRecognitionTrigger {
    private final InputMethodService mInputMethodService;

    public VoiceRecognitionTrigger(InputMethodService inputMethodService) {
        mInputMethodService = inputMethodService;
    }

    /** Nothing to refresh: this stand-in keeps no state between inputs. */
    public void onStartInputView() {
    }

    /** True when some activity handles the speech recognition intent. */
    public boolean isInstalled() {
        return !mInputMethodService.getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }

    /** Starts the recognizer, in a new task, for the given language tag. */
    public void startVoiceRecognition(String language) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mInputMethodService.startActivity(intent);
    }
}
