/*
 * Builds the Tamil keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject returns the instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Tamil.
 */
public class LanguageTam extends LanguageBase {
	/**
	 * The Context must not be null, because every line reads resources through it; the layouts are
	 * parsed from XML here.
	 */
	private LanguageTam(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_tam));
		setCtrlspString(context.getString(R.string.ctrlspstring_tam));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_tam));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_tam));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_tam));
	}

	/**
	 * Create language object for Tamil.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageTam(context);
	}
}
