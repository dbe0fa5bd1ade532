/*
 * Builds the Gujarati keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject returns the instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Gujarathi.
 */
public class LanguageGuj extends LanguageBase {
	/**
	 * The Context must not be null, because every line reads resources through it; the layouts are
	 * parsed from XML at construction.
	 */
	private LanguageGuj(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_guj));
		setCtrlspString(context.getString(R.string.ctrlspstring_guj));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_guj));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_guj));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_guj));
	}

	/**
	 * Create language object for Gujarathi.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageGuj(context);
	}
}
