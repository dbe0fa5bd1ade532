/*
 * Builds the Manipuri keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject returns the instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Manipuri.
 */
public class LanguageMan extends LanguageBase {
	/**
	 * The Context must not be null, because every line reads resources through it; the layouts are
	 * parsed from XML at construction.
	 */
	private LanguageMan(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_man));
		setCtrlspString(context.getString(R.string.ctrlspstring_man));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_man));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_man));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_man));
	}

	/**
	 * Create language object for Manipuri.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageMan(context);
	}
}
