/*
 * Builds the Oriya keyboard set. A private constructor loads two display strings and three
 * Keyboard layouts from resources, and createLanguageObject returns the instance.
 */
package com.zalnorel.language;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.zalnorel.modularkeyboard.R;

/**
 * Language Oriya.
 */
public class LanguageOri extends LanguageBase {
	/**
	 * The Context must not be null, because every line reads resources through it; the layouts are
	 * parsed from XML here.
	 */
	private LanguageOri(Context context) {
		super();
		setLangString(context.getString(R.string.langstring_ori));
		setCtrlspString(context.getString(R.string.ctrlspstring_ori));
		setMainKeyboard(new Keyboard(context, R.xml.modular_main_ori));
		setShiftKeyboard(new Keyboard(context, R.xml.modular_shift_ori));
		setCtrlSpKeyboard(new Keyboard(context, R.xml.modular_ctrlsp_ori));
	}

	/**
	 * Create language object for Oriya.
	 */
	public static LanguageBase createLanguageObject(Context context) {
		return new LanguageOri(context);
	}
}
