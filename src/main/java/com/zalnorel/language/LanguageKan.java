/*
 * Builds the Kannada keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject returns the instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Kannada.
 */
public class LanguageKan extends LanguageBase {
	/**
	 * The Context must not be null, because every line reads resources through it; the layouts are
	 * parsed from XML at construction.
	 */
	private LanguageKan(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_kan));
		setCtrlspString(context.getString(R.string.ctrlspstring_kan));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_kan));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_kan));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_kan));
	}

	/**
	 * Create language object for Kannada.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageKan(context);
	}
}
