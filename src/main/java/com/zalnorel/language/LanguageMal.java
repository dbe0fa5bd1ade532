/*
 * Builds the Malayalam keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject returns the instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Malayalam.
 */
public class LanguageMal extends LanguageBase {
	/**
	 * The Context must not be null, because every line reads resources through it; the layouts are
	 * parsed from XML at construction.
	 */
	private LanguageMal(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_mal));
		setCtrlspString(context.getString(R.string.ctrlspstring_mal));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_mal));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_mal));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_mal));
	}

	/**
	 * Create language object for Malayalam.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageMal(context);
	}
}
