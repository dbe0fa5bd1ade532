/*
 * Builds the Assamese keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and the static createLanguageObject is the only way to get an
 * instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Assamese.
 */
public class LanguageAss extends LanguageBase {
	/**
	 * The Context must not be null, because every step reads resources through it; each Keyboard
	 * is parsed from XML when the object is built.
	 */
	private LanguageAss(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_ass));
		setCtrlspString(context.getString(R.string.ctrlspstring_ass));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_ass));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_ass));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_ass));
	}

	/**
	 * Create LanguageBase object for Assamese.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageAss(context);
	}
}
