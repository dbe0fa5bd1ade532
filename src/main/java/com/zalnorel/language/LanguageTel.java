/*
 * Builds the Telugu keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject returns the instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Telugu.
 */
public class LanguageTel extends LanguageBase {
	/**
	 * The Context must not be null, because every line reads resources through it; the layouts are
	 * parsed from XML at construction.
	 */
	private LanguageTel(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_tel));
		setCtrlspString(context.getString(R.string.ctrlspstring_tel));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_tel));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_tel));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_tel));
	}

	/**
	 * Create language object for Telugu.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageTel(context);
	}
}
