/*
 * Builds the Punjabi keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject returns the instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Punjabi.
 */
public class LanguagePun extends LanguageBase {
	/**
	 * The Context must not be null, because every line reads resources through it; the layouts are
	 * parsed from XML at construction.
	 */
	private LanguagePun(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_pun));
		setCtrlspString(context.getString(R.string.ctrlspstring_pun));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_pun));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_pun));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_pun));
	}

	/**
	 * Create language object for Punjabi.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguagePun(context);
	}
}
